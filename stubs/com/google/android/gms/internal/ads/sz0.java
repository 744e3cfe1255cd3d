// Stand-in for the ads SDK settings sz0: a data holder with the fields GameService reads.
package com.google.android.gms.internal.ads;

public class sz0 {
    public Object a;
    public boolean b;
    public Object c;
}
