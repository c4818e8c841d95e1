/*
 * Holds one song's details as filled by the network layer, stamps its creation time, and treats a
 * song as valid only when its resource id is positive.
 */
package com.quanovo.netmusic.bean;

import android.util.Log;

/**
 * 歌曲信息
 */
public class MusicBean {
    public long mResId; // 歌曲id
    public String mLrcLink; // 歌词链接
    public String mTitle; // 名称
    public String mArtist; // 歌手名
    public String mArtistPic;
    public String mAlbum;
    public String mAlbumPic;
    public String mLyricist; // 作词者名
    public long mDuration;
    private long timeStamp;

    public MusicBean() {
        // Set once here; getTimeStamp returns this creation time in milliseconds.
        timeStamp = System.currentTimeMillis();
        Log.i("BaiduMTJ", "Music() ...timeStamp = " + timeStamp);
    }

    @Override
    public String toString() {
        return "Music [mSongId=" + mResId + ", mLrcLink=" + mLrcLink + ", mTitle=" + mTitle + ", mArtist=" + mArtist + ", mArtistPic=" + mArtistPic
                + ", mAlbum=" + mAlbum + ", mAlbumPic=" + mAlbumPic + ", mSongWriting=" + mLyricist + "]";
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * 是否为有效歌曲
     *
     * @return 资源id大于0时为有效
     */
    public boolean isValid() {
        // A new bean has mResId 0, so it stays invalid until an id above 0 is set.
        return mResId > 0;
    }

    public static boolean isValidId(long resId) {
        return resId > 0;
    }
}
