// Stand-in for the ads SDK factory j80: each request builds a list of its input's value.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

public final class j80 implements om1 {
    private final mm1 a;

    public j80(mm1 a, int kind) {
        this.a = a;
    }

    @Override
    public Object get() {
        return Arrays.asList(a.get());
    }
}
