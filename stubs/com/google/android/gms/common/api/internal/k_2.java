// Stand-in for the Play services update helper k_2: holds the task b and the Dialog a_3 ScreenReceiver reads.
package com.google.android.gms.common.api.internal;

public class k_2 {
    public Object b;
    public Object a_3;
}
