package com.valrodor.android;

import static org.junit.Assert.assertEquals;

import com.valrodor.android.utils.CharacterParser;

import org.junit.Test;

/**
 * The brand and bank lists are sorted and indexed by the first letter of getSelling.
 */
public class CharacterParserTest {

    private static String initial(String name) {
        return CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
    }

    @Test
    public void brandAndBankNamesGetTheirPinyinInitials() {
        String[] names = {"宝马", "奔驰", "大众", "丰田", "本田", "奥迪", "讴歌", "Jeep",
                "中国银行", "工商银行", "建设银行", "农业银行", "招商银行", "泸州银行"};
        String[] initials = {"B", "B", "D", "F", "B", "A", "O", "J",
                "Z", "G", "J", "N", "Z", "L"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], initials[i], initial(names[i]));
        }
        assertEquals("bm", CharacterParser.getInstance().getSelling("宝马"));
    }
}
