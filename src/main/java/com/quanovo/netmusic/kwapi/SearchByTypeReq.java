/*
 * Adds a SearchType to the library's SearchReq so the listener in searchMusicByType can read the
 * search kind back from the request it receives.
 */
package com.quanovo.netmusic.kwapi;

import cn.zenrevik.open.utils.http.req.SearchReq;

import com.quanovo.netmusic.request.SearchType;

/**
 * 用于KW::KWApi().search()方法的搜索类型参数
 * 与ＫＷ的ＳｅａｒｃｈＲｅｑｕｅｓｔ的数据相比，多加了搜索类型属性
 */
public class SearchByTypeReq extends SearchReq {
    private SearchType searchType; // 搜索类型

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }
}
