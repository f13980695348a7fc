package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.g.a_2;
import com.google.android.gms.ads.g.d;

/**
 * Stand-in for the ads SDK's interstitial loader, which no registry serves. There is no ad
 * network here: it keeps what it is handed, no ad ever loads, and showing does nothing.
 */
public final class gia {
    final Context context;
    b_2 adListener;
    vga clickListener;
    a_2 eventListener;
    d callback;
    AdRequest request;
    String adUnitId;
    boolean immersive;
    boolean enabled;

    public gia(Context context) {
        this.context = context;
    }

    public void a(b_2 listener) {
        adListener = listener;
    }

    public void a(vga listener) {
        clickListener = listener;
    }

    public void a(a_2 listener) {
        eventListener = listener;
    }

    public void a(d callback) {
        this.callback = callback;
    }

    public void a(AdRequest request) {
        this.request = request;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(boolean immersive) {
        this.immersive = immersive;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /** Shows the loaded ad; none ever loads here. */
    public void b() {
    }

    /** The loaded ad's metadata: empty, as no ad loads. */
    public Bundle a() {
        return new Bundle();
    }
}
