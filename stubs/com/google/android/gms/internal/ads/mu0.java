// Stand-in for the ads SDK factory mu0: each request builds a list of its inputs' values.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

public final class mu0 implements om1 {
    private final om1 a;
    private final om1 b;
    private final Object c;

    public mu0(om1 a, om1 b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Object get() {
        return Arrays.asList(a.get(), b.get(), c instanceof om1 ? ((om1) c).get() : c);
    }
}
