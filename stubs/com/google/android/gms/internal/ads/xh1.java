// Stand-in for the ads SDK type xh1: only used as a parameter type.
package com.google.android.gms.internal.ads;

public class xh1 {
}
