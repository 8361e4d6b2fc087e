/*
 * Runs a paged name search and loads a list of other commodities, each through mModel with its
 * subscription kept in mRxManage. Search failures go to noSearchByName with the message. A failed
 * other-commodity request shows an error tip.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.SearchResultBean;
import com.welmenix.fumamall.feature.home.contract.SearchByNameContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class SearchByNamePresenter extends SearchByNameContract.presenter {
    /**
     * 搜索列表
     */
    @Override
    public void searchByName(String name, int page, int limit) {
        // name, page and limit are forwarded unchanged, and the result list goes to searchByName
        // as returned.
        mRxManage.add(mModel.searchByName(name, page, limit)
                .subscribe(new RxSubscriber<BaseResponse<List<SearchResultBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<SearchResultBean>> listBaseResponse) {
                        mView.searchByName(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.noSearchByName(message);
                    }
                }));
    }

    @Override
    public void otherCommodity() {
        // Unlike the version in GoodsDetailPresenter, this model call takes no classify or
        // commodity id, yet it returns the same GoodsDetailBean list type.
        mRxManage.add(mModel.otherCommodity()
                .subscribe(new RxSubscriber<BaseResponse<List<GoodsDetailBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<GoodsDetailBean>> listBaseResponse) {
                        mView.otherCommodity(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
