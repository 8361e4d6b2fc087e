/*
 * Header entry for the indexed car list: it holds a list of hot car entries and the suspension tag
 * shown while the header is pinned. It sets the index bar tag directly instead of deriving one
 * from pinyin. It is Parcelable, so writeToParcel and the Parcel constructor must keep the same
 * field order: base class fields first, then the list, then the tag.
 */
package com.welmenix.fumamall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmenix.fumamall.bean.response.CarBean;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class SelectCarHeaderBean extends BaseIndexPinyinBean {
    private List<CarBean.HotListEntity> carList;//数据
    private String suspensionTag;//悬停的index

    public SelectCarHeaderBean() {
    }

    public SelectCarHeaderBean(List<CarBean.HotListEntity> carList, String suspensionTag, String indexBarTag) {
        this.carList = carList;
        this.suspensionTag = suspensionTag;
        // Set by hand because isNeedToPinyin returns false and getTarget returns null, so there is
        // no text to derive a tag from.
        setBaseIndexTag(indexBarTag);
    }

    public List<CarBean.HotListEntity> getCarList() {
        return carList;
    }

    /**
     * Returns this so calls can be chained, like setSuspensionTag below.
     */
    public SelectCarHeaderBean setarList(List<CarBean.HotListEntity> carList) {
        this.carList = carList;
        return this;
    }

    public SelectCarHeaderBean setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
        return this;
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class fields go first, and the Parcel constructor reads them back in the same order
        // through super(in); reordering either side corrupts the read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.carList);
        dest.writeString(this.suspensionTag);
    }

    protected SelectCarHeaderBean(Parcel in) {
        super(in);
        // Reads the list written by writeTypedList, using the entry type's CREATOR; the result is
        // an ArrayList.
        this.carList = in.createTypedArrayList(CarBean.HotListEntity.CREATOR);
        this.suspensionTag = in.readString();
    }

    public static final Parcelable.Creator<SelectCarHeaderBean> CREATOR = new Parcelable.Creator<SelectCarHeaderBean>() {
        @Override
        public SelectCarHeaderBean createFromParcel(Parcel source) {
            return new SelectCarHeaderBean(source);
        }

        @Override
        public SelectCarHeaderBean[] newArray(int size) {
            return new SelectCarHeaderBean[size];
        }
    };
}
