package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the ads SDK's advertising-id service interface, which no registry serves.
 */
public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean setLimitAdTracking(boolean isAdTrackingLimited) throws RemoteException;

    boolean isAdTrackingLimited() throws RemoteException;
}
