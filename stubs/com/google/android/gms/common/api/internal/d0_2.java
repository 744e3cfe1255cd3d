// Stand-in for the Play services task d0_2: carries c for its owner; the stand-in has no sign-in work to run.
package com.google.android.gms.common.api.internal;

public final class d0_2 implements Runnable {
    public final Object c;

    public d0_2(int kind, Object owner, Object c) {
        this.c = c;
    }

    @Override
    public void run() {
    }
}
