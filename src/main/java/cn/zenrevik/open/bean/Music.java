/*
 * Song bean filled by the parsers. ParserRulesTest expects the XML duration attribute to land in
 * during, and an id of -1 when a JSON entry has neither musicrid nor id.
 */
package cn.zenrevik.open.bean;

/**
 * 歌曲信息
 */
public class Music extends KwBean {
	private long id;
	private String name;
	private String artist;
	private String album;
	/** 时长（秒） */
	private int during;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public int getDuring() {
		return during;
	}

	public void setDuring(int during) {
		this.during = during;
	}
}
