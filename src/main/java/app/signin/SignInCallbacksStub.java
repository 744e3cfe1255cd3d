/*
 * Receives sign-in callback transactions over Binder under the ISignInCallbacks descriptor and
 * routes each call code through dispatchTransaction. Codes 3, 4, 6, 7 and 9 only read their
 * parcelables. Code 8 reads a SignInRequest and posts a d0_2 built from it through zVar2.b. Code 5
 * and unknown codes return false, and every other code writes a no-exception reply.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d0_2;
import com.google.android.gms.common.api.internal.z;

import connection.ConnectionRequest;
import parcelutil.ParcelReader;

public abstract class SignInCallbacksStub extends Binder implements SignInCallbacks, IInterface {
    public SignInCallbacksStub() {
        // Registering the descriptor is what getInterfaceDescriptor returns, so incoming parcels
        // are checked against this string.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override // android.os.Binder, android.os.IBinder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return dispatchTransaction(i, parcel, parcel2, i2);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above the last user call code are system transactions handled by Binder itself.
        if (i > 16777215) {
            // System codes that Binder does not handle fall through to the switch, where the
            // default returns false.
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            // Throws SecurityException if the sender wrote a different interface token, so all
            // reads below start after the token.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        switch (i) {
            case 3:
                // Parcelables must be read in the order the sender wrote them, so a request
                // precedes the account resolve request.
                ConnectionRequest connectionRequest = (ConnectionRequest) ParcelReader.readParcelable(parcel, ConnectionRequest.CREATOR);
                AccountResolveRequest accountResolveRequest = (AccountResolveRequest) ParcelReader.readParcelable(parcel, AccountResolveRequest.CREATOR);
                break;
            case 4:
                ParcelReader.readParcelable(parcel, Status.CREATOR);
                break;
            case 5:
            default:
                return false;
            case 6:
                ParcelReader.readParcelable(parcel, Status.CREATOR);
                break;
            case 7:
                Status status = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                SignInRequest signInRequest = (SignInRequest) ParcelReader.readParcelable(parcel, SignInRequest.CREATOR);
                // The cast requires this object to be a z; any other subclass that receives code 8
                // throws ClassCastException.
                z zVar2 = (z) this;
                d0_2 d0_2Var = new d0_2(2, zVar2, signInRequest);
                zVar2.b.post(d0_2Var);
                break;
            case 9:
                ParcelReader.readParcelable(parcel, AccountInfoParcel.CREATOR);
                break;
        }
        // Reached for every handled code; code 5 and unknown codes return false earlier without
        // writing a reply.
        parcel2.writeNoException();
        return true;
    }
}
