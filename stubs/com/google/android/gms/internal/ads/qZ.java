package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import ads.identifier.ParcelUtil;

/**
 * Stand-in for the ads SDK's parcel helper, which no registry serves: Parcelables behind a
 * presence flag, and interfaces as their binders.
 */
public final class qZ {
    public static void a(Parcel parcel, Parcelable value) {
        ParcelUtil.a(parcel, value != null);
        if (value != null) {
            value.writeToParcel(parcel, 0);
        }
    }

    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return ParcelUtil.a(parcel) ? creator.createFromParcel(parcel) : null;
    }
}
