package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ads.identifier.RemoteProxy;

/**
 * Stand-in for the ads SDK's unchecked binder proxy base, which no registry serves: RemoteProxy
 * whose failed calls throw unchecked, plus one-way calls.
 */
public class pZ extends RemoteProxy {
    protected pZ(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    @Override
    protected Parcel a(int code, Parcel data) {
        try {
            return super.a(code, data);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sends data one-way, with no reply, and recycles it. */
    protected void b(int code, Parcel data) {
        try {
            asBinder().transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
        }
    }
}
