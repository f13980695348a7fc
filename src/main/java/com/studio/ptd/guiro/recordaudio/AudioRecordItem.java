/*
 * Holds one recording's display name and file path plus a selected flag. The flag starts false and
 * marks the row now playing, and only code in this package can change it.
 */
package com.studio.ptd.guiro.recordaudio;

public class AudioRecordItem {
    private String title, path;
    private boolean selected;

    public AudioRecordItem(String title, String path) {
        this.title = title;
        this.path = path;
        this.selected = false;
    }

    public String getTitle() {
        return title;
    }

    void setSelected(boolean selected) {this.selected = selected;}

    public String getPath() {
        return path;
    }

    boolean isSelected() {
        return selected;
    }
}
