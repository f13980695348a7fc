package gass.service;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's Gass service interface, which no registry serves.
 */
public interface GassService extends IInterface {
    GassResponse fetchGassResponse(GassRequest request);

    void registerCallback(GassCallback callback);

    GassResult fetchGassResult(GassParams params);
}
