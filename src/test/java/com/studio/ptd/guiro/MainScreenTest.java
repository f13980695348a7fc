/*
 * Drives MainActivity's main screen with touches and clicks under Robolectric and reads private
 * fields such as soundPool, streamIds and recorder by reflection to check the result. start saves
 * an animation key before building the activity, and key 4 is the one that shows no particles.
 * touch builds one multi-pointer event from x, y pairs. recordOnce leaves a one-second recording
 * that ShadowMediaPlayer can play, and answerPermissions returns a permission result through the
 * activity-result path. The tests cover sounding keys, colour matching, particles, recording,
 * playback, locking, the guide line and the overflow menu.
 */
package com.studio.ptd.guiro;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Granting and answering always use this pair, so the results array in answerPermissions lines
     * up with the names.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private MainActivity activity;
    private CustomView guiro;

    /**
     * The key must be written before buildActivity because setup reads it; calling start again
     * replaces both activity and guiro.
     */
    private void start(int animationKey) {
        RuntimeEnvironment.getApplication().getSharedPreferences("GuiroPreferences", Context.MODE_PRIVATE)
                .edit().putInt("guiro_animationKey", animationKey).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        guiro = activity.findViewById(R.id.customView);
    }

    /** One event with a finger at each (x, y) pair; band k of the hit map spans x 30k..30k+29. */
    private void touch(int action, float... xy) {
        // Pointer i takes xy[2i], xy[2i + 1] and id i, so a finger keeps its id across events as
        // long as it keeps its place in the argument list.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Times, meta state, buttons, device, edges, source and flags are all zero and precision
        // is 1, so only the action and the pointers vary between events.
        guiro.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Records once with permissions granted; the recording plays for one second. */
    private void recordOnce() {
        // Permissions come first, because without them the first click only asks for them and the
        // pair of clicks would record nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.recordButton.performClick();
        activity.recordButton.performClick();
        // Gives the new file a 1000 ms duration so a player on recordingPath can prepare and later
        // complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.recordingPath),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Answers the last permission request the way the system does. */
    private void answerPermissions(int result) {
        // Only a grant changes the shadow's permission state; a denial just reports the result.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        // The runtime request shows up as an activity started for result, so the answer goes back
        // with the platform's extra names and one result per permission.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    private static int icon(View view) {
        // Compares icons by the drawable resource the background was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void touchSoundsEachNewlyHeldKeyOnce() {
        start(4);
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
        // After touches that hit no key, every entry here must still be null.
        ArrayList<Integer> streams = ReflectionHelpers.getField(activity, "streamIds");

        // Past the bitmap's edge, and on the bitmap off the hit map: no key.
        touch(ACTION_DOWN, 500, 75);
        // The second finger at (105, 300) has x in band 3, but its y is off the hit map, so it
        // still sounds nothing.
        touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 500, 75, 105, 300);
        touch(ACTION_UP, 500, 75);
        assertTrue(streams.stream().allMatch(Objects::isNull));

        // The first finger sounds guiro1_3 from band 3. The move to (110, 80) stays in band 3, and
        // the new finger at x 195 is in band 6 (195 / 30 = 6), so it sounds guiro1_6.
        touch(ACTION_DOWN, 105, 75);
        touch(ACTION_MOVE, 110, 80);
        touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 110, 80, 195, 75);
        // Exactly one playback each: moving inside the same band must not sound the key again.
        assertEquals(1, pool.getResourcePlaybacks(R.raw.guiro1_3).size());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.guiro1_6).size());

        // Both fingers lift, so pressing band 3 again is a new hold and brings the count to 2.
        touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 110, 80, 195, 75);
        touch(ACTION_UP, 110, 80);
        touch(ACTION_DOWN, 105, 75);
        touch(ACTION_UP, 105, 75);
        assertEquals(2, pool.getResourcePlaybacks(R.raw.guiro1_3).size());
    }

    @Test
    public void colorMatcherTakesEachChannelWithin25() {
        assertEquals(0, ColorMatcher.findColorIndex(Color.rgb(25, 25, 230)));
        // 230 matches and 229 does not, so the bound of 25 on a channel is inclusive.
        assertEquals(-1, ColorMatcher.findColorIndex(Color.rgb(0, 0, 229)));
        // The alpha byte is zero here and the colour still matches, so only red, green and blue
        // are compared.
        assertEquals(9, ColorMatcher.findColorIndex(0x00A47645));
    }

    @Test
    public void touchShowsTheSavedParticlesAtTheFinger() {
        // Key 1 gives particles named flower_.
        start(1);
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        int views = window.getChildCount();
        touch(ACTION_DOWN, 105, 75);
        touch(ACTION_UP, 105, 75);
        // Each tap adds two views to the decor view, and the first of them is the particle.
        assertEquals(views + 2, window.getChildCount());
        ImageView particle = (ImageView) window.getChildAt(views);
        String name = activity.getResources().getResourceEntryName(
                shadowOf(particle.getDrawable()).getCreatedFromResId());
        assertTrue(name, name.startsWith("flower_"));
        // The particle is centred on the finger: translation plus half the drawable size gives
        // back (105, 75), within one pixel.
        assertEquals(105, particle.getTranslationX() + particle.getDrawable().getIntrinsicWidth() / 2f, 1);
        assertEquals(75, particle.getTranslationY() + particle.getDrawable().getIntrinsicHeight() / 2f, 1);

        // Restarting with key 4 adds no views at all.
        start(4);
        window = (ViewGroup) activity.getWindow().getDecorView();
        views = window.getChildCount();
        touch(ACTION_DOWN, 105, 75);
        touch(ACTION_UP, 105, 75);
        assertEquals(views, window.getChildCount());
    }

    @Test
    public void recordAsksForPermissionsThenRecordsUntilTappedAgain() {
        start(4);
        activity.recordButton.performClick();
        // Without permissions the first click only requests them, with code 30, and no recorder
        // exists yet.
        assertEquals(30, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ReflectionHelpers.getField(activity, "recorder"));

        answerPermissions(PackageManager.PERMISSION_DENIED);
        // After a denial a toast appears, and another click still creates no recorder.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must allow permission"));
        activity.recordButton.performClick();
        assertNull(ReflectionHelpers.getField(activity, "recorder"));

        answerPermissions(PackageManager.PERMISSION_GRANTED);
        activity.recordButton.performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The file goes to Music/Guiro as GUI_ with eight date digits, six time digits and .3gp.
        assertTrue(shadowOf(recorder).getOutputPath().matches(".*/Music/Guiro/GUI_\\d{8}_\\d{6}\\.3gp"));
        assertEquals(R.drawable.stop_record, icon(activity.recordButton));
        // While recording, play, my-records and effects are all disabled.
        assertFalse(activity.playButton.isEnabled() || activity.myRecordButton.isEnabled()
                || activity.effectsButton.isEnabled());

        activity.recordButton.performClick();
        // The second click releases the recorder and gives the three controls back.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertTrue(activity.playButton.isEnabled() && activity.myRecordButton.isEnabled()
                && activity.effectsButton.isEnabled());
    }

    @Test
    public void recordGivesTheControlsBackWhenTheFolderCannotBeMade() throws Exception {
        start(4);
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // Music stands for a folder where nothing can be made, even by root.
        assertTrue(music.delete());
        // Deleting the real folder first lets the link take its name, so the Guiro folder under it
        // cannot be made.
        Files.createSymbolicLink(music.toPath(), Paths.get("/proc"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.recordButton.performClick();
        // On failure the record icon returns and no recorder is kept.
        assertEquals("Fail to create saving folder!", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(activity, "recorder"));
        assertEquals(R.drawable.record, icon(activity.recordButton));
        assertTrue(activity.myRecordButton.isEnabled() && activity.effectsButton.isEnabled());
    }

    @Test
    public void playPlaysTheLastRecordingUntilTappedAgainOrDone() {
        start(4);
        recordOnce();
        activity.playButton.performClick();
        // Playing swaps in the stop icon and disables record.
        assertTrue(activity.player.isPlaying());
        assertEquals(R.drawable.stop, icon(activity.playButton));
        assertFalse(activity.recordButton.isEnabled());

        // A second click stops playback, drops player and enables record again.
        activity.playButton.performClick();
        assertNull(activity.player);
        assertTrue(activity.recordButton.isEnabled());

        activity.playButton.performClick();
        // 1500 ms is past the 1000 ms duration from recordOnce, so completion runs: playing is
        // cleared, the play icon returns and a toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(activity.playing);
        assertEquals(R.drawable.play, icon(activity.playButton));
        assertTrue(activity.recordButton.isEnabled());
        assertEquals("Completed play!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockStopsPlaybackAndRecordingAndDisablesTheControls() {
        start(4);
        recordOnce();
        activity.playButton.performClick();
        // Locking during playback stops the player, disables all four controls and shows the
        // unlock icon.
        activity.lockButton.performClick();
        assertNull(activity.player);
        assertFalse(activity.recordButton.isEnabled() || activity.playButton.isEnabled()
                || activity.myRecordButton.isEnabled() || activity.effectsButton.isEnabled());
        assertEquals(R.drawable.unlock, icon(activity.lockButton));

        // Unlocking enables record, my-records and effects again, but play stays disabled.
        activity.lockButton.performClick();
        assertTrue(activity.recordButton.isEnabled() && activity.myRecordButton.isEnabled()
                && activity.effectsButton.isEnabled());
        assertFalse(activity.playButton.isEnabled());

        // Permissions are still granted from recordOnce, so this click records, and locking then
        // drops the recorder.
        activity.recordButton.performClick();
        activity.lockButton.performClick();
        assertNull(ReflectionHelpers.getField(activity, "recorder"));
        assertFalse(activity.recording);
    }

    @Test
    public void lineButtonFlipsTheLineAndKeepsTheChoice() {
        start(4);
        // The line starts hidden. A CustomView built after each click starts in the new state, so
        // the choice is stored rather than only applied to this view.
        assertEquals(View.INVISIBLE, guiro.lineView.getVisibility());
        activity.lineButton.performClick();
        assertEquals(View.VISIBLE, guiro.lineView.getVisibility());
        assertEquals(R.drawable.ic_visibility, icon(activity.lineButton));
        assertEquals(View.VISIBLE, new CustomView(activity, null).lineView.getVisibility());

        activity.lineButton.performClick();
        assertEquals(View.INVISIBLE, guiro.lineView.getVisibility());
        assertEquals(R.drawable.ic_visibility_off, icon(activity.lineButton));
        assertEquals(View.INVISIBLE, new CustomView(activity, null).lineView.getVisibility());
    }

    @Test
    public void menuOpensMoreAppsAndTheRateDialog() {
        start(4);
        activity.moreAppButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();

        // The listener reports the item as handled and starts a view intent on a store search.
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.itemMoreApp)));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://search?q=pub:"));

        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.itemRateApp)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The click's work runs through the main looper, so the test idles it before reading the
        // started intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.studio.ptd.guiro",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A second dialog: the negative button cancels it, which fires the cancel listener, closes
        // the dialog and starts nothing.
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.itemRateApp));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean[] cancelled = {false};
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
