/*
 * Handles two unrelated broadcasts in one receiver class, with the role fixed by which constructor
 * ran. In kind 0, owner is the TalkieService and target is the Startable that screen on and off
 * drive. In kind 1, owner is the helper and target is a Context set from outside, which the
 * receiver unregisters from and then clears when a matching intent arrives.
 */
package app.talkie;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.game.wifitalkie.TalkieService;
import com.google.android.gms.common.api.internal.d0_2;

// Kind 0 forwards screen on/off to a Startable; kind 1 reacts to intents whose data names
// the com.google.android.gms package.
public final class ScreenReceiver extends BroadcastReceiver {

    public final int kind;
    public final Object owner;
    public Object target;

    @Override // BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                // applyMode sets followScreen true in mode 2 and false in mode 0.
                if (((TalkieService) owner).followScreen) {
                    if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                        ((Startable) this.target).start();
                    } else if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                        ((Startable) this.target).stop();
                    }
                }
                return;
            default:
                Uri uri = intent.getData();
                // For data such as package:com.google.android.gms the scheme-specific part is the
                // package name; missing data gives null and never matches.
                if ("com.google.android.gms".equals(uri != null ? uri.getSchemeSpecificPart() : null)) {
                    com.google.android.gms.common.api.internal.k_2 helper =
                            (com.google.android.gms.common.api.internal.k_2) owner;
                    ((com.google.android.gms.common.api.internal.l_2) ((d0_2) helper.b).c).a();
                    Dialog dialog = (Dialog) helper.a_3;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // target is cleared after unregistering, so a later matching intent finds null
                    // and does not unregister again.
                    synchronized (this) {
                        Context targetContext = (Context) this.target;
                        if (targetContext != null) {
                            targetContext.unregisterReceiver(this);
                        }
                        this.target = null;
                    }
                }
                return;
        }
    }

    public ScreenReceiver(TalkieService service, Startable start) {
        this.kind = 0;
        this.owner = service;
        this.target = start;
    }

    public ScreenReceiver(com.google.android.gms.common.api.internal.k_2 helper) {
        this.kind = 1;
        this.owner = helper;
    }
}
