// Stand-in for the ads SDK request np: returned by buildRequest, nothing of it is read.
package com.google.android.gms.internal.ads;

public class np {
    public np(String id, ae a, jl playbackConfig, tj t, rt r, zm z) {
    }
}
