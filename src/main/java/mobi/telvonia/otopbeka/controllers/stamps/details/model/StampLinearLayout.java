/*
 * LinearLayout whose measurement reuses the width spec for the height, so its height follows the
 * width the parent grants. StampItem casts the root of stamps_item to this type, so every stamp
 * cell is measured this way.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * All three constructors only delegate to LinearLayout, so the view can be inflated from XML like
 * a plain LinearLayout.
 */
public class StampLinearLayout extends LinearLayout {
    public StampLinearLayout(@NonNull Context context) {
        super(context);
    }

    public StampLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StampLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For example, when a grid cell gives it exactly 120 px of width, it is measured as 120 px
     * tall as well.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width spec is used for both dimensions, keeping the stamp square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
