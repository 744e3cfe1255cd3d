// Stand-in for the ads SDK type rt: its shared instance y is passed to np.
package com.google.android.gms.internal.ads;

public class rt {
    public static final rt y = new rt();

    private rt() {
    }
}
