/*
 * Parses a JSON music list into a KwList whose entries are Music objects in the order of the
 * musiclist array, with paging taken from the lowercase total, pn and rn keys. Unlike
 * JsonListParser, no element is filtered out by its id.
 */
package cn.zenrevik.open;

import cn.zenrevik.open.bean.KwBean;
import cn.zenrevik.open.bean.KwList;
import cn.zenrevik.open.bean.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see cn.zenrevik.open.BeanParser Parse a music list json into a KwList
 */
public class JsonMusicListParser extends BeanParser {

    private static final JsonMusicListParser INSTANCE = new JsonMusicListParser();

    private JsonMusicListParser() {
    }

    public static JsonMusicListParser getInstance() {
        return INSTANCE;
    }

    @Override
    public KwBean parse(String resp) {
        JSONObject jobj = null;

        try {
            jobj = new JSONObject(resp);
        } catch (JSONException e) {
            return null;
        }

        KwList musicList = new KwList();
        musicList.setTOTAL(jobj.optInt("total"));
        musicList.setPN(jobj.optInt("pn"));
        musicList.setRN(jobj.optInt("rn"));
        List<KwBean> abslist = new ArrayList<KwBean>();

        JSONArray jArray = jobj.optJSONArray("musiclist");

        if (jArray == null || jArray.length() <= 0) {
            // A missing or empty musiclist still returns the paging fields, but setAbslist is
            // never called.
            return musicList;
        }

        JSONObject json = null;

        for (int i = 0; i < jArray.length(); i++) {
            json = jArray.optJSONObject(i);

            Music song = new Music();

            song.setName(json.optString("name"));
            song.setAlbum(json.optString("album"));
            song.setArtist(json.optString("artist"));
            
            
            // An absent musicrid reads as -1 and falls back to id: {id:42} gives 42,
            // {musicrid:7,id:42} gives 7, and if both are absent the id is -1.
            if (json.optLong("musicrid", -1) == -1) {
                song.setId(json.optLong("id", -1));
            } else {
                song.setId(json.optLong("musicrid", -1));
            }
            abslist.add(song);
        }

        musicList.setAbslist(abslist);

        return musicList;
    }
}
