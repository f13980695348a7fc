/*
 * Checks how h_2 hands its setters on to the gia in its field a, which the test reads by
 * reflection. A listener given to ad.a always lands in adListener and also lands in clickListener
 * when it implements vga. A plain b_2 leaves the old click listener alone, and null clears both.
 * ad.b passes its flag straight to immersive.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.h_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialTest {
    /**
     * Empty on purpose: it only has to be both a b_2 and a vga, so it fits both overloads.
     */
    private static class ClickListener extends b_2 implements vga {
    }

    @Test
    public void listenerReachesTheOverloadsItFits() {
        h_2 ad = new h_2(RuntimeEnvironment.getApplication());
        gia loader = ReflectionHelpers.getField(ad, "a");
        ClickListener both = new ClickListener();
        b_2 plain = new b_2() {};

        ad.a(both);
        assertSame(both, loader.adListener);
        assertSame(both, loader.clickListener);
        ad.a(plain);
        assertSame(plain, loader.adListener);
        // A listener that is not a vga leaves the earlier click listener in place.
        assertSame(both, loader.clickListener);
        // The cast picks the b_2 overload for null, which then clears both fields.
        ad.a((b_2) null);
        assertNull(loader.adListener);
        assertNull(loader.clickListener);
    }

    @Test
    public void immersiveFlagIsHandedOn() {
        h_2 ad = new h_2(RuntimeEnvironment.getApplication());
        gia loader = ReflectionHelpers.getField(ad, "a");

        ad.b(true);
        assertTrue(loader.immersive);
        ad.b(false);
        assertFalse(loader.immersive);
    }
}
