// Stand-in for the ads SDK hook type hf0: only passed along, nothing of it is used.
package com.google.android.gms.internal.ads;

public class hf0 {
}
