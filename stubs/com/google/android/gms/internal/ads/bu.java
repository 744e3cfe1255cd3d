// Stand-in for the ads SDK factory bu: each request builds a list of its inputs' values and the hook.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

public final class bu implements om1 {
    private final om1 a;
    private final hf0 hook;
    private final om1 b;

    public bu(om1 a, hf0 hook, om1 b, int kind) {
        this.a = a;
        this.hook = hook;
        this.b = b;
    }

    @Override
    public Object get() {
        return Arrays.asList(a.get(), hook, b.get());
    }
}
