/*
 * Search result that also records which field was searched: title, artist or album.
 */
package com.quanovo.netmusic.result;

import com.quanovo.netmusic.request.SearchType;

public class SearchByTypeResult extends SearchResult {
    public SearchType searchType;
}
