package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.core.OnScrollViewListener;

/**
 * Intercepts a horizontal drag only while the child can still scroll that way; otherwise the touch
 * is left to ancestors.
 */
public class lib3c_horizontal_scroll_view extends HorizontalScrollView
{
	public float lastX;
	public float lastY;
	public boolean touchBlocked = false;
		
	public lib3c_horizontal_scroll_view(Context context) {
		this(context, null);
	}
	
	public lib3c_horizontal_scroll_view(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Remember this as we may need it for moves
		        lastX = ev.getX();
		        lastY = ev.getY();
		        touchBlocked = false;
		        break;

			case MotionEvent.ACTION_MOVE:
				// Get X/Y differential from lastX/lastY
		        float directionX = ev.getX() - lastX;
		        float directionY = ev.getY() - lastY;
		        
				// Update last positions
		        lastX = ev.getX();
		        lastY = ev.getY();
		        
		        // Equal or zero horizontal movement counts as vertical and goes straight to the
		        // parent handler.
		        if (Math.abs(directionX) > Math.abs(directionY) && directionX != 0.0f) {
		        	// This is horizontal scrolling
		            int childWidth = getChildAt(0).getWidth();
                    int hsvWidth = getWidth();
                    if (childWidth <= hsvWidth) {
                        Log.d("3c.ui", "HSV cannot scroll in desired direction");
                        touchBlocked = true;
                        return false;
                    }
                    int modifiedScrollX = getScrollX();
                    // With child 800, view 300 and scrollX 500, 300+500 >= 800, so a leftward drag
                    // is refused.
                    if ((directionX < 0.0f && (hsvWidth + modifiedScrollX) >= childWidth) ||
                    	(directionX > 0.0f && modifiedScrollX <= 0)) {
                        // No scrolling in desired direction
                        touchBlocked = true;
                        return false;
                    }
                    // It's okay, capture for us
		        	getParent().requestDisallowInterceptTouchEvent(true);
                    touchBlocked = false;
		        }
		        break;
			default:
				break;
		}
		// Run parent handler
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		// DOWN always reaches the parent so scrolling can start tracking; touchBlocked is cleared
		// on the intercepted DOWN.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN) {
			// For other actions, do not process if intercepted earlier
			if (touchBlocked) {
				Log.i("3c.ui", "HSV no scrolling");
				return false;
			}
			// Also do not process if the child is not wider than the scroll view
	        int childWidth = getChildAt(0).getWidth();
            int hsvWidth = getWidth();
            if (childWidth <= hsvWidth) {
                return false;
            }
		}
		// So... if DOWN, always run parent.
		return super.onTouchEvent(ev);
	}

	public void setOnScrollViewListener(OnScrollViewListener listener) {
	}
}
