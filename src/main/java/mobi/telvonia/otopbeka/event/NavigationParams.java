/*
 * Immutable bundle of a Conductor Controller and how to show it: title, visibility, retention,
 * single-top and an optional item list with an index. Only the constructors set values. tag,
 * requestCode and cached are never assigned here, so their getters return null, 0 and false.
 */
package mobi.telvonia.otopbeka.event;

import com.bluelinelabs.conductor.Controller;

import java.util.List;

import mobi.telvonia.otopbeka.R;

public class NavigationParams {
    private String title;
    private Controller controller;
    private Integer index;
    private List<String> items;
    private String tag;
    private int requestCode;
    private boolean cached;

    /**
     * No constructor assigns these, so they keep these defaults and isAnimated always returns
     * true.
     */
    private boolean transitionEnabled = true;
    private int enterAnim = R.anim.slide_in_right;
    private int exitAnim = R.anim.slide_out_left;
    private int popEnterAnim = R.anim.slide_in_left;
    private int popExitAnim = R.anim.slide_out_right;
    private boolean animated = true;
    private boolean visible = true;
    private boolean hidden = false;
    private boolean retained = false;
    private boolean singleTop = false;

    /**
     * The show argument becomes visible. index and items stay null, and singleTop and retained
     * stay false.
     */
    public NavigationParams(Controller controller, String title, boolean show, boolean hidden) {
        this.title = title;
        this.controller = controller;
        this.visible = show;
        this.hidden = hidden;
    }
    /**
     * Only this constructor sets singleTop, items and index; retained stays false.
     */
    public NavigationParams(Controller controller, String title, boolean show, boolean hidden, boolean singleTop, List<String> items, Integer index) {
        this.title = title;
        this.controller = controller;
        this.visible = show;
        this.hidden = hidden;
        this.singleTop = singleTop;
        this.items = items;
        this.index = index;
    }

    /**
     * Chains to the four-argument form, then sets retained.
     */
    public NavigationParams(Controller controller, String title, boolean show, boolean hidden, boolean retain) {
        this(controller, title, show, hidden);
        this.retained = retain;
    }

    public Integer getIndex() {
        return index;
    }

    public List<String> getItems() {
        return items;
    }

    public boolean isCached() {
        return cached;
    }

    public String getTag() {
        return tag;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isSingleTop() {
        return singleTop;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isRetained() {
        return retained;
    }

    public Controller getController() {
        return controller;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHidden() {
        return hidden;
    }

}
