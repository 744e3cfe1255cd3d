// Stand-in for the ads SDK snapshot m8: an empty snapshot, since a stand-in source has nothing to read.
package com.google.android.gms.internal.ads;

public class m8 {
    public Object t0() {
        return null;
    }

    public int h0() {
        return 0;
    }

    public Object e0() {
        return null;
    }

    public Object u0() {
        return null;
    }
}
