/*
 * Settings screen that reads and writes two ints in the "GuiroPreferences" store. The first is an
 * animation key: 1 flower, 2 bubble, 3 star, 4 off, 5 fireball, 6 spark, the codes
 * AnimationLauncher switches on. The second is a music key from 1 to 4. onCreate binds the views,
 * loads the stored values into the radio groups and switch, and only then attaches
 * SwitchCheckedListener. Values are written back when the up arrow is pressed and again in
 * onPause.
 */
package com.studio.ptd.guiro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
    /**
     * Package-visible so that SwitchCheckedListener can enable or disable its buttons.
     */
    RadioGroup animationTypeGroup;
    RadioGroup musicTypeGroup;
    Switch animationSwitch;

    private void bindViews() {
        animationTypeGroup = findViewById(R.id.rgAnimationType);
        musicTypeGroup = findViewById(R.id.rgHangType);
        animationSwitch = findViewById(R.id.switchAnimation);
    }

    public void loadSettings() {
        SharedPreferences prefs = getSharedPreferences("GuiroPreferences", MODE_PRIVATE);

        // Missing keys give 4 and 1, so a first visit shows animation off with the type buttons
        // disabled and music type 1 checked.
        int animationKey = prefs.getInt("guiro_animationKey", 4);
        int musicKey = prefs.getInt("guiro_musicKey", 1);

        // A stored value outside 1..6 matches no case and leaves the group as the layout sets it.
        switch (animationKey) {
            case 1: {
                animationTypeGroup.check(R.id.rbTypeFlower);
                break;
            }
            case 2: {
                animationTypeGroup.check(R.id.rbTypeBubble);
                break;
            }
            case 3: {
                animationTypeGroup.check(R.id.rbTypeStar);
                break;
            }
            case 4: {
                // animation switched off: disable the type choices
                animationSwitch.setChecked(false);
                for (int i = 0; i < animationTypeGroup.getChildCount(); i++) {
                    animationTypeGroup.getChildAt(i).setEnabled(false);
                }
                break;
            }
            case 5: {
                animationTypeGroup.check(R.id.rbTypeFireball);
                break;
            }
            case 6: {
                animationTypeGroup.check(R.id.rbTypeSpark);
                break;
            }
        }

        switch (musicKey) {
            case 4: {
                musicTypeGroup.check(R.id.rbType4);
                break;
            }
            case 3: {
                musicTypeGroup.check(R.id.rbType3);
                break;
            }
            case 2: {
                musicTypeGroup.check(R.id.rbType2);
                break;
            }
            case 1: {
                musicTypeGroup.check(R.id.rbType1);
                break;
            }
        }
    }

    public void saveSettings() {
        SharedPreferences prefs = getSharedPreferences("GuiroPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int aniKey;
        int musicKey;

        // With the switch off, 4 is stored whatever type is checked, so the type choice is not
        // kept.
        if (!animationSwitch.isChecked()) {
            aniKey = 4;
        } else {
            switch (animationTypeGroup.getCheckedRadioButtonId()) {
                case R.id.rbTypeFlower: {
                    aniKey = 1;
                    break;
                }
                case R.id.rbTypeBubble: {
                    aniKey = 2;
                    break;
                }
                case R.id.rbTypeFireball: {
                    aniKey = 5;
                    break;
                }
                case R.id.rbTypeSpark: {
                    aniKey = 6;
                    break;
                }
                default:
                    // Covers rbTypeStar and also no selection. After loading key 4 nothing is
                    // checked, so turning the switch on and leaving stores 3.
                    aniKey = 3;
                    break;
            }
        }

        switch (musicTypeGroup.getCheckedRadioButtonId()) {
            case R.id.rbType4: {
                musicKey = 4;
                break;
            }
            case R.id.rbType3: {
                musicKey = 3;
                break;
            }
            case R.id.rbType2: {
                musicKey = 2;
                break;
            }
            // Covers rbType1 and also no selection, so the stored music key is always in 1..4.
            default:
                musicKey = 1;
                break;
        }

        editor.putInt("guiro_animationKey", aniKey);
        editor.putInt("guiro_musicKey", musicKey);
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation_setting);
        bindViews();
        // getSupportActionBar returns null when the theme has no action bar; the screen then works
        // without an up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            Log.e("Guiro", e.toString());
        }

        loadSettings();
        // Attached after loadSettings, so the switch state set while loading never reaches the
        // listener.
        animationSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            saveSettings();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause, which covers the back button and leaving the app, not only the up
        // arrow.
        saveSettings();
    }
}
