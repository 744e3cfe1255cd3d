// Stand-in for the Play services sign-in callbacks z: a SignInCallbacksStub whose work is posted to handler b.
package com.google.android.gms.common.api.internal;

import android.os.Handler;

import app.signin.SignInCallbacksStub;

public class z extends SignInCallbacksStub {
    public Handler b;
}
