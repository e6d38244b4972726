/*
 * Each layout pass takes a snapshot of the children, removes them all and adds them back in two
 * passes, so visible children keep their order ahead of invisible and gone ones.
 */
package mobi.telvonia.otopbeka.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

/**
 * GridLayout that rearranges its items on every layout based on visibility:
 * visible children are placed before hidden ones.
 */
public class DynamicGridLayout extends GridLayout {

    View[] childViews = null;

    public DynamicGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DynamicGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicGridLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reordering must run before super.onLayout so the grid places children in their new
        // order.
        reorderChildren();
        super.onLayout(changed, left, top, right, bottom);
    }

    private void reorderChildren() {
        childViews = new View[getChildCount()];
        for(int i=0; i<getChildCount(); i++) {
            childViews[i] = getChildAt(i);
        }
        // With children A (visible), B (gone) and C (visible), the first loop adds A and C and the
        // second adds B, giving A, C, B.
        removeAllViews();
        for (View view : childViews) {
            if(view.getVisibility() == View.VISIBLE) {
                addView(view);
            }
        }
        for (View view : childViews) {
            if(view.getVisibility() != View.VISIBLE) {
                addView(view);
            }
        }
    }

}
