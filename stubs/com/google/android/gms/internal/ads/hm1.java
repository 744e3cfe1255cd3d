// Stand-in for the ads SDK's instance provider hm1: always hands out the one value it was given.
package com.google.android.gms.internal.ads;

public final class hm1 implements mm1 {
    private final Object instance;

    private hm1(Object instance) {
        this.instance = instance;
    }

    public static hm1 a(Object instance) {
        return new hm1(instance);
    }

    @Override
    public Object get() {
        return instance;
    }
}
