/*
 * Stand-in for the pull-to-refresh library's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout),
 * which is not available here. Written from its caller, MainActivity, which overrides onRefresh only.
 */
package com.lcodecore.tkrefreshlayout;

/**
 * Callbacks of a TwinklingRefreshLayout; the default does nothing.
 */
public abstract class RefreshListenerAdapter {

  /**
   * Called each time a refresh starts, from startRefresh() or a pull of the list.
   */
  public void onRefresh(TwinklingRefreshLayout refreshLayout) {
  }
}
