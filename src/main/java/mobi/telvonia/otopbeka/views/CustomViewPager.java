/*
 * Page swiper for news media whose pages come from a ControllerPagerAdapter built from a
 * Controller and a NewsMedia list. Paging can be switched off, which drops all touches. While on
 * the first or last page, a registered SwipeOutListener is told when a drag goes past that edge:
 * right on the first page, left on the last. setEnd makes the pager take every touch stream away
 * from its children.
 */
package mobi.telvonia.otopbeka.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bluelinelabs.conductor.Controller;

import java.util.List;

import mobi.telvonia.otopbeka.adapters.ControllerPagerAdapter;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    /**
     * X position of the last ACTION_DOWN, used to judge the swipe direction when the finger lifts.
     */
    float lastTouchX;


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SwipeOutListener swipeOutListener;
    private boolean atEnd = false;

    public void setOnSwipeOutListener(SwipeOutListener listener) {
        this.swipeOutListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is dropped on detach, so the pager no longer calls it once it is off
        // screen.
        this.swipeOutListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            final int action = event.getAction();
            float x = event.getX();
            // Swipe tracking runs only on the first or last page; with a single page both checks
            // match, so either direction can fire.
            if (swipeOutListener != null && (getCurrentItem() == 0 || getCurrentItem() == getAdapter().getCount() - 1)) {
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Direction depends only on the DOWN and UP positions: starting at 100 and
                        // lifting at 160 is a right swipe, which is reported only on page 0.
                        if (x > lastTouchX) {
                            if (getCurrentItem() == 0) swipeOutListener.onSwipeRight();
                        } else if (x < lastTouchX) {
                            if (getCurrentItem() == getAdapter().getCount() - 1)
                                swipeOutListener.onSwipeLeft();
                        } else {
                            // An UP at exactly the DOWN position counts as a tap and resets the
                            // stored start.
                            lastTouchX = 0;
                        }
                        break;
                }
            } else {
                lastTouchX = 0;
            }
            return super.onTouchEvent(event);
        }
        // With paging off, the event is neither consumed nor passed to the base pager, so pages
        // cannot be dragged.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            // While atEnd is true, the pager intercepts every event even when the base class would
            // leave it to a child.
            return super.onInterceptTouchEvent(event) || atEnd;
        }
        return false;
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

    public void setEnd(boolean b) {
        atEnd = b;
    }

    public void setItems(Controller controller, List<NewsMedia> items) {
        ControllerPagerAdapter adapter = new ControllerPagerAdapter(controller, items);
        setAdapter(adapter);
    }

    @Override
    public ControllerPagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Returns null when no adapter is set or it is of another type.
        return adapter != null && adapter instanceof ControllerPagerAdapter ? (ControllerPagerAdapter) adapter : null;
    }

    public interface SwipeOutListener {
        void onSwipeRight();

        void onSwipeLeft();
    }
}
