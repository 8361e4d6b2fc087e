/*
 * Loads the data of a search page: past search records, hot labels and browse records, plus
 * deleting the search records. Each method issues one mModel request with no arguments, registers
 * it with mRxManage and passes getData() to the same-named mView callback. The three loads each
 * report failure through their own callback. A failed deletion shows an error tip.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.bean.response.HotLabelBean;
import com.welmenix.fumamall.bean.response.SearchRecordBean;
import com.welmenix.fumamall.feature.home.contract.SearchContentContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

/**
 * 搜索
 */

public class SearchContentPresenter extends SearchContentContract.presenter {
    /**
     * 搜索记录
     */
    @Override
    public void searchRecord() {
        // The record list is handed to the view without a null check.
        mRxManage.add(mModel.searchRecord()
                .subscribe(new RxSubscriber<BaseResponse<List<SearchRecordBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<SearchRecordBean>> listBaseResponse) {
                        mView.searchRecord(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // A failed load goes to noSearchRecord with the message. hotLabel and
                        // browserRecord follow the same pattern with noHotLabel and
                        // noBrowserRecord.
                        mView.noSearchRecord(message);
                    }
                }));
    }

    /**
     * 热门标签
     */
    @Override
    public void hotLabel() {
        mRxManage.add(mModel.hotLabel()
                .subscribe(new RxSubscriber<BaseResponse<List<HotLabelBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<HotLabelBean>> listBaseResponse) {
                        mView.hotLabel(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.noHotLabel(message);
                    }
                }));
    }

    /**
     * 浏览记录
     */
    @Override
    public void browserRecord() {
        // Browse records load independently of the other two lists, and the three calls may finish
        // in any order.
        mRxManage.add(mModel.browserRecord()
                .subscribe(new RxSubscriber<BaseResponse<List<BrowserRecordBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<List<BrowserRecordBean>> listBaseResponse) {
                        mView.browserRecord(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.noBrowserRecord(message);
                    }
                }));
    }

    //删除搜索记录
    @Override
    public void deleteSearchRecord() {
        // Deletion uses the one-argument RxSubscriber constructor, unlike the three loads, which
        // pass false. Its string reply goes to deleteSearchRecord.
        mRxManage.add(mModel.deleteSearchRecord()
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<String> bean) {
                        mView.deleteSearchRecord(bean.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // A failed deletion shows the server message as an error tip rather than
                        // through a dedicated callback.
                        mView.showErrorTip(message);
                    }
                }));
    }
}
