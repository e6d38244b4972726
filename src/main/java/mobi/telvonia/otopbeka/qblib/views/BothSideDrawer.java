/*
 * DrawerLayout that listens to its own drawer events so that only one side can be dragged at a
 * time and the content view slides along with the open drawer. Panels are told apart by their view
 * tag. While a panel tagged "0" slides, the end drawer is locked closed; while a panel tagged "1"
 * slides, the start drawer is locked and the content moves the other way. onDrawerClosed and
 * onDrawerStateChanged unlock the other side again unless the leftLocked or rightLocked flag holds
 * it.
 */
package mobi.telvonia.otopbeka.qblib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class BothSideDrawer extends DrawerLayout implements DrawerLayout.DrawerListener {

    private View leftDrawer, rightDrawer, contentView;
    private boolean leftLocked;
    private boolean rightLocked;

    public BothSideDrawer(Context context) {
        super(context);
        setupListener();
    }

    public BothSideDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListener();
    }

    public BothSideDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListener();
    }

    private void setupListener() {
        addDrawerListener(this);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setRightDrawer(View view) { rightDrawer = view; }

    public void setLeftDrawer(View view) { leftDrawer = view; }

    @Override
    public void onDrawerOpened(View panel) {
    }

    @Override
    public void onDrawerSlide(View panel, float slideOffset) {
        // The lock flags take effect only here, so setLeftLocked and setRightLocked apply on the
        // next slide event rather than at once.
        if (rightLocked)
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        if (leftLocked)
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);

        if (contentView != null) {
            // moveFactor times the content width cancels out, leaving slideOffset times the panel
            // width: a 300-pixel panel at offset 0.5 shifts the content by 150 pixels, or by -150
            // for a panel tagged "1".
            float moveFactor = ((float) panel.getWidth() / contentView.getWidth());
            if (panel.getTag() != null && panel.getTag().toString().equalsIgnoreCase("0")) {
                if (getDrawerLockMode(Gravity.END) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            } else if (panel.getTag() != null && panel.getTag().toString().equalsIgnoreCase("1")) {
                if (getDrawerLockMode(Gravity.START) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
                moveFactor *= -1;
            }
            int mTranslationFactor = (int) (slideOffset * moveFactor * contentView.getWidth());
            contentView.setTranslationX(mTranslationFactor);
        }
    }

    @Override
    public void onDrawerClosed(View panel) {
        if (!leftLocked) {
            // Closing a panel tagged "1" frees the start drawer that its slide locked, unless
            // leftLocked keeps it closed.
            if (panel.getTag() != null && panel.getTag().toString().equalsIgnoreCase("1"))
                setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        }
        if (!rightLocked) {
            if (panel.getTag() != null && panel.getTag().toString().equalsIgnoreCase("0"))
                setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (newState == DrawerLayout.STATE_IDLE && !leftLocked) {
            // When dragging stops, a left drawer whose right edge sits at 0 is fully hidden, so a
            // lock left over from sliding is lifted.
            if (leftDrawer != null && contentView != null && leftDrawer.getRight() == 0 && getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        }
        if (newState == DrawerLayout.STATE_IDLE && !rightLocked) {
            // The right drawer counts as fully hidden when its left edge equals the content's
            // measured width.
            if (rightDrawer != null && contentView != null && rightDrawer.getLeft() == contentView.getMeasuredWidth() && getDrawerLockMode(Gravity.END) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        }
    }

    public void setLeftLocked(boolean left) {
        this.leftLocked = left;
    }

    public void setRightLocked(boolean rightLocked) {
        this.rightLocked = rightLocked;
    }

    public boolean isLeftLocked() {
        return leftLocked;
    }
}
