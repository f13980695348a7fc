/*
 * Checks RecordListActivity against a Guiro folder under the public Music directory, which each
 * test fills with empty files. openWith creates the files, gives each a one-second duration for
 * ShadowMediaPlayer, builds the activity and idles the looper so there are rows to tap. tap clicks
 * a row and idles, and icon reads that row's play-button drawable. The tests cover the .3gp
 * filter, the play and stop toggle tracked by playingIndex, stopping on pause, and the toast shown
 * when the folder path is a plain file.
 */
package com.studio.ptd.guiro.recordaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.studio.ptd.guiro.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {
    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "Guiro");
    }

    private static ActivityController<RecordListActivity> openWith(String... names) throws Exception {
        // The folder must exist before createNewFile can put files in it.
        folder().mkdirs();
        for (String name : names) {
            File file = new File(folder(), name);
            file.createNewFile();
            // Without this the shadow player cannot prepare an empty file; 1000 ms lets idleFor
            // later run past the end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ActivityController<RecordListActivity> controller =
                Robolectric.buildActivity(RecordListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle(); // lays the list out
        return controller;
    }

    private static void tap(ListView list, int position) {
        // Position is passed as the id too, so both are equal.
        list.performItemClick(list.getChildAt(position), position, position);
        // Runs posted work so the icons reflect the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(ListView list, int position) {
        ImageView play = list.getChildAt(position).findViewById(R.id.imgPlay);
        return shadowOf(play.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsOnly3gpFiles() throws Exception {
        RecordListActivity activity = openWith("a.3gp", "b.3gp", "notes.txt").get();
        // notes.txt is skipped, so only the two .3gp files count.
        assertEquals(2, activity.listView.getAdapter().getCount());
        // The header shows the folder's full path.
        assertEquals(folder().getPath(),
                ((TextView) activity.findViewById(R.id.tvDirectory)).getText().toString());
    }

    @Test
    public void tapsPlayStopAndSwitchRowsUntilPlaybackEnds() throws Exception {
        RecordListActivity activity = openWith("a.3gp", "b.3gp").get();
        ListView list = activity.listView;
        tap(list, 0);
        assertEquals(R.drawable.stop, icon(list, 0));
        // playingIndex is the row now playing, and -1 when none is.
        assertEquals(0, activity.playingIndex);
        tap(list, 0);
        assertEquals(R.drawable.play, icon(list, 0));
        assertEquals(-1, activity.playingIndex);

        tap(list, 0);
        // Tapping row 1 while row 0 plays stops row 0 and starts row 1.
        tap(list, 1);
        assertEquals(R.drawable.play, icon(list, 0));
        assertEquals(R.drawable.stop, icon(list, 1));
        assertEquals(1, activity.playingIndex);

        // 1100 ms is past the 1000 ms duration, so completion resets row 1's icon and
        // playingIndex.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(R.drawable.play, icon(list, 1));
        assertEquals(-1, activity.playingIndex);
    }

    @Test
    public void pauseStopsThePlayingRow() throws Exception {
        ActivityController<RecordListActivity> controller = openWith("a.3gp");
        ListView list = controller.get().listView;
        tap(list, 0);
        // The tap after resume starts row 0 and leaves playingIndex at 0, which shows pause had
        // already reset it.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.play, icon(list, 0));
        tap(list, 0);
        assertEquals(0, controller.get().playingIndex);
    }

    @Test
    public void folderThatCannotBeOpenedShowsToast() throws Exception {
        folder().getParentFile().mkdirs();
        // With a plain file where the folder should be, listing fails, so a toast shows and no
        // adapter is set.
        assertTrue(folder().createNewFile());
        RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        assertEquals("Unable to open record folder", ShadowToast.getTextOfLatestToast());
        assertNull(activity.listView.getAdapter());
    }
}
