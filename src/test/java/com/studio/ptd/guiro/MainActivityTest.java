/*
 * Starts MainActivity from the app's own launch intent after saving sound set 2, then checks the
 * opening button states and that the ad view began loading. A tap at (105, 75) falls in band 3 of
 * the hit map (105 / 30 = 3), so the third sound of the saved set, guiro2_3, must play and the
 * default set's guiro1_3 must not.
 */
package com.studio.ptd.guiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsFromLauncherWithSavedSoundSet() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the key is in place before setup reads it.
        app.getSharedPreferences("GuiroPreferences", Context.MODE_PRIVATE).edit()
                .putInt("guiro_musicKey", 2).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Makes sure the launcher entry really is MainActivity, so the test starts what a user
        // would.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertNotNull(activity.recordButton);
        assertNotNull(activity.moreAppButton);
        // Nothing has been recorded yet, so play starts disabled while record is enabled.
        assertFalse(activity.playButton.isEnabled());
        assertTrue(activity.recordButton.isEnabled());
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());

        CustomView guiro = activity.findViewById(R.id.customView);
        // Down then up at x 105, inside band 3 (x 90 to 119), and at y 75, which is on the hit
        // map.
        guiro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 105, 75, 0));
        guiro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 105, 75, 0));
        SoundPool pool = ReflectionHelpers.getField(activity, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.guiro2_3));
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.guiro1_3));
    }
}
