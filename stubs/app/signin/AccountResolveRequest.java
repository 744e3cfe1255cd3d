// Stand-in for the sign-in account resolve parcel: nothing of it is read, so it carries no fields.
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountResolveRequest implements Parcelable {
    public static final Parcelable.Creator<AccountResolveRequest> CREATOR = new Parcelable.Creator<AccountResolveRequest>() {
        @Override
        public AccountResolveRequest createFromParcel(Parcel in) {
            return new AccountResolveRequest();
        }

        @Override
        public AccountResolveRequest[] newArray(int size) {
            return new AccountResolveRequest[size];
        }
    };

    private AccountResolveRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
