/*
 * Collects tracks similar to the resource mResId, with the response code, message, count and page.
 */
package com.quanovo.netmusic.result;

import com.quanovo.netmusic.bean.MusicBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SimilarMusicResult {
    public String mResponseMsg;
    public int mResponseCode;
    public int mCount;
    public int mPage;      
    public long mResId;
    /**
     * Appends keep order and duplicates; getItems returns this live list rather than a copy.
     */
    private List<MusicBean> mItems = new ArrayList<MusicBean>();
    
    public void addItem(MusicBean serverData) {
        mItems.add(serverData);
    }

    public void addItems(Collection<? extends MusicBean> serverData) {
        mItems.addAll(serverData);
    }
    
    public List<MusicBean> getItems() {
        return mItems;
    }
}
