package mobi.telvonia.otopbeka.qblib.annotation;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares the layout of an activity, e.g. {@code @ContentView(layoutId = R.layout.main)}.
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    /**
     * Must be set. The default NO_ID makes ContentViewHelper throw.
     */
    int layoutId() default View.NO_ID;
    boolean useEventBus() default false;
    /**
     * NO_ID means the activity has no toolbar.
     */
    int toolbarId() default View.NO_ID;
    String fragmentName() default "unknown fragment";
}
