// Stand-in for the ads SDK video stats ga: a data holder with the fields GameService reads.
package com.google.android.gms.internal.ads;

public class ga {
    public long a;
    public long b;
    public long c;
    public boolean d;
}
