// Stand-in for the ads SDK component k00: holds the providers GameService reads.
package com.google.android.gms.internal.ads;

public class k00 {
    public om1 i0;
    public Object j0;
    public om1 h;
    public hm1 z;
    public c00 e;
    public Object E;
}
