/*
 * Keeps the animation type buttons usable only while the switch is on, by setting every child of
 * the settings screen's type group to the new checked state.
 */
package com.studio.ptd.guiro;

import android.widget.CompoundButton;

class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    SwitchCheckedListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (int i = 0; i < settingActivity.animationTypeGroup.getChildCount(); i++) {
            settingActivity.animationTypeGroup.getChildAt(i).setEnabled(isChecked);
        }
    }
}
