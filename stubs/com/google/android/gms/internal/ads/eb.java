// Stand-in for the ads SDK service proxy eb: there is no remote service, so a sent parcel is just recycled.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class eb {
    eb() {
    }

    public Parcel m() {
        return Parcel.obtain();
    }

    public void Z(Parcel data, int code) {
        data.recycle();
    }
}
