package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener base class, which no registry serves.
 */
public abstract class b_2 {
}
