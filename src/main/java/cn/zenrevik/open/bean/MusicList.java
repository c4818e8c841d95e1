/*
 * Playlist or radio bean built by the parsers. Radios carry negative ids such as -6001, count
 * comes from a JSON songnum, and pic holds the picture address after the XML parser has rewritten
 * its size suffix.
 */
package cn.zenrevik.open.bean;

/**
 * 歌单或电台
 */
public class MusicList extends KwBean {
	private long playlistid;
	private int count;
	private String name;
	private String pic;
	private String digest;

	public long getPlaylistid() {
		return playlistid;
	}

	public void setPlaylistid(long playlistid) {
		this.playlistid = playlistid;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}
}
