// Stand-in for the ads SDK playback config jl: built by buildRequest, nothing of it is read.
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.List;

public class jl {
    public jl(Uri uri, List list, d41 map) {
    }
}
