/*
 * Submits an exchange for a commodity to a chosen address with a remark, and separately loads the
 * user's default address. A failed submission goes to saveCovertFail with the server message. The
 * two requests share no state.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.bean.response.ExchangeBean;
import com.welmenix.fumamall.feature.my.contract.SaveCovertContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class SaveCovertPresenter extends SaveCovertContract.presenter {

    @Override
    public void saveCovert(String commodityId, String addressId, String remark) {
        // The commodity id, address id and remark go to the model unchanged; no local checks run.
        mRxManage.add(mModel.saveCovert(commodityId,addressId,remark).subscribe(new RxSubscriber<BaseResponse<ExchangeBean>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<ExchangeBean> stringBaseResponse) {
                mView.saveCovert(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.saveCovertFail(message);
            }
        }));
    }

    @Override
    public void getDefaultAddress() {
        mRxManage.add(mModel.getDefaultAddress().subscribe(new RxSubscriber<BaseResponse<AddressBean.DataEntity>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<AddressBean.DataEntity> stringBaseResponse) {
                // The default address arrives as AddressBean.DataEntity and is passed on as is.
                mView.getDefaultAddress(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {

            }
        }));
    }
}
