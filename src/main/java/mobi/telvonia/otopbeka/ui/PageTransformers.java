package mobi.telvonia.otopbeka.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformers shared by the app's view pagers.
 */
public final class PageTransformers {

    private PageTransformers() {
    }

    /**
     * Fades a page out as it slides away from the centre: fully opaque at position 0, invisible
     * one page away.
     */
    public static ViewPager.PageTransformer create() {
        return new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
            }
        };
    }
}
