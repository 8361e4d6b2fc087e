/*
 * Supports an exchange order. getDefaultAddress loads the user's default address, and saveCovert
 * submits a commodity id, an address id and a remark as a SaveCovertRequest's params(), returning
 * an ExchangeBean. The address id passed to saveCovert is not tied to the default address here;
 * the caller chooses which id to send.
 */
package com.welmenix.fumamall.feature.my.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.SaveCovertRequest;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.bean.response.ExchangeBean;
import com.welmenix.fumamall.feature.my.contract.SaveCovertContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import rx.Observable;

public class SaveCovertModel implements SaveCovertContract.model{
    @Override
    public Observable<BaseResponse<ExchangeBean>> saveCovert(String commodityId,String addressId,String remark) {
        SaveCovertRequest saveCovertRequest=new SaveCovertRequest(commodityId,addressId,remark);
        return NetClient.getInstance().service.saveCovert(saveCovertRequest.params()).compose(new RxSchedulers<BaseResponse<ExchangeBean>>().io_main());

    }

    @Override
    public Observable<BaseResponse<AddressBean.DataEntity>> getDefaultAddress() {
        return NetClient.getInstance().service.defaultAddress().compose(new RxSchedulers<BaseResponse<AddressBean.DataEntity>>().io_main());

    }
}
