package gass.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's Gass parameters, which no registry serves: package and version.
 */
public class GassParams implements Parcelable {
    public final int versionCode;
    public final String packageName;

    public GassParams(int versionCode, String packageName) {
        this.versionCode = versionCode;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(packageName);
    }
}
