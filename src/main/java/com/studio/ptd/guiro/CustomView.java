/*
 * A touch surface built from three stacked full-size images: a hidden background used only as a
 * colour map, the visible guiro foreground, and a line overlay whose visibility is read from
 * shared preferences. On touch, the colour under each finger is turned into a key index by
 * ColorMatcher. Only keys that were not held on the previous event are played through the
 * SoundPool, using the sound and stream id lists the caller supplies through the chained setters.
 * The static previousKeys links one touch event to the next. The background bitmap is built lazily
 * on the first touch and freed by releaseBitmap.
 */
package com.studio.ptd.guiro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CustomView extends FrameLayout implements View.OnTouchListener {
    ImageView lineView;
    Context context;
    ImageView foregroundView;
    ImageView backgroundView;
    Bitmap touchBitmap;
    private int instrument;
    private SoundPool soundPool;
    private ArrayList<Integer> streamIds;
    private ArrayList<Integer> soundIds;
    /**
     * Static, so every CustomView instance shares it. It holds the keys held during the last
     * handled event.
     */
    private static Set<Integer> previousKeys = new HashSet<>();
    /**
     * Cleared and refilled on each event with only the keys that started playing during that
     * event.
     */
    private ArrayList<Integer> playingKeys = new ArrayList<>();
    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //Get last state of the guiro line
        SharedPreferences preferenceManager = context.getSharedPreferences("GuiroPreferences", Context.MODE_PRIVATE);
        // False when the preference has never been written, so the line starts hidden.
        boolean visibleKey = preferenceManager.getBoolean("guiro_visibleKey", false);

        foregroundView = new ImageView(context);
        foregroundView.setImageResource(R.drawable.guiro_foreground);
        foregroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backgroundView = new ImageView(context);
        backgroundView.setImageResource(R.drawable.guiro_background);
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //Set invisible background view
        backgroundView.setVisibility(View.INVISIBLE);

        lineView = new ImageView(context);
        lineView.setImageResource(R.drawable.guiro_line);
        lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setLineVisibility(visibleKey);


        // Insertion order sets the z-order: background at the bottom, then the foreground, then
        // the line on top.
        addView(backgroundView);
        addView(foregroundView);
        addView(lineView);

        //Attach a touch listener on this custom view
        setOnTouchListener(this);
    }
    /**
     * Each setter returns this so calls can be chained, as MainActivity does in onResume.
     */
    public CustomView setInstrument(int instrument){
        this.instrument = instrument;
        return this;
    }
    public CustomView setSoundPool(SoundPool soundPool){
        this.soundPool = soundPool;
        return this;
    }
    public CustomView setStreamIds(ArrayList<Integer> streamIds){
        this.streamIds = streamIds;
        return this;
    }
    public CustomView setSoundIds(ArrayList<Integer> soundIds){
        this.soundIds = soundIds;
        return this;
    }
    public void releaseBitmap(){
        //Free the touch bitmap; it is decoded again on the next touch
        if (touchBitmap != null && !touchBitmap.isRecycled()) {
            touchBitmap.recycle();
            // Nulling the field makes the next onTouch rebuild the bitmap.
            touchBitmap = null;
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //Decode the bitmap of background view for first time
        if (touchBitmap == null){
            backgroundView.setDrawingCacheEnabled(true);
            // The result is kept in touchBitmap, so later touches skip this step until
            // releaseBitmap clears it.
            touchBitmap = Bitmap.createBitmap(backgroundView.getDrawingCache());
            backgroundView.destroyDrawingCache();
            backgroundView.setDrawingCacheEnabled(false);
            Log.d("TestBitmap", "Bitmap decoded");
        }
        // Masking removes the pointer-index bits, so a second finger's ACTION_POINTER_DOWN
        // compares equal to the constant.
        int touchAction = event.getAction() & MotionEvent.ACTION_MASK;
        if (touchAction == MotionEvent.ACTION_DOWN ||
                touchAction == MotionEvent.ACTION_POINTER_DOWN ||
                touchAction == MotionEvent.ACTION_UP ||
                touchAction == MotionEvent.ACTION_POINTER_UP ||
                touchAction == MotionEvent.ACTION_MOVE){
            //Click handle multi fingers

            //Offset of this view on the screen
            float offsetX = event.getRawX() - event.getX();
            // Raw minus local coordinates gives the view's position on screen. For example, rawX
            // 300 with getX 100 gives offsetX 200, which is added back to each pointer's local x
            // for the animation.
            float offsetY = event.getRawY() - event.getY();
            Set<Integer> nextKeys = new HashSet<Integer>();
            HashMap<Integer, Float> map = new HashMap<>();
            for (int i = 0; i < event.getPointerCount(); i++) {
                int playingKeyIndex = -1;
                try {
                    // getPixel throws IllegalArgumentException when a finger is outside the
                    // bitmap, for example after sliding off during a move. playingKeyIndex then
                    // stays -1 and the pointer is ignored.
                    int color = touchBitmap.getPixel((int)event.getX(i), (int)event.getY(i));
                    playingKeyIndex = ColorMatcher.findColorIndex(color);
                } catch (IllegalArgumentException ex) {
                    Log.d("ClickableArea", "x - y : " + event.getX(i) + " - " + event.getY(i));
                    Log.d("ClickableArea", "w - h : " + touchBitmap.getWidth() + " - " + touchBitmap.getHeight());
                }
                // Only non-negative indexes count as keys.
                if (playingKeyIndex >= 0) {
                    if (map.containsKey(playingKeyIndex)) {
                        map.put(playingKeyIndex, Math.max(event.getPressure(i), map.get(playingKeyIndex)));
                    } else {
                        map.put(playingKeyIndex, event.getPressure(i));
                    }

                    //Release the action
                    if (i == event.getActionIndex() && (touchAction == MotionEvent.ACTION_UP ||
                            touchAction == MotionEvent.ACTION_POINTER_UP))
                        continue;
                    //Play the animation
                    nextKeys.add(playingKeyIndex);
                    AnimationLauncher.playAnimation((Activity)this.context,
                            instrument, (int)(event.getX(i) + offsetX), (int)(event.getY(i) + offsetY));
                }
            }
            //Handle simple case multi fingers
            final Set<Integer> newKeys = new HashSet<>(nextKeys);
            // Only keys pressed since the last event play, so a held key does not retrigger on
            // every move. For example, previous {2} and next {2, 5} gives {5}.
            newKeys.removeAll(previousKeys);
            Iterator<Integer> it = newKeys.iterator();

            //Clear old list
            playingKeys.clear();

            while(it.hasNext()) {
                int key = it.next();
                playingKeys.add(key);
                try {
                    // The call plays at full left and right volume, priority 1, no loop and normal
                    // rate. The stream id is stored at the key's index, so streamIds must already
                    // have an entry there. Failures such as an out-of-range key or a missing pool
                    // are logged and skipped.
                    streamIds.set(key, soundPool.play(soundIds.get(key), 1, 1, 1, 0, 1f));
                } catch (Exception ex) {
                    Log.e("PianoLayout", "Key " + key + " not playable!");
                }
            }

            // Replacing the set lets a released key play again on its next press.
            previousKeys = nextKeys;
            return true;
        }
        // Other actions, such as ACTION_CANCEL, are not consumed.
        return false;
    }
    public void setLineVisibility(boolean visible){
        lineView.setVisibility(visible? VISIBLE : INVISIBLE);
    }
}
