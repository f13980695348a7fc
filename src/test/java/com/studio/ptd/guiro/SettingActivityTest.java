/*
 * Checks that SettingActivity shows the animation and sound-set keys stored in GuiroPreferences
 * and writes the user's choices back when they leave by back or up. open saves both keys and
 * builds the activity, so each test starts from known values. Key 4 stands for no animation: it
 * leaves the switch off and the type buttons disabled, and turning the switch off then leaving
 * saves 4. The last test takes MainActivity on a trip to settings and checks that on return it
 * plays the new set and unloads the old sounds.
 */
package com.studio.ptd.guiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /** Keeps the ids that SoundPool.unload is given. */
    @Implements(SoundPool.class)
    public static class ShadowUnloadingSoundPool extends ShadowSoundPool {
        final List<Integer> unloaded = new ArrayList<>();

        /**
         * List.add always returns true, so every unload reports success while the ids are kept.
         */
        @Implementation
        protected boolean unload(int soundId) {
            return unloaded.add(soundId);
        }
    }

    /**
     * These key names must match what MainActivity and SettingActivity read.
     */
    private static final String ANIM = "guiro_animationKey", MUSIC = "guiro_musicKey";

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("GuiroPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the controller rather than the activity, so tests can drive pause and resume.
     */
    private static ActivityController<SettingActivity> open(int animation, int music) {
        prefs().edit().putInt(ANIM, animation).putInt(MUSIC, music).commit();
        return Robolectric.buildActivity(SettingActivity.class).setup();
    }

    private static void assertTypesEnabled(SettingActivity activity, boolean enabled) {
        for (int i = 0; i < activity.animationTypeGroup.getChildCount(); i++)
            assertEquals(enabled, activity.animationTypeGroup.getChildAt(i).isEnabled());
    }

    @Test
    public void showsSavedKeys() {
        // Keys 5 and 3 check the fireball type and set 3; 5 is not 4, so the switch is on.
        SettingActivity fireball = open(5, 3).get();
        assertEquals(R.id.rbTypeFireball, fireball.animationTypeGroup.getCheckedRadioButtonId());
        assertEquals(R.id.rbType3, fireball.musicTypeGroup.getCheckedRadioButtonId());
        assertTrue(fireball.animationSwitch.isChecked());

        // Key 4 turns the switch off and disables every type button.
        SettingActivity off = open(4, 1).get();
        assertFalse(off.animationSwitch.isChecked());
        assertTypesEnabled(off, false);
    }

    @Test
    public void backWithSwitchOffSavesNoAnimation() {
        ActivityController<SettingActivity> controller = open(1, 2);
        // The click turns the switch off from the on state that key 1 gave it.
        controller.get().findViewById(R.id.switchAnimation).performClick();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause();
        // Switching off saves 4 whatever type was checked, and music key 2 is kept.
        assertEquals(4, prefs().getInt(ANIM, -1));
        assertEquals(2, prefs().getInt(MUSIC, -1));
    }

    @Test
    public void switchOnEnablesTypesAndUpWithNothingCheckedSavesStarAndFirstSet() {
        // Key 4 and set 9 leave no animation type or set checked.
        SettingActivity activity = open(4, 9).get();
        activity.findViewById(R.id.switchAnimation).performClick();
        assertTypesEnabled(activity, true);
        // android.R.id.home is what the up arrow sends; the call must report it handled.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
        // With nothing checked, leaving falls back to animation 3 and set 1.
        assertEquals(3, prefs().getInt(ANIM, -1));
        assertEquals(1, prefs().getInt(MUSIC, -1));
    }

    @Test
    @Config(shadows = ShadowUnloadingSoundPool.class)
    public void mainActivityPlaysNewSoundSetOnReturn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Copied so the old ids survive whatever happens to the field later.
        List<Integer> oldSet = new ArrayList<>(ReflectionHelpers.getField(main.get(), "soundIds"));
        // Main is paused, settings picks set 2 and leaves, then main resumes: the order a real
        // trip back follows.
        main.pause();
        ActivityController<SettingActivity> settings = open(4, 1);
        settings.get().findViewById(R.id.rbType2).performClick();
        settings.get().onBackPressed();
        settings.pause();
        main.resume();

        CustomView guiro = main.get().findViewById(R.id.customView);
        guiro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 105, 75, 0));
        guiro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 105, 75, 0));
        SoundPool pool = ReflectionHelpers.getField(main.get(), "soundPool");
        // The same tap as before now plays set 2's third sound.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.guiro2_3));
        // Every id from the old set was passed to unload.
        assertTrue(((ShadowUnloadingSoundPool) Shadow.extract(pool)).unloaded.containsAll(oldSet));
    }
}
