// Stand-in for the ads SDK map type u41: its shared empty instance e is used as a d41.
package com.google.android.gms.internal.ads;

public class u41 extends d41 {
    public static final u41 e = new u41();

    private u41() {
    }
}
