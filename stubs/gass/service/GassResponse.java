/*
 * Carries one byte array through a parcel as a single byte-array entry, which CREATOR reads back.
 */
package gass.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's Gass response, which no registry serves: the answer's bytes.
 */
public class GassResponse implements Parcelable {
    public static final Creator<GassResponse> CREATOR = new Creator<GassResponse>() {
        @Override
        public GassResponse createFromParcel(Parcel source) {
            return new GassResponse(source.createByteArray());
        }

        @Override
        public GassResponse[] newArray(int size) {
            return new GassResponse[size];
        }
    };

    public final byte[] data;

    public GassResponse(byte[] data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
