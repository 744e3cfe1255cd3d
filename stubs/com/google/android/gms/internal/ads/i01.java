// Stand-in for the ads SDK parcel i01: writes its payload and version into a Parcel.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class i01 implements Parcelable {
    private final byte[] payload;
    private final int version;

    public i01(byte[] payload, int version) {
        this.payload = payload;
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeByteArray(payload);
    }
}
