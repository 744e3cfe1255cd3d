// Stand-in for the ads SDK logger uv: writes errors to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class uv {
    private uv() {
    }

    public static void zzh(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
