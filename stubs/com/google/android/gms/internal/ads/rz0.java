// Stand-in for the ads SDK settings type rz0: only stored, nothing of it is used.
package com.google.android.gms.internal.ads;

public class rz0 {
}
