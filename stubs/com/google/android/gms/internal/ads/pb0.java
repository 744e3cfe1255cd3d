// Stand-in for the ads SDK factory pb0: each request builds a list of its input's value and the hook.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

public final class pb0 implements om1 {
    private final om1 a;
    private final hf0 hook;

    public pb0(om1 a, hf0 hook, int kind) {
        this.a = a;
        this.hook = hook;
    }

    @Override
    public Object get() {
        return Arrays.asList(a.get(), hook);
    }
}
