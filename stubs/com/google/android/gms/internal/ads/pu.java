// Stand-in for the ads SDK factory pu: each request builds a list of its two inputs' values.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

public final class pu implements om1 {
    private final om1 a;
    private final om1 b;

    public pu(om1 a, om1 b, int kind) {
        this.a = a;
        this.b = b;
    }

    @Override
    public Object get() {
        return Arrays.asList(a.get(), b.get());
    }
}
