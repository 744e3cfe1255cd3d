// Stand-in for the ads SDK's factory type mm1: a provider that factories are built from.
package com.google.android.gms.internal.ads;

public interface mm1 extends om1 {
}
