/*
 * Parses an XML result document with an Android pull parser into a flat list that mixes MusicList
 * objects for Songlist and radio elements with Music objects for music elements, in document
 * order. Each item is built only from the attributes of its start tag and nesting is not tracked,
 * so a music element inside a Songlist lands in the top-level list. getAttribute turns absent
 * attributes into empty strings, which the numeric parses then reject, leaving defaults.
 */
package cn.zenrevik.open;

import android.text.TextUtils;
import android.util.Xml;

import cn.zenrevik.open.bean.Music;
import cn.zenrevik.open.bean.MusicList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlResultParser
{

	public static List parse(String str) throws XmlPullParserException, IOException
	{
		Logger.debug("ajh.quku.dataparse", "data: " + str);
		XmlPullParser parser = Xml.newPullParser();
		// str must not be null, since getBytes is called on it.
		parser.setInput(new ByteArrayInputStream(str.getBytes()), "UTF-8");
		return parseItems(parser);
	}

	private static List parseItems(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		ArrayList list = new ArrayList();
		// only Songlist, radio and music tags produce items; the other tags are skipped
		for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
			if(eventType == XmlPullParser.START_TAG)
			{
				if("root".equalsIgnoreCase(parser.getName()) || "section".equalsIgnoreCase(parser.getName()) || "ad".equalsIgnoreCase(parser.getName()) || "ad_ar".equalsIgnoreCase(parser.getName()))
					continue;
				if("Songlist".equalsIgnoreCase(parser.getName()))
				{
					MusicList songlist = parseSonglist(parser);
					list.add(songlist);
				} else
				if("radio".equalsIgnoreCase(parser.getName()))
				{
					MusicList radio = parseRadio(parser);
					list.add(radio);
				} else
				if("music".equalsIgnoreCase(parser.getName()))
				{
					Music music = parseMusic(parser);
					// Only music with a nonzero id is kept; parseMusic leaves 0 when rid is
					// missing or not a number.
					if(music != null && music.getId() != 0L)
						list.add(music);
				}
			}
		return list;
	}

	private static Music parseMusic(XmlPullParser parser)
	{
		Music music = new Music();
		// Preset to 0 so a failed rid parse leaves the marker that parseItems filters on.
		music.setId(0L);
		String rid = getAttribute(parser, "rid");
		try
		{
			music.setId(Long.parseLong(rid));
		}
		catch(Exception e)
		{
		}
		music.setName(getAttribute(parser, "name"));
		music.setArtist(getAttribute(parser, "artist"));
		music.setAlbum(getAttribute(parser, "album"));
		String duration = getAttribute(parser, "duration");
		try
		{
			music.setDuring(Integer.valueOf(duration));
		}
		catch(Exception e)
		{
		}
		return music;
	}

	private static MusicList parseRadio(XmlPullParser parser)
	{
		MusicList playlist  = new MusicList();
		String id = getAttribute(parser, "radio_id");
		try
		{
			// An absent or non-numeric radio_id leaves the playlist id unset; unlike music, radios
			// are kept either way.
			playlist.setPlaylistid(Long.parseLong(id));
		}
		catch(NumberFormatException e)
		{
		}
		playlist.setName(getAttribute(parser, "name"));
		String img = getAttribute(parser, "img");
		// Only the first size suffix found, checked as _100, then _120, then _150, is rewritten,
		// and replace changes every occurrence of it: pic_120.jpg becomes picb.jpg.
		if(!TextUtils.isEmpty(img))
			if(img.contains("_100."))
				img = img.replace("_100.", "b.");
			else
			if(img.contains("_120."))
				img = img.replace("_120.", "b.");
			else
			if(img.contains("_150."))
				img = img.replace("_150.", "b.");
		playlist.setPic(img);
		playlist.setDigest(getAttribute(parser, "digest"));
		return playlist;
	}

	private static MusicList parseSonglist(XmlPullParser parser)
	{
		MusicList playlist  = new MusicList();
		String id = getAttribute(parser, "id");
		try
		{
			playlist.setPlaylistid(Long.parseLong(id));
		}
		catch(NumberFormatException e)
		{
		}
		playlist.setName(getAttribute(parser, "name"));
		String img = getAttribute(parser, "img");
		if(!TextUtils.isEmpty(img))
			if(img.contains("_100."))
				img = img.replace("_100.", "b.");
			else
			if(img.contains("_120."))
				img = img.replace("_120.", "b.");
			else
			if(img.contains("_150."))
				img = img.replace("_150.", "b.");
		playlist.setPic(img);
		playlist.setDigest(getAttribute(parser, "digest"));
		return playlist;
	}

	private static String getAttribute(XmlPullParser parser, String name)
	{
		String value = parser.getAttributeValue(null, name);
		// Null and empty values both come back as an empty string, so callers never receive null.
		if(TextUtils.isEmpty(value))
			value = "";
		return value;
	}
}
