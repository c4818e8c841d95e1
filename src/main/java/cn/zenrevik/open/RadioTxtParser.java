/*
 * Reads GBK-encoded radio text line by line and turns each tab-separated record into a Music
 * through parseLine, collecting them in a LinkedList in file order. parseStream owns the stream it
 * is given: it wraps it in buffering and a reader and closes all of them when done. Lines that
 * parseLine rejects are skipped, while any exception during reading ends the loop and the records
 * gathered so far are returned.
 */
package cn.zenrevik.open;

import android.text.TextUtils;

import cn.zenrevik.open.bean.Music;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.LinkedList;

/**
 * 解析Radio<br>
 * format: rid  artist  name ...（制表符分隔）
 */
public class RadioTxtParser {

    /**
     * parse the gbk text stream, one record per line
     * 
     * @param stream the input stream
     * @return the parsed music list, or null if the stream is null
     */
    public static Collection parseStream(InputStream stream) {

        if (stream == null) {
            Logger.error("RadioXmlParser", "[parse] bad params");
            return null;
        }

        String line = null;
        BufferedInputStream bin = null;
        Reader reader = null;
        BufferedReader buffer = null;
        LinkedList list = new LinkedList();

        try {
            bin = new BufferedInputStream(stream);
            reader = new InputStreamReader(bin,"gbk");
            buffer = new BufferedReader(reader);
            Music music = null;
            while ((line = buffer.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    String[] arr = line.split("\t");
                    // a three-column line whose last column is not a number stops the parsing
                    if(arr.length==3){
                        // The parsed value is discarded; only its NumberFormatException matters,
                        // and the catch below then returns the partial list.
                        Long.parseLong(arr[2]);
                    }
                }
                // Empty lines also reach parseLine, which logs a warning and returns null for
                // them.
                music = parseLine(line);
                if (music == null) {
                    continue;
                }

                list.add(music);
            }
        } catch (Exception e) {
            Logger.exception("RadioXmlParser", e);
        }finally{
            
            //finally resources
            if (buffer != null){
                // Closing the BufferedReader already closes the reader, the buffered stream and
                // the caller's stream beneath it; errors from the later closes are ignored.
                try {
                    buffer.close();
                } catch (Exception e) {
                }
            }
            if (reader != null){
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (bin != null){
                try {
                    bin.close();
                } catch (Exception e) {
                }
            }

            buffer = null;
            reader = null;
            bin = null;
        }

        return list;
    }

    /**
     * 解析一行记录：五列，列间用制表符分开，
     * 前三列依次为 id，artist，name
     * 
     * @param line 一行记录
     * @return 解析出的 Music，格式不符时返回 null
     */
    protected static Music parseLine(String line) {
        if (TextUtils.isEmpty(line)) {
            Logger.warn("RadioXmlParser", "[getMusicInfo] empty param");
            return null;
        }
        Logger.debug("RadioXmlParser", "[getMusicInfo] record = " + line);
        String[] columns = line.split("\t");
        // String.split drops trailing empty strings, so a record of 5, a and b followed by two
        // blank fields splits into three parts and is rejected.
        if (columns.length != 5) {
            Logger.warn("RadioXmlParser",
                    "[getMusicInfo] lenth = " + columns.length);
            return null;
        }

        if (!columns[0].matches("^\\d+$")) {
            Logger.warn("RadioXmlParser", "[getMusicInfo] reg match failed");
            return null;
        }

        Music music = new Music();
        try {
            // The digit check admits values too long for a long, such as twenty digits, so
            // parseLong can still fail and such records return null.
            music.setId(Long.parseLong(columns[0]));
        } catch (Exception e) {
            Logger.error("RadioXmlParser", "[getMusicInfo] rid invalid: "
                    + columns[0]);
            return null;
        }

        // The fourth and fifth columns only count toward the length check and are never read.
        music.setArtist(columns[1]);
        music.setName(columns[2]);

        return music;
    }

}
