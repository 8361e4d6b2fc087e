/*
 * Declares the address-management contract as a model, a view and an abstract presenter tied to
 * both through BasePresenter's type parameters. Each model call returns an rx Observable of
 * BaseResponse<String>. The view receives either typed results or message strings. The presenter's
 * abstract methods take the same arguments in the same order as the model's, so an implementation
 * can forward them position for position. Listing is paged by page and pageSize, while
 * default-setting and deletion pick one entry by a String id.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.AddressBean;

import java.util.List;

import rx.Observable;

public interface AddressManagerContract {

    interface model extends BaseModel {
        /**
         * The paged list comes back as a String inside BaseResponse, not as typed AddressBean
         * entries.
         */
        Observable<BaseResponse<String>> addressList(
                int page,
                int pageSize);

        /**
         * setDefault and deleteAddress both identify the entry by a String id, whereas editAddress
         * carries a long oid.
         */
        Observable<BaseResponse<String>> setDefault(
                String id);

        Observable<BaseResponse<String>> deleteAddress(
                String id);

        /**
         * Here each name comes before its id, and an isDefault flag is sent.
         */
        Observable<BaseResponse<String>> addAddress(
                String consignees,
                String mobileTel,
                String provinceName,
                long provinceId,
                String cityName,
                long cityId,
                String districtName,
                long districtId,
                String isDefault,
                String streetAddress,
                String detailAddress,
                String code,
                String latitude,
                String longitude);

        /**
         * The order differs from addAddress: there is no isDefault, and the long oid comes after
         * detailAddress. Arguments cannot be copied across by position.
         */
        Observable<BaseResponse<String>> editAddress(
                String consignees,
                String mobileTel,
                String provinceName,
                long provinceId,
                String cityName,
                long cityId,
                String districtName,
                long districtId,
                String streetAddress,
                String detailAddress,
                long oid,
                String code,
                String latitude,
                String longitude);
    }

    interface view extends BaseView{
        /**
         * Entries arrive here typed as AddressBean.DataEntity, unlike the String body of the
         * model's addressList.
         */
        void addressList(List<AddressBean.DataEntity> list);
        /**
         * A message-only callback, separate from addressList, which receives no list.
         */
        void noAddress(String msg);
        /**
         * setDefault, deleteAddress, addAddress and editAddress each report back through one
         * String message. The view declares no separate failure callback for them.
         */
        void setDefault(String msg);
        void deleteAddress(String msg);
        void addAddress(String msg);
        void editAddress(String msg);
    }

    abstract class presenter extends BasePresenter<AddressManagerContract.view, AddressManagerContract.model>{
        public abstract void addressList(
                int page,
                int pageSize);

        public abstract void setDefault(
                String id);

        public abstract void deleteAddress(
                String id);

        /**
         * Same fourteen parameters in the same order as the model's addAddress: three long ids,
         * and Strings for the rest.
         */
        public abstract void addAddress(
                String consignees,
                String mobileTel,
                String provinceName,
                long provinceId,
                String cityName,
                long cityId,
                String districtName,
                long districtId,
                String isDefault,
                String streetAddress,
                String detailAddress,
                String code,
                String latitude,
                String longitude);

        /**
         * Matches the model's editAddress parameter for parameter, including all four long values:
         * provinceId, cityId, districtId and oid.
         */
        public abstract void editAddress(
                String consignees,
                String mobileTel,
                String provinceName,
                long provinceId,
                String cityName,
                long cityId,
                String districtName,
                long districtId,
                String streetAddress,
                String detailAddress,
                long oid,
                String code,
                String latitude,
                String longitude);
    }
}
