package cn.zenrevik.open.utils.http.req;

import cn.zenrevik.open.bean.Music;

/**
 * 
 * 获取歌曲专辑图片url的请求参数Bean
 *
 */
public class GetSongImgReq extends PlainTextReq{
	
    /**
     * Size codes 1 to 4, smallest to largest; setSizeType does not check the range.
     */
    public static final int SIZE_SMALL = 1;
    public static final int SIZE_MIDDLE = 2;
    public static final int SIZE_BIG = 3;
    public static final int SIZE_BIGGER = 4;
    
    /**
     * Defaults to 0, which matches none of the SIZE_ constants until it is set.
     */
    private int sizeType;
    
    /**
     * Null until setMusic is called.
     */
    private Music music;

	/**
	 * @return the sizeType
	 */
	public int getSizeType() {
		return sizeType;
	}

	/**
	 * @param sizeType the sizeType to set
	 */
	public void setSizeType(int sizeType) {
		this.sizeType = sizeType;
	}

	/**
	 * @return the music
	 */
	public Music getMusic() {
		return music;
	}

	/**
	 * @param music the music to set
	 */
	public void setMusic(Music music) {
		this.music = music;
	}
    
}
