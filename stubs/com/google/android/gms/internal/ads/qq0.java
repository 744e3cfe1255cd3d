// Stand-in for the ads SDK factory qq0: each request builds a list of its input's value.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

public final class qq0 implements om1 {
    private final om1 a;

    public qq0(om1 a, int kind) {
        this.a = a;
    }

    @Override
    public Object get() {
        return Arrays.asList(a.get());
    }
}
