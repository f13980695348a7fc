/*
 * Button handler that cancels its dialog, whichever button was pressed.
 */
package com.studio.ptd.guiro;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
