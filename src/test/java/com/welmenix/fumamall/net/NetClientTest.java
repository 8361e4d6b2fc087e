/*
 * Runs two real service calls through the app's Rx pipeline and records what each subscriber
 * callback receives in one list. The version call is expected to reach _onNext with its version.
 * The cart-count call, made without a login, is expected to reach _onError with the server's code
 * and message. Both calls are switched by RxSchedulers.io_main, so the test idles until both
 * answers are in before it checks the list.
 */
package com.welmenix.fumamall.net;

import static org.junit.Assert.assertEquals;

import com.welmenix.fumamall.ShopTestCase;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.VersionResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NetClientTest extends ShopTestCase {

    @Test
    public void answerReachesOnNextAndErrorCodeReachesOnError() {
        // Each callback adds one tagged line. The size check at the end assumes that each of the
        // two calls delivers exactly one of _onNext or _onError.
        List<String> seen = new ArrayList<>();
        NetClient.getInstance().getService().version()
                .compose(RxSchedulers.<BaseResponse<VersionResponse>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<VersionResponse>>(app(), false) {
                    @Override
                    protected void _onNext(BaseResponse<VersionResponse> response) {
                        // Only the data's version goes into the line, so the later check compares
                        // against "next 1.1.0" and not the whole response.
                        seen.add("next " + response.getData().getVersion());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        seen.add("error " + code);
                    }
                });
        // a user endpoint without a login: the server's "401" reaches _onError with its message
        NetClient.getInstance().service.getCartsNum()
                .compose(RxSchedulers.<BaseResponse<String>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<String>>(app(), false) {
                    @Override
                    protected void _onNext(BaseResponse<String> response) {
                        seen.add("next " + response.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Both code and message are recorded, so the check can require the
                        // server's own message text and not just the code.
                        seen.add("error " + code + " " + message);
                    }
                });
        // The answers arrive asynchronously. Idling until two lines exist keeps the asserts from
        // running early, and contains() is used because the two calls may finish in either order.
        idleUntil(() -> seen.size() == 2);
        assertEquals(true, seen.contains("next 1.1.0"));
        assertEquals(true, seen.contains("error 401 请先登录"));
    }
}
