// Stand-in for the ads SDK type ae: only created and passed to np.
package com.google.android.gms.internal.ads;

public class ae {
    public ae(int kind) {
    }
}
