/*
 * Shows a two-button dialog whose listeners are separate classes, while onRateConfirmed builds the
 * store page from the running package, so the link stays right if the package is renamed.
 */
package com.studio.ptd.guiro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to rate the app and opens its page in the store on confirmation.
 */
class RateAppHelper {
    static void rateApp(Activity activity) {
        // The positive listener gets the activity so it can start the store page; the negative one
        // needs nothing.
        new AlertDialog.Builder(activity)
                .setTitle("Rate app")
                .setMessage("Do you enjoy the guiro? Please rate it in the store.")
                .setPositiveButton("Rate now", new DialogConfirmListener(activity))
                .setNegativeButton("Later", new DialogCancelListener())
                .show();
    }

    static void onRateConfirmed(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
