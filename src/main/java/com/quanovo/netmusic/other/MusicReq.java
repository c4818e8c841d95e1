/*
 * Immutable track request, keyed either by a numeric resource id or by a title and artist pair.
 */
package com.quanovo.netmusic.other;

public class MusicReq {
    /**
     * Stays 0 for title/artist requests, while id requests leave title and artist null.
     */
    private long resId = 0;  
    private String title;       
    private String artist;      
    
    public MusicReq(long id){
        resId = id;
    }
    
    public MusicReq(String title, String artist){
        this.title = title;
        this.artist = artist;
    }
    
    public long getResId(){
        return this.resId;
    }
    
    public String getTitle(){
        return this.title;
    }
    
    public String getArtist(){
        return this.artist;
    }
}
