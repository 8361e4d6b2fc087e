package com.welmenix.fumamall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.feature.order.activity.OrderPaySuccessActivity;
import com.welmenix.fumamall.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;

import shopserver.OrderRoutes;

/** Paying an unpaid order again (the billing stand-ins answer unpaid unless a test says paid). */
public class OrderPayTest extends OrderTestCase {

    @After
    public void resetBilling() {
        PayTask.answer = "6001";
        WXAPIFactory.answer = -2;
    }

    /** 去支付 in the list offers the amount due; Alipay answers unpaid: 支付失败, the order stays unpaid. */
    @Test
    public void paysAnUnpaidOrderAgainFromTheList() {
        RecyclerView unpaid = openOrders(1);
        tap(unpaid, "8001", R.id.btn_pay_order);
        assertEquals("¥" + order("8001").get("realityPrice").getAsString(), text(inDialog(R.id.tv_pay_money)));
        click(inDialog(R.id.btn_pay));
        waitUntil(() -> "支付失败".equals(toast()));
        assertEquals(OrderRoutes.WAITPAY, OrderRoutes.orderState(server, "8001"));
    }

    /** 立即付款 in the detail offers the same amount; a paid Alipay answer opens the pay-success screen. */
    @Test
    public void paidAnswerInTheDetailOpensThePaySuccessScreen() {
        PayTask.answer = "9000";
        OrderDetailActivity detail = openDetail(openOrders(1), "8001");
        assertEquals("立即付款", text(detail, R.id.btn_pay));
        click(detail.findViewById(R.id.btn_pay));
        assertEquals("¥" + order("8001").get("realityPrice").getAsString(), text(inDialog(R.id.tv_pay_money)));
        click(inDialog(R.id.btn_pay));
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(OrderPaySuccessActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(order("8001").get("orderNo").getAsString(), started[0].getStringExtra("num"));
        assertEquals("8001", started[0].getStringExtra("id"));
    }

    /** 银联 in the detail starts the UnionPay control with the order's own TN; unpaid, the order stays unpaid. */
    @Test
    public void unpaidUnionPayAnswerInTheDetailIsTold() {
        OrderDetailActivity detail = openDetail(openOrders(1), "8001");
        click(detail.findViewById(R.id.btn_pay));
        click(inDialog(R.id.ll_uppay));
        click(inDialog(R.id.btn_pay));
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PayActivity control = next(detail, PayActivity.class);
        assertEquals(order("8001").get("tn").getAsString(), control.getIntent().getStringExtra("tn"));
        answer(detail, control);
        assertEquals(OrderRoutes.WAITPAY, OrderRoutes.orderState(server, "8001"));
    }

    /** 银联 in the list starts the UnionPay control with that order's own TN. */
    @Test
    public void unionPayInTheListPaysTheOrdersOwnTransaction() {
        tap(openOrders(1), "8001", R.id.btn_pay_order);
        click(inDialog(R.id.ll_uppay));
        click(inDialog(R.id.btn_pay));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(order("8001").get("tn").getAsString(), next(main, PayActivity.class).getIntent().getStringExtra("tn"));
    }

    /** A paid WeChat answer opens one pay-success screen, from the tab that paid (not from every tab). */
    @Test
    public void paidWeChatAnswerOpensOnePaySuccessScreen() {
        WXAPIFactory.answer = 0;
        RecyclerView unpaid = openOrders(1);
        tap(unpaid, "8001", R.id.btn_pay_order);
        click(inDialog(R.id.ll_weixin_pay));
        click(inDialog(R.id.btn_pay));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, WXPayEntryActivity.class);
        Intent success = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("8001", success.getStringExtra("id"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
