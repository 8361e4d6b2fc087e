/*
 * Carries one level of the car model picker: dataList holds the rows for the current level, and
 * hotList holds the hot brands shown separately. Each dataListEntity gives its name to the pinyin
 * index base class through getTarget, so the rows sort and group by name. HotListEntity keeps a
 * selected flag that can change after creation. It is also Parcelable, and writeToParcel and the
 * Parcel constructor handle carModelId, name and select in that order.
 */
package com.welmenix.fumamall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 车型选择：dataList 为当前层级的车型（品牌 / 车系 / 车型），hotList 为热门车型品牌。
 */
public class CarBean {

    /**
     * Nothing here initialises either list, so both stay null unless the parsed data fills them.
     */
    private List<dataListEntity> dataList;
    private List<HotListEntity> hotList;

    public List<dataListEntity> getDataList() {
        return dataList;
    }

    public List<HotListEntity> getHotList() {
        return hotList;
    }

    /**
     * 一个车型节点，按 name 的拼音排序、建索引。
     */
    public static class dataListEntity extends BaseIndexPinyinBean {
        /**车型Id*/
        private String carModelId;
        /**名称*/
        private String name;
        /**品牌logo*/
        private String logo;
        /**上一级车型Id*/
        private String parentId;
        /**首字母*/
        private String initial;
        /**备注*/
        private String remark;

        /**
         * All six arguments are Strings. Passing them in the wrong order still compiles and only
         * shows up as a wrong label or id.
         */
        public dataListEntity(String carModelId, String name, String logo, String parentId, String initial, String remark) {
            this.carModelId = carModelId;
            this.name = name;
            this.logo = logo;
            this.parentId = parentId;
            this.initial = initial;
            this.remark = remark;
        }

        public String getCarModelId() {
            return carModelId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * name is the text the index base class sorts and groups on.
         */
        @Override
        public String getTarget() {
            return name;
        }
    }

    /**
     * 热门车型品牌；select 只在客户端记录选中状态。
     */
    public static class HotListEntity implements Parcelable {
        /**车型Id*/
        private String carModelId;
        /**名称*/
        private String name;
        private boolean select;

        /**
         * select is given at creation and can be changed later with setSelect. For example, new
         * HotListEntity(id, name, false) followed by setSelect(true) marks the brand as chosen.
         */
        public HotListEntity(String carModelId, String name, boolean select) {
            this.carModelId = carModelId;
            this.name = name;
            this.select = select;
        }

        public String getCarModelId() {
            return carModelId;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes carModelId, then name, then select as one byte (1 for true, 0 for false). The
         * Parcel constructor must read them back in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.carModelId);
            dest.writeString(this.name);
            dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        }

        protected HotListEntity(Parcel in) {
            this.carModelId = in.readString();
            this.name = in.readString();
            // Any non-zero byte reads back as true.
            this.select = in.readByte() != 0;
        }

        /**
         * Android uses this public static final CREATOR to unparcel a HotListEntity, so its name
         * and modifiers must not change.
         */
        public static final Parcelable.Creator<HotListEntity> CREATOR = new Parcelable.Creator<HotListEntity>() {
            @Override
            public HotListEntity createFromParcel(Parcel source) {
                return new HotListEntity(source);
            }

            @Override
            public HotListEntity[] newArray(int size) {
                return new HotListEntity[size];
            }
        };
    }
}
