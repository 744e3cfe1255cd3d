// Stand-in for the ads SDK type c00: only passed along, nothing of it is used.
package com.google.android.gms.internal.ads;

public class c00 {
}
