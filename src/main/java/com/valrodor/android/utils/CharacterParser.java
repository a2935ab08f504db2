package com.valrodor.android.utils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns Chinese text into the pinyin initials of its characters, for sorting and indexing lists by
 * letter. "宝马" gives "bm"; Latin letters, digits and other characters are kept as they are.
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * GB2312 level-1 hanzi are ordered by pinyin. Each value is the area-position code
     * ((byte1 - 160) * 100 + (byte2 - 160)) of the first character with the letter at the same
     * index; the last value ends the level-1 block.
     */
    private static final int[] SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] SECTION_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * Level-2 hanzi (ordered by radical, not by sound) that start or appear in car brand, dealer and
     * bank names.
     */
    private static final Map<Character, Character> OTHER = new HashMap<>();

    static {
        String chars = "讴泸衢骐莞祺吒岚昊睿漯濮亳婺甬邳沭溧邗钛氪鑫晟昶泓沅浏醴攸黟歙";
        String letters = "olqqgqzlhrlpbwypslhtkxschyllyys";
        for (int i = 0; i < chars.length(); i++) {
            OTHER.put(chars.charAt(i), letters.charAt(i));
        }
    }

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * Returns the text with every Chinese character replaced by the initial of its pinyin.
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            buffer.append(convert(chs.charAt(i)));
        }
        return buffer.toString();
    }

    private char convert(char c) {
        if (c < 128) {
            return c;
        }
        int code = gbCode(c);
        if (code >= SECTION_START[0] && code < SECTION_START[SECTION_START.length - 1]) {
            for (int i = SECTION_LETTER.length - 1; i >= 0; i--) {
                if (code >= SECTION_START[i]) {
                    return SECTION_LETTER[i];
                }
            }
        }
        Character letter = OTHER.get(c);
        return letter != null ? letter : c;
    }

    /**
     * The GB2312 area-position code of one character, or -1 when GB2312 has no two-byte code for it.
     */
    private int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return -1;
        }
        return ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
    }
}
