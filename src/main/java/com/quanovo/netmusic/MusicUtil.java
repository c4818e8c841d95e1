/*
 * Keeps shared music settings, a Quality and an ImgSize, in a lazily created instance; the
 * defaults are LOW and BIG until a setter changes them.
 */
package com.quanovo.netmusic;

public class MusicUtil {
	private static final int DEFAULT_IMGSIZE = 3;
	private static final int DEFAULT_MUSIC_QUALITY = 2;  
	
	public static enum Quality {
		LOW, MIDDLE, HIGH
	};
	public static enum ImgSize {
		SMALL, MIDDLE, BIG, BIGGER
	};
	
	private Quality quality = Quality.LOW;
	private ImgSize imageSize = ImgSize.BIG;
	private static MusicUtil instance;
	
	/**
	 * Public, so new MusicUtil() makes a separate object whose settings getInstance() callers
	 * never see.
	 */
	public MusicUtil() {
		initQuality();
	}
	
	private void initQuality() {
	}
	
	public static MusicUtil getInstance() {
		// The instance is created on the first call only; later calls return the same object.
		if (instance == null) {
			instance = new MusicUtil();
		}
		return instance;
	}

	/**
	 * @return the quality
	 */
	public Quality getQuality() {
		return quality;
	}

	/**
	 * @param quality the quality to set
	 */
	public void setQuality(Quality quality) {
		this.quality = quality;
	}

	/**
	 * @return the imageSize
	 */
	public ImgSize getImageSize() {
		return imageSize;
	}

	/**
	 * @param imageSize the imageSize to set
	 */
	public void setImageSize(ImgSize imageSize) {
		this.imageSize = imageSize;
	}
}
