/*
 * Forwards a colour picked on the wheel to the listener the dialog was opened with, then dismisses
 * the dialog.
 */
package com.google.android.gms.internal.ads;

import app.talkie.ColorListener;
import app.talkie.ColorPickerDialog;

/** Hands a colour picked on the wheel to the dialog's listener and closes the dialog. */
public final class DialogColorListener implements ColorListener {
    public final ColorPickerDialog dialog;

    public DialogColorListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onColorSelected(int color) {
        // The caller's listener runs before the dismiss.
        dialog.listener.onColorSelected(color);
        dialog.dismiss();
    }
}
