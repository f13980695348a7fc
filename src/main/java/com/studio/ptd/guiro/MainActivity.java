/*
 * The guiro's main screen. It loads the note set chosen in preferences into a SoundPool and hands
 * the pool and id lists to CustomView. Its buttons record from the microphone into a timestamped
 * 3GP file, play back that recording, lock the controls, toggle the guide line, and open the
 * settings, the recording list or a menu. onResume reloads preferences and sounds and rewires
 * CustomView, so changes made in SettingActivity take effect on return. onPause stops any
 * recording or playback, onStop frees the touch bitmap, and onDestroy releases the pool.
 */
package com.studio.ptd.guiro;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.studio.ptd.guiro.recordaudio.RecordListActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Written only by onRequestPermissionsResult and read by the record button.
     */
    private boolean permissionGranted = false;
    //Sound reference
    private CustomView customView;
    private SoundPool soundPool;
    /**
     * The same list objects are handed to CustomView. loadSounds clears and refills them in place,
     * so CustomView sees the new sounds through its existing references.
     */
    private ArrayList<Integer> soundIds = new ArrayList<>();
    private ArrayList<Integer> streamIds = new ArrayList<>();
    //Setting reference
    private int animationKey;
    private int musicKey;
    //Recorder reference
    private MediaRecorder recorder;
    ImageButton recordButton;
    ImageButton myRecordButton;
    ImageButton lockButton;
    ImageButton effectsButton;
    ImageButton lineButton;
    ImageButton moreAppButton;
    ImageButton playButton;
    boolean recording = false;
    boolean playing = false;
    MediaPlayer player = null;
    /**
     * The path of the last recording started here. The play button reads it.
     */
    String recordingPath = null;
    /**
     * While true, onResume leaves the disabled controls alone.
     */
    boolean locked = false;

    /**
     * musicKey 1 to 3 picks a note set; any other value falls back to notes4. The old samples are
     * unloaded and both lists cleared first, so reloading does not append a second set.
     */
    private void loadSounds(int musicKey){
        for (int soundId : soundIds) {
            soundPool.unload(soundId);
        }
        soundIds.clear();
        streamIds.clear();
        TypedArray typedArray = null;
        switch(musicKey){
            case 1:
                typedArray = this.getResources().obtainTypedArray(R.array.notes);
                break;
            case 2:
                typedArray = this.getResources().obtainTypedArray(R.array.notes2);
                break;
            case 3:
                typedArray = this.getResources().obtainTypedArray(R.array.notes3);
                break;
            default:
                typedArray = this.getResources().obtainTypedArray(R.array.notes4);
                break;
        }

        for (int i = 0; i < typedArray.length(); i++) {
            int resID = typedArray.getResourceId(i, -1);
            // An entry that is not a resource adds no sound, but streamIds still gets one null
            // slot per array entry. CustomView later overwrites these slots by key index.
            if (resID != -1) {
                // load returns an id at once, with priority 1.
                soundIds.add(soundPool.load(this.getApplicationContext(), resID, 1));
            }
            streamIds.add(null);
        }
        typedArray.recycle();
    }
    private void loadPreferences(){
        SharedPreferences preferenceManager = getSharedPreferences("GuiroPreferences", Context.MODE_PRIVATE);

        // The defaults are animation 4 and note set 1 when nothing is saved.
        animationKey = preferenceManager.getInt("guiro_animationKey", 4);
        musicKey = preferenceManager.getInt("guiro_musicKey", 1);
        loadSounds(musicKey);
    }
    /**
     * Callers must check that player is non-null first.
     */
    private void stopPlayback() {
        playing = false;
        player.release();
        player = null;
    }
    /**
     * Assumes a started recorder, so callers check for null. stop comes before release.
     */
    private void stopRecording(){
        recorder.stop(); //Stop recording
        recorder.release();  //Release resources
        recorder = null;
        recording = false; //Reset state
    }
    public String createRecordingFile() {
        // Recordings go into a Guiro folder under the public Music directory.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Guiro");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.d("Guiro", "getAudioStorageDir: Fail to create directory!");
                // A null return tells onClick to report the failure and skip recording.
                return null;
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        // Names are GUI_ plus a yyyyMMdd_HHmmss stamp, so two recordings started in the same
        // second get the same path.
        return (storageDir.getAbsolutePath() + "/GUI_" + timeStamp + ".3gp");
    }
    public void initSoundPool(){
        //Let the volume keys control the music stream
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //Create sound pool
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }
    public void bindViews(){
        recordButton = findViewById(R.id.btnRecord);
        myRecordButton = findViewById(R.id.btnMyRecord);
        playButton = findViewById(R.id.btnPlay);
        lockButton = findViewById(R.id.btnLock);
        effectsButton = findViewById(R.id.btnEffects);
        lineButton = findViewById(R.id.rate_app);
        moreAppButton = findViewById(R.id.more_app);
        customView= findViewById(R.id.customView);
        SharedPreferences preferenceManager = getSharedPreferences("GuiroPreferences", Context.MODE_PRIVATE);
        // The icon follows the same saved flag that CustomView reads for the line's initial
        // visibility.
        lineButton.setBackgroundResource(preferenceManager.getBoolean("guiro_visibleKey", false) ?
                R.drawable.ic_visibility : R.drawable.ic_visibility_off);
    }
    @Override
    public void onClick(View v) {
        if (v == recordButton) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Request permission to write external storage, required api 23+
                String[] PERMISSIONS = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                };
                // Requesting is needed if either permission is missing. The request code 30 is
                // matched in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 30);
                    // The answer arrives later through the callback, so permissionGranted still
                    // reflects an earlier request. On a first request this returns, and recording
                    // starts only on a later tap after the user grants.
                    if (!permissionGranted){
                        return;
                    }
                }
            }
            if (!recording) { //Start record
                // Play, the recording list and effects are disabled while recording. The record
                // button turns into a stop button.
                playButton.setEnabled(false);
                playButton.setBackgroundResource(R.drawable.play_disable);
                myRecordButton.setEnabled(false);
                myRecordButton.setBackgroundResource(R.drawable.my_record_disable);
                recordButton.setBackgroundResource(R.drawable.stop_record);
                effectsButton.setEnabled(false);
                effectsButton.setBackgroundResource(R.drawable.effect_disable);

                //Start recording
                recorder = new MediaRecorder();
                //Record from the microphone
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //Set recording encode format
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                //Set recording audio encoder
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                //Create recording file
                recordingPath = createRecordingFile();
                if (recordingPath != null){
                    recorder.setOutputFile(recordingPath);
                    try {
                        recorder.prepare();
                        recorder.start();
                        recording = true;
                        Toast.makeText(getApplicationContext(), "Start recording", Toast.LENGTH_SHORT).show();
                    } catch (IOException ex) {
                        Toast.makeText(getApplicationContext(), "Unexpected exception: " + ex.toString(), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Unexpected exception: " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "Fail to create saving folder!", Toast.LENGTH_SHORT).show();
                }
                if (!recording) {
                    // Start failed: free the recorder and give the controls back. Play stays
                    // disabled, as recordingPath no longer names a finished recording.
                    recorder.release();
                    recorder = null;
                    recordButton.setBackgroundResource(R.drawable.record);
                    myRecordButton.setEnabled(true);
                    myRecordButton.setBackgroundResource(R.drawable.my_record);
                    effectsButton.setEnabled(true);
                    effectsButton.setBackgroundResource(R.drawable.effect);
                }
            }
            else{ //Stop recording
                recordButton.setBackgroundResource(R.drawable.record);
                // Play becomes available only after a recording has been stopped.
                playButton.setEnabled(true);
                playButton.setBackgroundResource(R.drawable.play);
                myRecordButton.setEnabled(true);
                myRecordButton.setBackgroundResource(R.drawable.my_record);
                effectsButton.setEnabled(true);
                effectsButton.setBackgroundResource(R.drawable.effect);

                stopRecording();
                Toast.makeText(getApplicationContext(), "Stop recording", Toast.LENGTH_SHORT).show();
            }
        }
        else if (v == myRecordButton) {
            startActivity(new Intent(this, RecordListActivity.class));
        }
        else if(v == playButton) {
            if(!playing) {
                recordButton.setEnabled(false);
                recordButton.setBackgroundResource(R.drawable.record_disable);
                playButton.setBackgroundResource(R.drawable.stop);
                player = new MediaPlayer();
                try {
                    // Plays whatever recordingPath currently names. An IOException restores the
                    // buttons and frees the new player.
                    player.setDataSource(recordingPath);
                    player.prepare();
                }
                catch (IOException ex) {
                    Toast.makeText(getApplicationContext(), "Unexpected exception: " + ex.toString(), Toast.LENGTH_SHORT).show();
                    recordButton.setEnabled(true);
                    recordButton.setBackgroundResource(R.drawable.record);
                    playButton.setBackgroundResource(R.drawable.play);
                    stopPlayback();
                    return;
                }
                player.start();
                playing = true;
                // Only the activity is handed to the completion listener.
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
            }
            else {
                recordButton.setEnabled(true);
                playButton.setBackgroundResource(R.drawable.play);

                stopPlayback();
                Toast.makeText(getApplicationContext(), "Stop playing!", Toast.LENGTH_SHORT).show();
            }
        }
        else if(v == lockButton){
            if (!locked)
            {
                locked = true;
                lockButton.setBackgroundResource(R.drawable.unlock);

                // Locking ends any playback or recording before every control except lock is
                // disabled.
                if (player != null) {
                    stopPlayback();
                }
                if (recorder != null) {
                    stopRecording();
                }
                playButton.setBackgroundResource(R.drawable.play_disable);
                recordButton.setBackgroundResource(R.drawable.record_disable);
                myRecordButton.setEnabled(false);
                myRecordButton.setBackgroundResource(R.drawable.my_record_disable);
                recordButton.setEnabled(false);
                playButton.setEnabled(false);
                effectsButton.setEnabled(false);
                effectsButton.setBackgroundResource(R.drawable.effect_disable);
            }
            else{
                locked = false;
                lockButton.setBackgroundResource(R.drawable.lock);

                //Re enable them
                myRecordButton.setEnabled(true);
                myRecordButton.setBackgroundResource(R.drawable.my_record);
                recordButton.setEnabled(true);
                recordButton.setBackgroundResource(R.drawable.record);
                effectsButton.setEnabled(true);
                effectsButton.setBackgroundResource(R.drawable.effect);
            }
        }
        else if (v == effectsButton){
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
        }
        else if (v == lineButton){
            //Get last state of the guiro line
            SharedPreferences preferenceManager = getSharedPreferences("GuiroPreferences", Context.MODE_PRIVATE);
            // The saved value is the current state. It is flipped for the view and icon, then the
            // new value is stored with apply.
            boolean visibleKey = preferenceManager.getBoolean("guiro_visibleKey", false);
            customView.setLineVisibility(!visibleKey);
            lineButton.setBackgroundResource( !visibleKey ?
                    R.drawable.ic_visibility : R.drawable.ic_visibility_off);

            //Save visible key to preferences
            SharedPreferences.Editor editor = preferenceManager.edit();
            editor.putBoolean("guiro_visibleKey", !visibleKey );
            editor.apply();
        }
        else if(v == moreAppButton){
            // Menu item handling is delegated to PopupMenuItemClickListener with this activity.
            PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this));
            popupMenu.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        //Set admob id
        MobileAds.initialize(this, getString(R.string.app_id_ads));

        //Init source
        bindViews();
        initSoundPool();
        // Sounds are loaded here, and onResume loads them again, unloading this first set.
        loadPreferences();

        //Show ads
        AdView adView= findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);

        // Play starts disabled because no recording has been made in this activity yet.
        playButton.setEnabled(false);

        //Register handlers
        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        myRecordButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
    }
    @Override
    protected void onPause() {
        super.onPause();

        //Release and reset
        if(player != null) {
            // Recording and playback never continue while the activity is paused.
            stopPlayback();
        }
        if (recorder != null) {
            stopRecording();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Reset on every result, so a denial after an earlier grant blocks recording again.
        permissionGranted = false;
        if (requestCode == 30) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.d("HangDrum", "Permission Granted");
                permissionGranted = true;
            } else {
                Log.d("HangDrum", "Permission Failed");
                Toast.makeText(getApplicationContext(), "You must allow permission write external storage to your mobile device to use this function!", Toast.LENGTH_SHORT).show();
                permissionGranted = false;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(!locked) { //Do not clear UI on resume while activity is locked
            playButton.setBackgroundResource(R.drawable.play);
            recordButton.setBackgroundResource(R.drawable.record);
            recordButton.setEnabled(true);
            myRecordButton.setEnabled(true);
            effectsButton.setEnabled(true);
            effectsButton.setBackgroundResource(R.drawable.effect);
        }

        // Reloading picks up changes made in SettingActivity, after which the fresh values are
        // passed to CustomView.
        loadPreferences();
        customView.setInstrument(animationKey).setStreamIds(streamIds).setSoundIds(soundIds).setSoundPool(soundPool);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // CustomView rebuilds the bitmap on its next touch.
        customView.releaseBitmap();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the pool also frees every sound loaded into it.
        soundPool.release();
    }
}
