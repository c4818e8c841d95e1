/*
 * Turns a JSON search-style response into a KwList: paging fields come from the top-level object,
 * and each entry of the abslist array goes to parseSong or parsePlaylist depending on which key it
 * carries. Entries that yield no bean are dropped, so the list holds only Music and MusicList
 * items in array order. parse uses only local variables, so the one shared instance can serve
 * repeated calls.
 */
package cn.zenrevik.open;

import cn.zenrevik.open.bean.KwBean;
import cn.zenrevik.open.bean.KwList;
import cn.zenrevik.open.bean.Music;
import cn.zenrevik.open.bean.MusicList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parse the json string into a KwList
 * 
 */
public class JsonListParser extends BeanParser {
    private static final JsonListParser INSTANCE = new JsonListParser();

    public static JsonListParser getInstance() {
        return INSTANCE;
    }

    @Override
    public KwBean parse(String resp) {

        JSONObject jobj = null;
        try {
            jobj = new JSONObject(resp);
        } catch (JSONException e) {
            // Text that org.json cannot read as an object gives null rather than an empty KwList,
            // so callers must tell a parse failure apart from an empty result.
            return null;
        }

        KwList list = new KwList();
        // parse and construct the api result object
        list.setPN(jobj.optInt("PN"));
        list.setRN(jobj.optInt("RN"));
        list.setTOTAL(jobj.optInt("TOTAL"));
        list.setARTISTPIC(jobj.optString("ARTISTPIC"));
        // add the abslist
        KwBean item = null;
        List abslist = new ArrayList();

        if (jobj.has("abslist")) {
            JSONArray jArray = jobj.optJSONArray("abslist");

            if (jArray != null && jArray.length() > 0) {
                JSONObject json = null;
                for (int i = 0; i < jArray.length(); i++) {
                    // Reset on every pass so an entry that matches no branch is not added again as
                    // the previous item.
                    item = null;
                    json = jArray.optJSONObject(i);
                    if (json != null) {
                        if (json.has("MUSICRID")) {
                            // MUSICRID is tested first, so an entry carrying both MUSICRID and
                            // playlistid becomes a song.
                            item = parseSong(json);
                        } else if (json.has("ARTISTID")) {

                        } else if (json.has("playlistid")) {
                            item = parsePlaylist(json);
                        }
                    }

                    if (item != null) {
                        abslist.add(item);
                    }
                }
            }
        }
        list.setAbslist(abslist);

        return list;
    }

    private static Music parseSong(JSONObject json) {
        Music song = new Music();

        song.setAlbum(json.optString("ALBUM"));
        song.setArtist(json.optString("ARTIST"));
        song.setName(json.optString("SONGNAME"));

        // A MUSICRID of MUSIC_12345 gives id 12345; a remainder that is not a number, or is zero
        // or negative, makes parseSong return null so parse skips the entry.
        String sid = json.optString("MUSICRID").replace("MUSIC_", "");
        song.setDuring(json.optInt("DURATION"));
        long rid = -1;

        try {
            rid = Long.parseLong(sid);
        } catch (NumberFormatException e) {
        }

        if (rid > 0) {
            song.setId(rid);

            return song;
        }

        return null;
    }

    private static MusicList parsePlaylist(JSONObject json) {

        MusicList playlist = new MusicList();

        // playlistid defaults to 0 and is not checked, so playlist entries are kept even without
        // an id.
        playlist.setPlaylistid(json.optLong("playlistid", 0));
        playlist.setCount(json.optInt("songnum", 0));
        playlist.setName(json.optString("name"));
        playlist.setPic(json.optString("pic"));

        return playlist;
    }
}
