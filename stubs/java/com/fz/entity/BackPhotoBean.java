// Stands in for the missing com.fz helper library (entity.BackPhotoBean), written from its callers.
package com.fz.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A photo's path (a local file or a url), passed in Intents as a Parcelable. */
public class BackPhotoBean implements Parcelable {

    private final String path;

    public BackPhotoBean(String path) {
        this.path = path;
    }

    protected BackPhotoBean(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BackPhotoBean> CREATOR = new Creator<BackPhotoBean>() {
        @Override
        public BackPhotoBean createFromParcel(Parcel in) {
            return new BackPhotoBean(in);
        }

        @Override
        public BackPhotoBean[] newArray(int size) {
            return new BackPhotoBean[size];
        }
    };
}
