package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK click listener type, which no registry serves.
 */
public interface vga {
}
