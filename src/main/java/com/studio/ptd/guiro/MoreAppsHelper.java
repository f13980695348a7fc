/*
 * Opens the store's search for everything from one publisher; the name is URI-encoded so its space
 * cannot split the query.
 */
package com.studio.ptd.guiro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store's list of the publisher's apps.
 */
class MoreAppsHelper {
    private static final String PUBLISHER = "PTD Studio";

    static void showMoreApps(Activity activity) {
        // Needs a live Activity to start from; nothing is kept between calls.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + Uri.encode(PUBLISHER))));
    }
}
