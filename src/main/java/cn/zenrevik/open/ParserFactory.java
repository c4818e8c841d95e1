/*
 * Maps a numeric parser type to one of the shared JSON parser singletons: 1 selects JsonListParser
 * and 2 selects JsonMusicListParser.
 */
package cn.zenrevik.open;

import cn.zenrevik.open.exception.KwRuntimeException;

public class ParserFactory {
    private static final ParserFactory INSTANCE = new ParserFactory();

    public static ParserFactory getInstance() {
        return INSTANCE;
    }

    private ParserFactory() {
    }

    public BeanParser createParser(int type) {
        BeanParser parser = null;
        switch (type) {
            case 1:
                parser = JsonListParser.getInstance();
                break;
            case 2:
                parser = JsonMusicListParser.getInstance();
                break;
            default:
                // Any other type, including 0, throws KwRuntimeException instead of returning
                // null.
                throw new KwRuntimeException("unsupport parser");
        }

        return parser;
    }
}
