// Stand-in for the sign-in account info parcel: nothing of it is read, so it carries no fields.
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountInfoParcel implements Parcelable {
    public static final Parcelable.Creator<AccountInfoParcel> CREATOR = new Parcelable.Creator<AccountInfoParcel>() {
        @Override
        public AccountInfoParcel createFromParcel(Parcel in) {
            return new AccountInfoParcel();
        }

        @Override
        public AccountInfoParcel[] newArray(int size) {
            return new AccountInfoParcel[size];
        }
    };

    private AccountInfoParcel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
