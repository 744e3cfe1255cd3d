// Stand-in for the ads SDK client k01: there is no service to bind to, so it is never connected.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Looper;

import app.ads.client.ConnectionCallbacks;
import app.ads.client.ConnectionFailedListener;

public final class k01 {
    public k01(Context context, Looper looper, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener, int minVersion) {
    }

    public eb o() {
        return new eb();
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public void disconnect() {
    }
}
