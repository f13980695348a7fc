package gass.service;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's Gass callback interface, which no registry serves.
 */
public interface GassCallback extends IInterface {
}
