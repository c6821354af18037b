/*
 * Stand-in for the pull-to-refresh library's BezierLayout header
 * (com.lcodecore.tkrefreshlayout.header.bezierlayout), which is not available here. Written from its
 * caller, MainActivity, which only constructs it and hands it to TwinklingRefreshLayout.setHeaderView.
 * A plain header: a 48dp strip with a "Refreshing…" label, no animation.
 */
package com.lcodecore.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Header shown by TwinklingRefreshLayout while a refresh runs.
 */
public class BezierLayout extends FrameLayout {

  /**
   * A fixed grey strip with a text label; the library's BezierLayout draws an animated wave header
   * instead.
   */
  public BezierLayout(Context context) {
    super(context);
    setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    setBackgroundColor(Color.LTGRAY);
    TextView label = new TextView(context);
    label.setText("Refreshing\u2026");
    label.setTextColor(Color.BLACK);
    addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }
}
