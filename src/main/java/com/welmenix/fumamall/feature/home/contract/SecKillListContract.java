package com.welmenix.fumamall.feature.home.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.SecKillBean;

import java.util.List;

import rx.Observable;

public interface SecKillListContract {


    interface model extends BaseModel {
        Observable<BaseResponse<List<SecKillBean>>> secKillList(String city,int page,int pageSize);
        Observable<BaseResponse<String>> updateRemind(String id);
    }

    interface view extends BaseView {
        void secKillList(List<SecKillBean> list);
        void noSecKillList(String str);
        void updateRemind(String remindId);
    }

    abstract class presenter extends BasePresenter<view,model> {
        /**
         * The presenter's secKillList takes no city argument even though the model's secKillList
         * requires one. The presenter therefore supplies the city value itself.
         */
        public abstract void secKillList(int page,int pageSize);
        public abstract void updateRemind(String id);
    }
}
