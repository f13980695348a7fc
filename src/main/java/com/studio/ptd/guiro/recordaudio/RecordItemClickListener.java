/*
 * Toggles playback on row taps. Tapping the playing row stops it; tapping any other row first
 * stops the current one, then marks the new row and plays it. The list is redrawn afterwards.
 */
package com.studio.ptd.guiro.recordaudio;

import android.view.View;
import android.widget.AdapterView;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final RecordListActivity activity;

    RecordItemClickListener(RecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.playingIndex == position)
            activity.stopPlayback(position);
        else {
            if (activity.playingIndex != -1)
                activity.stopPlayback(activity.playingIndex);
            // Set before playRecord; if preparing fails, playRecord calls stopPlayback, which
            // clears it again.
            activity.records.get(position).setSelected(true);
            activity.playRecord(position);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
