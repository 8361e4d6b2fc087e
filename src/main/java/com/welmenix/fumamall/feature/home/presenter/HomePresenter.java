/*
 * Feeds the home screen: commodities and banners for a city, the unread message count, the city id
 * for a city name, and the service phone number. Each method makes one mModel request, registers
 * the subscription with mRxManage and hands getData() to the matching mView callback. The city-id
 * lookup never reports failure to the view. On error it delivers a fixed default id through the
 * same getCityId callback, so the view gets a city id on either path.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BannerResponse;
import com.welmenix.fumamall.bean.response.CommodityResponse;
import com.welmenix.fumamall.feature.home.contract.HomeContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class HomePresenter extends HomeContract.presenter {
    @Override
    public void getCommodity(String cityId) {
        // cityId comes from the caller, and the list is passed to getCommodity without a null
        // check.
        mRxManage.add(mModel.getCommodity(cityId)
                .subscribe(new RxSubscriber<BaseResponse<List<CommodityResponse>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<CommodityResponse>> listBaseResponse) {
                        mView.getCommodity(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void countUnRead() {
        // The unread count arrives as a string and is forwarded unparsed to countUnRead.
        mRxManage.add(mModel.countUnRead()
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<String> listBaseResponse) {
                        mView.countUnRead(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getBanner(String cityId) {
        // Banners take the same cityId parameter as getCommodity. The two requests are independent
        // and may finish in either order.
        mRxManage.add(mModel.getBanner(cityId)
                .subscribe(new RxSubscriber<BaseResponse<List<BannerResponse>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<BannerResponse>> listBaseResponse) {
                        mView.getBanner(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getCityId(String cityName) {
        mRxManage.add(mModel.getCityId(cityName)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<String> listBaseResponse) {
                        mView.getCityId(listBaseResponse.getData());
                    }

                    // Whatever the error code, the fixed id is handed to getCityId exactly as a
                    // successful reply would be, so the view cannot tell a fallback from a server
                    // answer.
                    @Override
                    protected void _onError(String code, String message) {
                        //首页请求默认城市
                        mView.getCityId("370200");
                    }
                }));
    }

    @Override
    public void getServiceTel() {
        // The phone number string goes straight to getServiceTel.
        mRxManage.add(mModel.getServiceTel()
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<String> listBaseResponse) {
                        mView.getServiceTel(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {

                    }
                }));
    }

}
