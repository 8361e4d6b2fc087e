/*
 * Loads one page of browsing history and clears all of it. The page list is passed to the view as
 * it arrives, and a load failure goes to noBrowserRecord. A failed clear goes to showErrorTip.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.feature.my.contract.BrowserRecordContract;
import com.welmenix.fumamall.net.RxSubscriber;

import java.util.List;

public class BrowserRecordPresenter extends BrowserRecordContract.presenter {
    @Override
    public void browserRecord(int page, int limit) {
        // Built with the extra false argument, as the other paged list loads are. A failure is
        // routed to noBrowserRecord so the view can show an empty state instead of a general tip.
        mRxManage.add(mModel.browserRecord(page, limit).subscribe(new RxSubscriber<BaseResponse<List<BrowserRecordBean>>>(mContext, false) {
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

    @Override
    public void delBrowserRecord() {
        // Takes no arguments, so it clears the whole record set on the server side, not one entry.
        // The reply string is forwarded to the view.
        mRxManage.add(mModel.delBrowserRecord().subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> stringBaseResponse) {
                mView.delBrowserRecord(stringBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
