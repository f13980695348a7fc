/*
 * Button handler that ignores which button was pressed and forwards the context it was built with
 * to RateAppHelper.onRateConfirmed.
 */
package com.studio.ptd.guiro;

import android.content.Context;
import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final Context context;

    DialogConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateAppHelper.onRateConfirmed(context);
    }
}
