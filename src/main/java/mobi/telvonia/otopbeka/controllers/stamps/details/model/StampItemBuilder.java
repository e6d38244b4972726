/*
 * Collects StampItem's constructor arguments through chained setters and passes them on in build.
 * Because StampItem inflates and styles itself in its constructor, build does that work
 * immediately.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.model;

import android.content.Context;
import android.view.View;

public class StampItemBuilder {

    private Context context;
    /**
     * Defaults to an empty string, which makes animateIn show the launcher icon for a type 2 stamp
     * when no URL is set.
     */
    private String imageUrl = "";
    private Integer type;
    private View.OnClickListener clickListener;
    private Integer index;

    public StampItemBuilder setType(Integer type) {
        this.type = type;
        return this;
    }

    public StampItemBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public StampItemBuilder setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public StampItemBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public StampItemBuilder setIndex(Integer index) {
        this.index = index;
        return this;
    }

    /**
     * Type, index and context have no defaults. Leaving any of them unset makes the StampItem
     * constructor throw while it inflates the cell or while it unboxes the type or index.
     */
    public StampItem build() {
        return new StampItem(type, clickListener, context, imageUrl, index);
    }
}
