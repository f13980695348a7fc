/*
 * Implements GassService over an IBinder. Each method takes a Parcel from the inherited a() and
 * writes its argument with qZ.a. The two fetch methods pass it with code 1 or 3 to a(int, Parcel)
 * and read a typed result back through the result's CREATOR before recycling the reply.
 */
package gass.service;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.pZ;
import com.google.android.gms.internal.ads.qZ;

public final class GassServiceProxy extends pZ implements GassService {
  GassServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.gass.internal.IGassService");
  }

  @Override
  public final GassResponse fetchGassResponse(GassRequest request) {
    Parcel data = a();
    qZ.a(data, request);
    Parcel response = a(1, data);

    GassResponse gassResponse = qZ.a(response, GassResponse.CREATOR);
    response.recycle();
    return gassResponse;
  }
  @Override
  public final void registerCallback(GassCallback callback) {
    Parcel data = a();
    qZ.a(data, callback);
    // The call goes through b rather than a, and no reply Parcel is read or recycled here.
    b(2, data);
  }

  @Override
  public final GassResult fetchGassResult(GassParams params) {
    Parcel data = a();
    qZ.a(data, params);
    Parcel response = a(3, data);

    GassResult gassResult = qZ.a(response, GassResult.CREATOR);
    response.recycle();
    return gassResult;
  }
}
