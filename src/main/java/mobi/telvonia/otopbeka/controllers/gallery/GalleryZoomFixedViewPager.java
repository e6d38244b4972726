package mobi.telvonia.otopbeka.controllers.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for the zoomable gallery. Pinch-zooming a PhotoView inside it can make the pager's
 * touch handling throw IllegalArgumentException ("pointerIndex out of range"); such events are
 * dropped instead of crashing.
 */
public class GalleryZoomFixedViewPager extends ViewPager {

  public GalleryZoomFixedViewPager(Context context) {
    super(context);
  }

  public GalleryZoomFixedViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    try {
      return super.onInterceptTouchEvent(ev);
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    try {
      return super.onTouchEvent(ev);
    } catch (IllegalArgumentException e) {
      return false;
    }
  }
}
