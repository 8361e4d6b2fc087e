/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper),
 * not served: turns items' targets into pinyin, files them under index letters, and sorts them. */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    /** Sets each item's pinyin from its target (items that need pinyin only). */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    /** Sets each item's index tag from its pinyin: its first letter, or "#" when not a letter. */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);

    /** Converts, tags and sorts the items by tag ("#" last), then by pinyin. */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);
}
