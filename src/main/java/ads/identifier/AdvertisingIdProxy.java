/*
 * Implements AdvertisingIdService over an IBinder. Each method takes a Parcel from the inherited
 * a(), passes it with a numeric code (1, 2 or 6) to a(int, Parcel), reads one value from the
 * Parcel that comes back, and recycles that reply before returning.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdService {

  AdvertisingIdProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  @Override
  public final String getId() throws RemoteException {
    Parcel data = a();
    Parcel result = a(1, data);

    String id = result.readString();
    result.recycle();

    return id;
  }

  @Override
  public final boolean setLimitAdTracking(boolean isAdTrackingLimited) throws RemoteException {
    Parcel data = a();
    // The flag is written into the request with ParcelUtil.a before the call, and the reply is
    // decoded with the ParcelUtil.a(Parcel) overload.
    ParcelUtil.a(data, isAdTrackingLimited);
    Parcel result = a(2, data);

    boolean adTrackingLimited = ParcelUtil.a(result);
    result.recycle();

    return adTrackingLimited;
  }

  @Override
  public final boolean isAdTrackingLimited() throws RemoteException {
    // No argument is written here, so the fresh Parcel from a() goes straight into the call.
    Parcel result = a(6, a());

    boolean adTrackingLimited = ParcelUtil.a(result);
    result.recycle();

    return adTrackingLimited;
  }
}
