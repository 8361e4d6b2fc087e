/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl),
 * not served. Without a pinyin library, the "pinyin" of a text is the pinyin initial of each
 * character: Latin letters as they are (upper case), Chinese characters by where their GB2312 code
 * falls in the pinyin-ordered first-level table, anything else as itself. Items with the same
 * initials are ordered by the GB2312 codes of their text, which follow pinyin order. */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gives each item only the pinyin initials of its target, tags it by the first one and sorts on
 * tag, then initials, then GB2312 bytes. The library writes full upper-case pinyin instead, so
 * items that differ only past their initials tie here and fall back to GB2312 order.
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** First GB2312 code of each initial's block, in pinyin order; the table ends at 0xD7F9. */
    private static final int[] BLOCK_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};
    private static final char[] BLOCK_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    private static final int TABLE_END = 0xD7F9;

    static char initial(char c) {
        if (c >= 'a' && c <= 'z') {
            return Character.toUpperCase(c);
        }
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        // A character past the first-level table keeps itself, so an item starting with one is
        // filed under "#", whereas the library's pinyin lookup gives it a letter.
        if (code < BLOCK_STARTS[0] || code > TABLE_END) {
            return c;
        }
        for (int i = BLOCK_STARTS.length - 1; i >= 0; i--) {
            if (code >= BLOCK_STARTS[i]) {
                return BLOCK_LETTERS[i];
            }
        }
        return c;
    }

    static String pinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        return sb.toString();
    }

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                bean.setBaseIndexPinyin(pinyin(bean.getTarget()));
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                String py = bean.getBaseIndexPinyin();
                char first = py == null || py.isEmpty() ? '#' : py.charAt(0);
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        fillInexTag(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                String ta = a.getBaseIndexTag() == null ? "#" : a.getBaseIndexTag();
                String tb = b.getBaseIndexTag() == null ? "#" : b.getBaseIndexTag();
                if (!ta.equals(tb)) {
                    if ("#".equals(ta)) {
                        return 1;
                    }
                    if ("#".equals(tb)) {
                        return -1;
                    }
                    return ta.compareTo(tb);
                }
                String pa = a.getBaseIndexPinyin() == null ? "" : a.getBaseIndexPinyin();
                String pb = b.getBaseIndexPinyin() == null ? "" : b.getBaseIndexPinyin();
                int byPinyin = pa.compareTo(pb);
                return byPinyin != 0 ? byPinyin : compareCodes(a.getTarget(), b.getTarget());
            }
        });
        return this;
    }

    private static int compareCodes(String a, String b) {
        byte[] x = a == null ? new byte[0] : a.getBytes(GB2312);
        byte[] y = b == null ? new byte[0] : b.getBytes(GB2312);
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int d = (x[i] & 0xFF) - (y[i] & 0xFF);
            if (d != 0) {
                return d;
            }
        }
        return x.length - y.length;
    }
}
