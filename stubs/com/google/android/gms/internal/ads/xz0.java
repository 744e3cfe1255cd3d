// Stand-in for the ads SDK source xz0: with nothing to read offline it hands out a new empty snapshot.
package com.google.android.gms.internal.ads;

public class xz0 implements zz0 {
    @Override
    public m8 zza() {
        return new m8();
    }
}
