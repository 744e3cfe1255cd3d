// Stand-in for the ads SDK network signal collector r9: holds the last NetworkCapabilities (or null) in b.
package com.google.android.gms.internal.ads;

public class r9 {
    public Object b;
}
