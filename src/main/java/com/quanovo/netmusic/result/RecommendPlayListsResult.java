/*
 * Holds the recommended playlists from one response, with its response code and message.
 */
package com.quanovo.netmusic.result;

import com.quanovo.netmusic.bean.PlayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecommendPlayListsResult {
    public String mResponseMsg;
    public int mResponseCode;    
    /**
     * Starts empty; addItem and addItems append and keep duplicates, and getItems hands out this
     * live list.
     */
    private List<PlayList> mItems = new ArrayList<PlayList>();
    
    public void addItem(PlayList serverData) {
        mItems.add(serverData);
    }

    public void addItems(Collection<? extends PlayList> serverData) {
        mItems.addAll(serverData);
    }
    
    public List<PlayList> getItems() {
        return mItems;
    }
}
