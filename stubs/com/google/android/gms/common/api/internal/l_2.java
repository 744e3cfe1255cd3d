// Stand-in for the Play services update callback l_2: told when the Play services package changes.
package com.google.android.gms.common.api.internal;

public interface l_2 {
    void a();
}
