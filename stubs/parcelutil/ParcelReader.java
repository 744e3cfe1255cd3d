// Stand-in for the Play services parcel reader: reads a parcelable (or null) written with a presence flag.
package parcelutil;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
    private ParcelReader() {
    }

    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readTypedObject(creator);
    }
}
