/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean), in
 * the app's Parcelable variant, not served: an index item whose letter comes from the pinyin of
 * its target text (unless isNeedToPinyin is false, when the tag set by the app is kept). The base
 * fields (tag, pinyin) are written to and read from a Parcel before the subclass's own. */
package com.mcxtzhang.indexlib.IndexBar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseIndexPinyinBean extends BaseIndexBean implements Parcelable {
    private String baseIndexPinyin;

    public BaseIndexPinyinBean() {
    }

    protected BaseIndexPinyinBean(Parcel in) {
        setBaseIndexTag(in.readString());
        baseIndexPinyin = in.readString();
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /** The text whose pinyin decides the index letter. */
    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getBaseIndexTag());
        dest.writeString(baseIndexPinyin);
    }
}
