/*
 * List adapter for recording rows. Each row shows an item's title, with a stop icon if the item is
 * selected and a play icon otherwise. RecordListActivity and its listeners flip the selection and
 * then call notifyDataSetChanged so the icons are redrawn.
 */
package com.studio.ptd.guiro.recordaudio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.studio.ptd.guiro.R;

import java.util.ArrayList;

public class AudioRecordAdapter extends ArrayAdapter<AudioRecordItem> {
    Activity activity = null;
    ArrayList<AudioRecordItem> items = null;
    int layoutId;

    boolean selectionEnabled = false;

    public AudioRecordAdapter(Activity act, int layoutResource, ArrayList<AudioRecordItem> objects) {
        super(act, layoutResource, objects);
        this.activity = act;
        this.items = objects;
        this.layoutId = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View view = activity.getLayoutInflater().inflate(layoutId, null);
        // With an empty list the blank layout is returned unfilled.
        if (items.size() <= 0)
            return view;

        if (position >= 0) {
            TextView tvName = view.findViewById(R.id.tvAudioName);
            AudioRecordItem item = items.get(position);
            tvName.setText(item.getTitle());
            ImageView playImg = view.findViewById(R.id.imgPlay);
            playImg.setBackgroundResource(item.isSelected() ? R.drawable.stop : R.drawable.play);
        }

        return view;
    }
}
