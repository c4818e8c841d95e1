/*
 * Plain holder for one recommended playlist, filled field by field in getRecommendPlayLists: id,
 * name, cover picture and song count.
 */
package com.quanovo.netmusic.bean;

/**
 * 歌单（网络）
 */
public class PlayList {
    public long playlistid; // 唯一标识
    public String name;
    public String pic;
    public int count;

    @Override
    public String toString() {
        return "PlayListBean{" +
                "playlistid=" + playlistid +
                ", name='" + name + '\'' +
                ", pic='" + pic + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
