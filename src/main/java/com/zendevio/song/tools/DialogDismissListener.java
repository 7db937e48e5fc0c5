/*
 * Click listener that closes the given AlertDialog, and does nothing when the dialog is null or
 * already hidden.
 */
package com.zendevio.song.tools;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    private final AlertDialog dialog;

    DialogDismissListener(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
