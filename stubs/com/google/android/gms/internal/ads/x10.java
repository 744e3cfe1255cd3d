// Stand-in for the ads SDK factory x10: each request builds a list of its inputs, asking providers for their values.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class x10 implements om1 {
    private final Object[] inputs;

    public x10(om1 a, om1 b, om1 c, om1 d, om1 e, Object f, Object g, int kind) {
        this.inputs = new Object[] {a, b, c, d, e, f, g};
    }

    @Override
    public Object get() {
        List<Object> values = new ArrayList<>();
        for (Object input : inputs) {
            values.add(input instanceof om1 ? ((om1) input).get() : input);
        }
        return values;
    }
}
