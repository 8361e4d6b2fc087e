/*
 * Holds a hot city's id and name and can travel inside a Parcel; both strings are written and read
 * back in the same order.
 */
package com.welmenix.fumamall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门城市：城市Id和名称。放在 SelectCityHeaderBean 里按 Parcelable 传递。
 */
public class HotCityBean implements Parcelable {
    private String cityId;
    private String name;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields in exactly this order, so both sides must be
        // changed together.
        dest.writeString(this.cityId);
        dest.writeString(this.name);
    }

    protected HotCityBean(Parcel in) {
        this.cityId = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<HotCityBean> CREATOR = new Parcelable.Creator<HotCityBean>() {
        @Override
        public HotCityBean createFromParcel(Parcel source) {
            return new HotCityBean(source);
        }

        @Override
        public HotCityBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new HotCityBean[size];
        }
    };
}
