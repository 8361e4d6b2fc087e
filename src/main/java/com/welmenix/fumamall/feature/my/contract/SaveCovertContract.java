/*
 * Declares the SaveCovert contract: the model fetches the default address and submits a saveCovert
 * request, both as RxJava Observables of BaseResponse, and the view receives the
 * AddressBean.DataEntity, the ExchangeBean, or a failure message.
 */
package com.welmenix.fumamall.feature.my.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.bean.response.ExchangeBean;

import rx.Observable;

public interface SaveCovertContract {
    interface view extends BaseView {
        /**
         * Takes one AddressBean.DataEntity, the nested type the model's getDefaultAddress wraps.
         */
        void getDefaultAddress(AddressBean.DataEntity addressBeans);

        void saveCovert(ExchangeBean baseData);

        /**
         * Failure path for saveCovert only; getDefaultAddress has no error callback in this view.
         */
        void saveCovertFail(String msg);
    }

    interface model extends BaseModel {
        Observable<BaseResponse<AddressBean.DataEntity>> getDefaultAddress();

        /**
         * commodityId, addressId and remark are Strings, not numbers, in both the presenter and
         * model signatures.
         */
        Observable<BaseResponse<ExchangeBean>> saveCovert(String commodityId, String addressId, String remark);

    }

    public abstract class presenter extends BasePresenter<view, model> {
        public abstract void getDefaultAddress();

        public abstract void saveCovert(String commodityId, String addressId, String remark);

    }
}
