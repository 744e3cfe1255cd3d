// Stand-in for the ads SDK type zm: its shared instance a is passed to np.
package com.google.android.gms.internal.ads;

public class zm {
    public static final zm a = new zm();

    private zm() {
    }
}
