/*
 * Maps the app-wide quality and image-size settings from the MusicUtil singleton to the numeric
 * codes the KW requests take; each call reads the setting afresh.
 */
package com.quanovo.netmusic.kwapi;

import cn.zenrevik.open.utils.http.req.GetSongImgReq;

import com.quanovo.netmusic.MusicUtil;

/**
 * KWMusic工具类
 */
public class KWMusicUtil {

    public static int getQuality() {
        // Codes do not follow quality order: LOW gives 2, MIDDLE gives 3 and HIGH gives 1;
        // anything else, including null, gives -1.
        MusicUtil.Quality quality = MusicUtil.getInstance().getQuality();
        if (quality == MusicUtil.Quality.LOW) {
            return 2; // 酷我API Type_2 标准音质
        } else if (quality == MusicUtil.Quality.MIDDLE) {
            return 3; // 酷我API Type_3 HQ音质

        } else if (quality == MusicUtil.Quality.HIGH) {
            return 1; // 酷我API Type_1 无损音质

        } else {
            return -1;
        }
    }


    public static int getImgSize() {
        // Any size outside the four listed, including null, gives -1.
        MusicUtil.ImgSize imgSize = MusicUtil.getInstance().getImageSize();
        if (imgSize == MusicUtil.ImgSize.SMALL) {

            return GetSongImgReq.SIZE_SMALL;
        } else if (imgSize == MusicUtil.ImgSize.MIDDLE) {
            return GetSongImgReq.SIZE_MIDDLE;
        } else if (imgSize == MusicUtil.ImgSize.BIG) {
            return GetSongImgReq.SIZE_BIG;
        } else if (imgSize == MusicUtil.ImgSize.BIGGER) {
            return GetSongImgReq.SIZE_BIGGER;
        } else {
            return -1;
        }
    }
}
