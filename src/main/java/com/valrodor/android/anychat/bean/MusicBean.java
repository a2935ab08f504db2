/*
 * Mutable pair of strings, audioUrl and spans, with only the default constructor, so both start as
 * null until set.
 */
package com.valrodor.android.anychat.bean;

public class MusicBean {

    String audioUrl;

    String spans;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getSpans() {
        return spans;
    }

    public void setSpans(String spans) {
        this.spans = spans;
    }
}
