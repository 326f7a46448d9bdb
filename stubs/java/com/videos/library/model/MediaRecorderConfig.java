// Stand-in for the video recorder library's MediaRecorderConfig (com.videos.library.model): the
// settings handed to MediaRecorderActivity. Without a camera or encoder, the compress and bitrate
// modes, frame rate and thumbnail time are accepted and not used; size and time limits are kept.
package com.videos.library.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaRecorderConfig implements Parcelable {
    private final int width;
    private final int height;
    private final int recordTimeMax;
    private final int recordTimeMin;

    private MediaRecorderConfig(int width, int height, int recordTimeMax, int recordTimeMin) {
        this.width = width;
        this.height = height;
        this.recordTimeMax = recordTimeMax;
        this.recordTimeMin = recordTimeMin;
    }

    public int getSmallVideoWidth() {
        return width;
    }

    public int getSmallVideoHeight() {
        return height;
    }

    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    public int getRecordTimeMin() {
        return recordTimeMin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(recordTimeMax);
        dest.writeInt(recordTimeMin);
    }

    public static final Creator<MediaRecorderConfig> CREATOR = new Creator<MediaRecorderConfig>() {
        @Override
        public MediaRecorderConfig createFromParcel(Parcel in) {
            return new MediaRecorderConfig(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public MediaRecorderConfig[] newArray(int size) {
            return new MediaRecorderConfig[size];
        }
    };

    public static class Buidler {
        private int width = 360;
        private int height = 480;
        private int recordTimeMax = 10000;
        private int recordTimeMin = 1500;

        public Buidler doH264Compress(AutoVBRMode mode) {
            return this;
        }

        public Buidler setMediaBitrateConfig(AutoVBRMode mode) {
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            this.width = width;
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            this.height = height;
            return this;
        }

        public Buidler recordTimeMax(int ms) {
            recordTimeMax = ms;
            return this;
        }

        public Buidler maxFrameRate(int fps) {
            return this;
        }

        public Buidler captureThumbnailsTime(int second) {
            return this;
        }

        public Buidler recordTimeMin(int ms) {
            recordTimeMin = ms;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(width, height, recordTimeMax, recordTimeMin);
        }
    }
}
