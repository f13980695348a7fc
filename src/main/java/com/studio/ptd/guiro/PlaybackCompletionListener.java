/*
 * When MainActivity's player finishes, this resets the screen to idle by writing MainActivity's
 * fields directly. It restores the play icon, releases the player and clears the playing flag,
 * re-enables the record button with its icon, then shows a short toast.
 */
package com.studio.ptd.guiro;

import android.media.MediaPlayer;
import android.widget.Toast;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    PlaybackCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playButton.setBackgroundResource(R.drawable.play);
        activity.player.release();
        activity.playing = false;
        activity.recordButton.setEnabled(true);
        activity.recordButton.setBackgroundResource(R.drawable.record);
        Toast.makeText(activity.getApplicationContext(), "Completed play!", Toast.LENGTH_SHORT).show();
    }
}
