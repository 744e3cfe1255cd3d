// Stand-in for the ads SDK source type zz0: hands out a snapshot.
package com.google.android.gms.internal.ads;

public interface zz0 {
    m8 zza();
}
