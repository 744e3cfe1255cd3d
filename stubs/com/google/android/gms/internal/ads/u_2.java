// Stand-in for the ads SDK timings u_2: a data holder with the fields GameService reads.
package com.google.android.gms.internal.ads;

public class u_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
}
