/*
 * Mutable record of fourteen playback status values. Twelve are ints: audio and file bitrates,
 * codec, durations, bits per sample, channels, error code, play speed, status, time and samples
 * per second. The other two are the strings filename and taskguid. It is filled either through the
 * fourteen-argument constructor or by setters after the empty constructor, and nothing ties one
 * field to another.
 */
package com.valrodor.android.anychat.bean;

public class StatusBean {

    /**
     * Every numeric field is a primitive int, so a value that was never set reads as 0 and cannot
     * be told apart from a real 0, such as an errorcode of zero.
     */
    private int audiobitrate;
    private int audiocodec;
    private int audioduration;
    private int bitspersample;
    private int channels;
    private int errorcode;
    private int filebitrate;
    private int fileduration;
    /**
     * filename and taskguid are the only reference fields, so they are the only ones that can be
     * null.
     */
    private String filename;
    private int playspeed;
    private int playstatus;
    private int playtime;
    private int samplespersec;
    private String taskguid;

    /**
     * Twelve of the fourteen parameters are ints that sit side by side, so swapping, for example,
     * playstatus and playtime at a call site compiles without warning. Keep call sites in exactly
     * this order.
     */
    public StatusBean(int audiobitrate, int audiocodec, int audioduration, int bitspersample, int channels,
                      int errorcode, int filebitrate, int fileduration, String filename, int playspeed,
                      int playstatus, int playtime, int samplespersec, String taskguid) {
        this.audiobitrate = audiobitrate;
        this.audiocodec = audiocodec;
        this.audioduration = audioduration;
        this.bitspersample = bitspersample;
        this.channels = channels;
        this.errorcode = errorcode;
        this.filebitrate = filebitrate;
        this.fileduration = fileduration;
        this.filename = filename;
        this.playspeed = playspeed;
        this.playstatus = playstatus;
        this.playtime = playtime;
        this.samplespersec = samplespersec;
        this.taskguid = taskguid;
    }

    /**
     * Leaves every int at 0 and both strings null until the setters run.
     */
    public StatusBean() {
    }

    public void setAudiobitrate(int audiobitrate) {
        this.audiobitrate = audiobitrate;
    }

    public int getAudiobitrate() {
        return audiobitrate;
    }

    public void setAudiocodec(int audiocodec) {
        this.audiocodec = audiocodec;
    }

    public int getAudiocodec() {
        return audiocodec;
    }

    public void setAudioduration(int audioduration) {
        this.audioduration = audioduration;
    }

    public int getAudioduration() {
        return audioduration;
    }

    public void setBitspersample(int bitspersample) {
        this.bitspersample = bitspersample;
    }

    public int getBitspersample() {
        return bitspersample;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getChannels() {
        return channels;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setFilebitrate(int filebitrate) {
        this.filebitrate = filebitrate;
    }

    public int getFilebitrate() {
        return filebitrate;
    }

    public void setFileduration(int fileduration) {
        this.fileduration = fileduration;
    }

    public int getFileduration() {
        return fileduration;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setPlayspeed(int playspeed) {
        this.playspeed = playspeed;
    }

    public int getPlayspeed() {
        return playspeed;
    }

    public void setPlaystatus(int playstatus) {
        this.playstatus = playstatus;
    }

    public int getPlaystatus() {
        return playstatus;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public int getPlaytime() {
        return playtime;
    }

    public void setSamplespersec(int samplespersec) {
        this.samplespersec = samplespersec;
    }

    public int getSamplespersec() {
        return samplespersec;
    }

    public void setTaskguid(String taskguid) {
        this.taskguid = taskguid;
    }

    public String getTaskguid() {
        return taskguid;
    }

}
