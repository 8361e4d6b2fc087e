/*
 * Serves a city picker: it loads the hot city list, resolves a city name to an id and sends a
 * chosen city id to the server. Each call goes through mModel and is registered with mRxManage.
 * Results reach mView through matching callbacks.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.HotCityBean;
import com.welmenix.fumamall.feature.home.contract.HotCityContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class HotCityPresenter extends HotCityContract.presenter {
    @Override
    public void getHotCity() {
        mRxManage.add(mModel.getHotCity()
                .subscribe(new RxSubscriber<BaseResponse<List<HotCityBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<HotCityBean>> listBaseResponse) {
                        // The hot city list is forwarded as returned, with no null check.
                        mView.getHotCity(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getCityId(String cityName) {
        // cityName is forwarded unchanged to the model.
        mRxManage.add(mModel.getCityId(cityName)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<String> listBaseResponse) {
                        mView.getCityId(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // As in HomePresenter, a failed lookup yields the same fixed default id
                        // through getCityId instead of an error tip.
                        mView.getCityId("370200");
                    }
                }));
    }

    @Override
    public void choiceHotCity(String cityId) {
        mRxManage.add(mModel.choiceHotCity(cityId)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<String> listBaseResponse) {

                    }

                    @Override
                    protected void _onError(String code, String message) {

                    }
                }));
    }
}
