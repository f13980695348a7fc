package ads.identifier;

import android.os.Parcel;

/**
 * Stand-in for the ads SDK's parcel helper, which no registry serves: a boolean as an int.
 */
public class ParcelUtil {
    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
