package com.valrodor.android.bean;

/**
 * Reply of a file upload: the stored file's url, and videoUrl for a video.
 */
public class UploadBean {
    private String url;
    private String videoUrl;

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String toString() {
        return "UploadBean{url=" + url
                + ", videoUrl=" + videoUrl
                + "}";
    }
}
