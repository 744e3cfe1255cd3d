// Stand-in for the ads SDK map type d41: only used as a parameter type (u41 is one).
package com.google.android.gms.internal.ads;

public class d41 {
}
