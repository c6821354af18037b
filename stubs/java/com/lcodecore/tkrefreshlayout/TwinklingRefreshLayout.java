/*
 * Stand-in for the pull-to-refresh library's TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout),
 * which is not available here. Written from its caller, MainActivity, which inflates it around the
 * currency list and calls setHeaderView, setOnRefreshListener, startRefresh and finishRefreshing.
 * A pull of the list downward by more than 64dp while the list is at its top starts a refresh when
 * the finger is lifted.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout holding a scrolling list, with a header that shows while a refresh runs.
 */
public class TwinklingRefreshLayout extends FrameLayout {

  private View header;
  private RefreshListenerAdapter listener;
  private float downY;

  public TwinklingRefreshLayout(Context context) {
    super(context);
  }

  public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Adds the header at the top of the layout, over the list, hidden until a refresh starts.
   */
  public void setHeaderView(View header) {
    if (this.header != null) {
      removeView(this.header);
    }
    this.header = header;
    header.setVisibility(GONE);
    addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
  }

  public void setOnRefreshListener(RefreshListenerAdapter listener) {
    this.listener = listener;
  }

  /**
   * Shows the header and calls the listener's onRefresh, on every call.
   */
  public void startRefresh() {
    if (header != null) {
      header.setVisibility(VISIBLE);
    }
    if (listener != null) {
      listener.onRefresh(this);
    }
  }

  /**
   * Hides the header.
   */
  public void finishRefreshing() {
    if (header != null) {
      header.setVisibility(GONE);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
      return false;
    }
    return event.getActionMasked() == MotionEvent.ACTION_MOVE && isPulledDown(event);
  }

  /**
   * Only a downward pull that ends in a lift is handled here; the library's TwinklingRefreshLayout
   * also moves the header with the finger as it is dragged and supports pulling up to load more,
   * which this stub does not.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
    } else if (event.getActionMasked() == MotionEvent.ACTION_UP && isPulledDown(event)) {
      startRefresh();
    }
    return true;
  }

  /**
   * True when the touch is more than 64dp below where it went down and the list is at its top.
   */
  private boolean isPulledDown(MotionEvent event) {
    float threshold = 64 * getResources().getDisplayMetrics().density;
    if (event.getY() - downY <= threshold) {
      return false;
    }
    View list = getChildAt(0);
    return list == null || list == header || !list.canScrollVertically(-1);
  }
}
