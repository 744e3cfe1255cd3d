// Stand-in for the ads SDK failure listener us0: logs the failure of a background load.
package com.google.android.gms.internal.ads;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class us0 implements OnFailureListener {
    public us0(int kind, Object owner) {
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("Ads", "background load failed", e);
    }
}
