/*
 * Connects the seckill list screen to its model. Each method starts a request through mModel,
 * subscribes with an RxSubscriber and adds the subscription to mRxManage. A successful response is
 * unwrapped with getData() and passed to mView. A failure reaches the view only as its message,
 * and the error code is dropped.
 */
package com.welmenix.fumamall.feature.home.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SecKillBean;
import com.welmenix.fumamall.feature.home.contract.SecKillListContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.UserSP;

import java.util.List;

public class SecKillListPresenter extends SecKillListContract.presenter {
    @Override
    public void secKillList(int page, int limit) {
        mRxManage.add(mModel.secKillList(UserSP.getCityId(mContext),page,limit).subscribe(new RxSubscriber<BaseResponse <List<SecKillBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse <List<SecKillBean>> listBaseResponse) {
                mView.secKillList(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.noSecKillList(message);
            }
        })
        );

    }

    @Override
    public void updateRemind(String id) {
        // A failure only raises a tip; the view's updateRemind is called on success alone.
        mRxManage.add(mModel.updateRemind(id).subscribe(new RxSubscriber<BaseResponse <String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse <String> listBaseResponse) {
                        mView.updateRemind(listBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
