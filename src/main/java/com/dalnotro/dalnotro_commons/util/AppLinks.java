/*
 * Builds store URIs and starts a view intent for each: rateApp points at this package's own
 * listing, and moreApps at a publisher search.
 */
package com.dalnotro.dalnotro_commons.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store's pages with a view intent.
 */
public final class AppLinks {

    /**
     * This app's own page, where it can be rated.
     */
    public static void rateApp(Activity activity) {
        open(activity, "market://details?id=" + activity.getPackageName());
    }

    /**
     * The page listing the maker's other apps.
     */
    public static void moreApps(Activity activity) {
        open(activity, "market://search?q=pub:dalnotro");
    }

    private static void open(Activity activity, String uri) {
        // The call is not wrapped, so this throws ActivityNotFoundException when no installed app
        // handles the URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
