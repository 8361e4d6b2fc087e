/* Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.IWXAPI: the calls the app
 * makes. */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
