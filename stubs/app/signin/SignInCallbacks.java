// Stand-in for the Play services ISignInCallbacks interface: SignInCallbacksStub declares it, no method of it is called.
package app.signin;

public interface SignInCallbacks {
}
