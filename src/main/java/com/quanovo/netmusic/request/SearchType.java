/*
 * Names the three fields a typed search can target: title, artist or album.
 */
package com.quanovo.netmusic.request;

public enum SearchType {
    TYPE_TITLE, TYPE_ARTIST, TYPE_ALBUM
}
