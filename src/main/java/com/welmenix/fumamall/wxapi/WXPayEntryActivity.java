package com.welmenix.fumamall.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welmenix.fumamall.bean.event.WeixinPayEvent;
import com.welmenix.fumamall.utils.AppConfig;
import com.welmenix.fumamall.utils.UserSP;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this activity with the payment's answer. The answer is posted as a
 * WeixinPayEvent carrying the order number saved by UserSP.setOrderNum before the payment and
 * the answer's errCode (0 = paid), then the activity closes. It has no layout.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WeixinPayEvent(UserSP.getOrderNum(this), resp.errCode));
        finish();
    }
}
