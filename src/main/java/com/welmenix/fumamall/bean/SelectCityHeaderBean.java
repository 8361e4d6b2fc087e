/*
 * Header entry for the indexed city list: it holds a list of hot cities and the suspension tag
 * shown while the header is pinned. It sets the index bar tag directly rather than through pinyin
 * conversion. It is Parcelable, so writeToParcel and the Parcel constructor must keep the same
 * order: base class fields, then the city list, then the tag.
 */
package com.welmenix.fumamall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmenix.fumamall.bean.response.HotCityBean;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class SelectCityHeaderBean extends BaseIndexPinyinBean {
    private List<HotCityBean> cityList;//数据
    private String suspensionTag;//悬停的index

    public SelectCityHeaderBean() {
    }

    public SelectCityHeaderBean(List<HotCityBean> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        // Set by hand because isNeedToPinyin returns false and getTarget returns null, so no tag
        // can be derived.
        setBaseIndexTag(indexBarTag);
    }

    public List<HotCityBean> getCityList() {
        return cityList;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public SelectCityHeaderBean setCityList(List<HotCityBean> cityList) {
        this.cityList = cityList;
        return this;
    }

    public SelectCityHeaderBean setSuspensionTag(String suspensionTag) {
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
        // Base class state is written first to match super(in) in the Parcel constructor; the list
        // and then the tag follow in the order they are read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.cityList);
        dest.writeString(this.suspensionTag);
    }

    protected SelectCityHeaderBean(Parcel in) {
        super(in);
        // HotCityBean.CREATOR rebuilds each entry written by writeTypedList, giving an ArrayList.
        this.cityList = in.createTypedArrayList(HotCityBean.CREATOR);
        this.suspensionTag = in.readString();
    }

    public static final Parcelable.Creator<SelectCityHeaderBean> CREATOR = new Parcelable.Creator<SelectCityHeaderBean>() {
        @Override
        public SelectCityHeaderBean createFromParcel(Parcel source) {
            return new SelectCityHeaderBean(source);
        }

        @Override
        public SelectCityHeaderBean[] newArray(int size) {
            return new SelectCityHeaderBean[size];
        }
    };
}
