// Stand-in for the ads SDK's caching provider fm1: asks the wrapped provider once and keeps the value.
package com.google.android.gms.internal.ads;

public final class fm1 implements om1 {
    private om1 source;
    private Object value;

    private fm1(om1 source) {
        this.source = source;
    }

    public static om1 b(om1 source) {
        return source instanceof fm1 ? source : new fm1(source);
    }

    @Override
    public synchronized Object get() {
        if (source != null) {
            value = source.get();
            source = null;
        }
        return value;
    }
}
