// Stand-in for the ads SDK type t_2: only created and stored, nothing of it is used.
package com.google.android.gms.internal.ads;

public class t_2 {
    public t_2(int kind) {
    }
}
