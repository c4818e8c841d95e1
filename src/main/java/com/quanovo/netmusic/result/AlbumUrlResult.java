/*
 * Mutable holder pairing a resource id with its album URL and its response code and message.
 */
package com.quanovo.netmusic.result;

public class AlbumUrlResult {
    public long mResid;
    public String mResponseMsg;
    public int mResponseCode;
    public String mAlbumUrl;
}
