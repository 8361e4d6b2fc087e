package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.AddressBean;

import java.util.List;

import rx.Observable;

/**
 * MVP trio for addresses: the presenter calls the model and reports each result to the view.
 */
public interface AddressManagerContract {

    interface model extends BaseModel {
        /**
         * Paged by page and pageSize. The model yields String data while the view takes
         * AddressBean.DataEntity items, so the list is built from that data in between.
         */
        Observable<BaseResponse<String>> addressList(
                int page,
                int pageSize);

        Observable<BaseResponse<String>> setDefault(
                String id);

        Observable<BaseResponse<String>> deleteAddress(
                String id);

        /**
         * Here each name comes before its id, postNo is a String, and an isDefault flag is sent.
         */
        Observable<BaseResponse<String>> addAddress(
                String consignee,
                String mobile,
                String province,
                long provinceId,
                String city,
                long cityId,
                String district,
                long districtId,
                String consigneeAddr,
                String postNo,
                String companyTag,
                String isDefault,
                String latitude,
                String longitude);

        /**
         * The order differs from addAddress: each id comes before its name, postNo is a long, and
         * there is no isDefault. Arguments cannot be copied across by position.
         */
        Observable<BaseResponse<String>> editAddress(
                String id,
                String consignee,
                String mobile,
                long provinceId,
                String province,
                long cityId,
                String city,
                long districtId,
                String district,
                String consigneeAddr,
                long postNo,
                String companyTag,
                String latitude,
                String longitude);
    }

    interface view extends BaseView{
        void addressList(List<AddressBean.DataEntity> list);
        /**
         * Empty-result callback; it carries a message instead of a list.
         */
        void noAddress(String msg);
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

        public abstract void addAddress(
                String consignee,
                String mobile,
                String province,
                long provinceId,
                String city,
                long cityId,
                String district,
                long districtId,
                String consigneeAddr,
                String postNo,
                String companyTag,
                String isDefault,
                String latitude,
                String longitude);

        public abstract void editAddress(
                String id,
                String consignee,
                String mobile,
                long provinceId,
                String province,
                long cityId,
                String city,
                long districtId,
                String district,
                String consigneeAddr,
                long postNo,
                String companyTag,
                String latitude,
                String longitude);
    }
}
