/*
 * Lists the .3gp files in a "Guiro" folder under the public music directory and plays one at a
 * time through a single MediaPlayer. playingIndex, each item's selected flag and the player move
 * together. stopPlayback clears all three, and RecordPlaybackCompletionListener clears them when a
 * file ends. onCreate builds the list from getRecordFiles, and onPause stops any playback.
 */
package com.studio.ptd.guiro.recordaudio;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.ptd.guiro.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RecordListActivity extends AppCompatActivity {
    ListView listView;

    ArrayList<AudioRecordItem> records = new ArrayList<>();
    AudioRecordAdapter adapter = null;
    TextView directoryText;
    ArrayList<File> files = null;
    MediaPlayer player;
    /**
     * -1 when nothing plays, otherwise the records index of the playing row.
     */
    int playingIndex = -1;

    final void playRecord(int position) {
        String recordPath = records.get(position).getPath();

        // A new player each call, so callers stop the previous one first, as
        // RecordItemClickListener does.
        player = new MediaPlayer();
        try {
            player.setDataSource(recordPath);
            player.prepare();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Unexpected exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            stopPlayback(position);
            return;
        }

        // playingIndex is set only after prepare succeeds; a failed file is released and its row
        // cleared.
        player.start();
        playingIndex = position;
        player.setOnCompletionListener(new RecordPlaybackCompletionListener(this, position));
    }

    /**
     * Undoes playRecord: clears the row's flag and playingIndex, then releases and drops the
     * player if one is held.
     */
    final void stopPlayback(int position) {
        records.get(position).setSelected(false);
        playingIndex = -1;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Null when the folder can't be made or listed; an empty list when it holds no .3gp files.
     */
    public static ArrayList<File> getRecordFiles() {
        if (getAudioStorageDir() == null)
            return null;
        ArrayList<File> result = new ArrayList<>();
        File folder = getAudioStorageDir();
        File[] files = folder.listFiles();
        if (files == null)
            return null;
        // Walks the listing backwards, so rows come in the reverse of listFiles order, which
        // itself is unspecified.
        for (int i = files.length - 1; i >= 0; --i) {
            if (files[i].getName().endsWith(".3gp"))
                result.add(files[i]);
        }
        return result;
    }

    public static File getAudioStorageDir() {
        // Get the app's folder in the user's public music directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC), "Guiro");
        if (!file.exists() && !file.mkdirs()) {
            Log.d("Guiro", "getAudioStorageDir: Fail to create directory!");
            return null;
        }
        return file;
    }

    private void bindViews() {
        listView = findViewById(R.id.lvAudioRecord);
        directoryText = findViewById(R.id.tvDirectory);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        bindViews();
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            Log.e("Guiro", e.toString());
        }

        files = getRecordFiles();
        // On failure the adapter stays null and no click listener is set, so playingIndex stays -1
        // and onPause never touches the adapter.
        if (files == null) {
            Toast.makeText(this, "Unable to open record folder" , Toast.LENGTH_LONG).show();
            return;
        }

        directoryText.setText(getAudioStorageDir().getPath());

        for (File file: files) {
            records.add(new AudioRecordItem(file.getName(), file.getPath()));
        }

        adapter = new AudioRecordAdapter(this, R.layout.audio_item_layout, records);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio when the screen leaves the foreground, and clears the playing row.
        if (playingIndex != -1) {
            stopPlayback(playingIndex);
            adapter.notifyDataSetChanged();
        }
        // Runs even when no row was playing, dropping any player still held in the field.
        releasePlayer();
    }

}
