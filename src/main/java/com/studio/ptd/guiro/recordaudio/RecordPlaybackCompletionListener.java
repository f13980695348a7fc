/*
 * Runs when a recording finishes. It clears the row it was created for, resets playingIndex to -1,
 * releases the finished player and redraws the list so that row shows the play icon again.
 */
package com.studio.ptd.guiro.recordaudio;

import android.media.MediaPlayer;

class RecordPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final RecordListActivity activity;
    final int position;

    RecordPlaybackCompletionListener(RecordListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.records.get(position).setSelected(false);
        activity.playingIndex = -1;
        mp.release();
        activity.adapter.notifyDataSetChanged();
    }
}
