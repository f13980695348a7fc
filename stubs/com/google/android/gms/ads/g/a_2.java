package com.google.android.gms.ads.g;

/**
 * Stand-in for an ads SDK listener type, which no registry serves.
 */
public interface a_2 {
}
