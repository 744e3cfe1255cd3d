// Stand-in for the ads SDK's provider type om1: hands out a value on request.
package com.google.android.gms.internal.ads;

public interface om1 {
    Object get();
}
