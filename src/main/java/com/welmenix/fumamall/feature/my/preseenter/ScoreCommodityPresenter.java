/*
 * Backs a screen showing the score, a paged goods list and banners. Each request to mModel is
 * added to mRxManage and uses RxSubscriber with false as its second argument. The calls may run in
 * any order, and each result reaches mView on its own.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BannerResponse;
import com.welmenix.fumamall.bean.response.ScoreCommodityListBean;
import com.welmenix.fumamall.feature.my.contract.ScoreCommodityContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

/**
 * The score, the goods list and the banners load as three separate requests. A failed goods list
 * goes to noScoreCommodityList; the others report errors through showErrorTip.
 */
public class ScoreCommodityPresenter extends ScoreCommodityContract.presenter {
    @Override
    public void myScore() {
        // The score is a String passed through unparsed, as in MyScorePresenter.
        mRxManage.add(mModel.myScore().subscribe(new RxSubscriber<BaseResponse<String>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
               mView.myScore(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void scoreCommodityList(int page, int limit) {
        // page and limit are forwarded unchanged. The presenter has no fields, so the caller must
        // keep and advance the page number itself.
        mRxManage.add(mModel.scoreCommodityList(page,limit).subscribe(new RxSubscriber<BaseResponse<List<ScoreCommodityListBean>>>(mContext,false) {
            @Override
            protected void _onNext(BaseResponse<List<ScoreCommodityListBean>> listBaseResponse) {
                mView.scoreCommodityList(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.noScoreCommodityList(message);
            }
        }));
    }

    @Override
    public void getBanner(String cityId) {
        // cityId is forwarded unchanged, and the banner list from data goes to getBanner without
        // filtering.
        mRxManage.add(mModel.getBanner(cityId).subscribe(new RxSubscriber<BaseResponse<List<BannerResponse>>>(mContext,false) {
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


}
