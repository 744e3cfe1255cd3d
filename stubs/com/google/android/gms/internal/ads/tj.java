// Stand-in for the ads SDK type tj: only created and passed to np.
package com.google.android.gms.internal.ads;

public class tj {
}
