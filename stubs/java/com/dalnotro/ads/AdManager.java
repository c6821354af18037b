/*
 * Stand-in for the maker's ad service, com.dalnotro.ads.AdManager, which is not rebuilt here.
 * Written from its caller, MainActivity, which calls get(), showBanner(view) and
 * showInterstitial(activity). It loads and shows no ads and uses no network.
 */
package com.dalnotro.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Plain ad manager: the banner placeholder is made visible, the interstitial is only logged.
 */
public final class AdManager {

  private static final String TAG = "AdManager";
  private static final AdManager INSTANCE = new AdManager();

  private AdManager() {
  }

  /**
   * The one instance.
   */
  public static AdManager get() {
    return INSTANCE;
  }

  /**
   * Makes the banner placeholder visible; nothing is loaded into it.
   */
  public void showBanner(View view) {
    view.setVisibility(View.VISIBLE);
  }

  /**
   * Shows nothing; logs the request.
   */
  public void showInterstitial(Activity activity) {
    Log.d(TAG, "showInterstitial: no ad shown (stand-in)");
  }
}
