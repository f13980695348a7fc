package com.google.android.gms.ads.g;

/**
 * Stand-in for an ads SDK callback type, which no registry serves.
 */
public interface d {
}
