// Stand-in for the ads SDK signal collector x9: a data holder with the field GameService reads.
package com.google.android.gms.internal.ads;

public class x9 {
    public Object a;
}
