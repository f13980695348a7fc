package gass.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's Gass request, which no registry serves: the asking package.
 */
public class GassRequest implements Parcelable {
    public final String packageName;

    public GassRequest(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
    }
}
