/*
 * Carries a status code and its message through a parcel; CREATOR reads them back in the order
 * they are written.
 */
package gass.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's Gass result, which no registry serves: a status code and its
 * message.
 */
public class GassResult implements Parcelable {
    public static final Creator<GassResult> CREATOR = new Creator<GassResult>() {
        @Override
        public GassResult createFromParcel(Parcel source) {
            return new GassResult(source.readInt(), source.readString());
        }

        @Override
        public GassResult[] newArray(int size) {
            return new GassResult[size];
        }
    };

    public final int status;
    public final String message;

    public GassResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
    }
}
