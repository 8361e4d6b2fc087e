/*
 * Checks that the logistics screen opens from the order list's button and from the detail's
 * freight row, and that its WebView loads the server's getLogistics page for that order. The first
 * test uses an order that is already shipped. The second starts from an order still waiting for
 * shipment, ships it on the test server through OrderRoutes, opens a fresh detail, and only then
 * expects the freight row to lead to logistics.
 */
package com.welmenix.fumamall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.activity.LogisticActivity;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.utils.AppConfig;

import org.junit.Test;

import shopserver.OrderRoutes;

public class LogisticTest extends OrderTestCase {

    /** 查看物流 opens the logistics page of the order, which the server fills with its tracking. */
    @Test
    public void tracksAShippedOrder() throws Exception {
        tap(openOrders(3), "8003", R.id.btn_look_logistics);
        LogisticActivity logistics = next(main, LogisticActivity.class);
        assertEquals("物流信息", text(logistics, R.id.tv_title));
        // Nothing renders under Robolectric, so the URL is read from the WebView shadow. page(url)
        // then fetches the same URL so its content can be searched.
        String url = shadowOf((WebView) logistics.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is SERVER_ROOT plus the fixed path plus the order id, e.g. ending in
        // getLogistics.htm?orderId=8003.
        assertEquals(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/order/getLogistics.htm?orderId=8003", url);
        assertTrue(page(url).contains(order("8003").get("expressNo").getAsString()));
    }

    /** The detail's freight row opens the logistics once the seller has shipped, not before. */
    @Test
    public void detailFreightRowOpensLogisticsOnceShipped() throws Exception {
        OrderDetailActivity waiting = openDetail(openOrders(2), "8002");
        assertEquals("您的订单等待发货，请耐心等候", text(waiting, R.id.tv_freight_detail));
        click(waiting.findViewById(R.id.ll_freight));
        // No activity may be started: before shipping, a click on ll_freight must do nothing.
        assertEquals(null, shadowOf(waiting).getNextStartedActivity());

        OrderRoutes.ship(server, "8002");
        // A new detail is started instead of reusing waiting, so its content is loaded after the
        // server state changed.
        OrderDetailActivity shipped = start(new Intent(app(), OrderDetailActivity.class).putExtra("id", "8002"),
                OrderDetailActivity.class);
        // The state text is awaited because the detail fills in asynchronously.
        waitUntil(() -> "订单已发货".equals(text(shipped, R.id.tv_order_state)));
        assertEquals(order("8002").get("deliverContext").getAsString(), text(shipped, R.id.tv_freight_detail));
        click(shipped.findViewById(R.id.ll_freight));
        LogisticActivity logistics = next(shipped, LogisticActivity.class);
        String url = shadowOf((WebView) logistics.findViewById(R.id.webview)).getLastLoadedUrl();
        // Here the tracking number is a fixed literal, whereas the first test reads expressNo from
        // the stored order.
        assertTrue(page(url).contains("SF108002"));
    }
}
