/*
 * Routes MainActivity's popup menu choices: the more-apps item goes to MoreAppsHelper and the rate
 * item goes to RateAppHelper, and both report the click handled. Any other item returns false,
 * leaving it unhandled here.
 */
package com.studio.ptd.guiro;

import android.view.MenuItem;
import android.widget.PopupMenu;

class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    PopupMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.itemMoreApp) {
            MoreAppsHelper.showMoreApps(activity);
            return true;
        }
        if (item.getItemId() == R.id.itemRateApp) {
            RateAppHelper.rateApp(activity);
            return true;
        }
        return false;
    }
}
