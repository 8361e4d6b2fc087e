/*
 * Renders the order list as one card per order, picking the card layout from the order's item
 * type: wait pay, wait send, wait receive, wait evaluate, success, close or refund. Each card
 * shows item count, total and freight, and nests an OrderAdapter for the order's product lines. A
 * tap on any product line opens OrderDetailActivity with the order id. A switch on the view type
 * then registers the card's action buttons as child clicks for the host, and sets per-state
 * visibility and the order time text.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.utils.CommonUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderListAdapter extends BaseMultiItemQuickAdapter<OrderListBean, BaseViewHolder> {

    private String state;

    public void setState(String state) {
        this.state = state;
    }

    public OrderListAdapter(List<OrderListBean> data) {
        super(data);
        // The type-to-layout pairs are what matter, not the order of registration (SUCCESS is
        // added before CLOSE and WAITREFUND).
        addItemType(OrderListBean.WAITPAY, R.layout.item_order_wait_pay);// 待支付
        addItemType(OrderListBean.WAITSEND, R.layout.item_order_wait_send);// 待发货
        addItemType(OrderListBean.WAITRECEIVE, R.layout.item_order_wait_receive);// 待签收
        addItemType(OrderListBean.WAITEVALUATE, R.layout.item_order_wait_evaluate);// 待评价
        addItemType(OrderListBean.SUCCESS, R.layout.item_order_success);// 已完成
        addItemType(OrderListBean.CLOSE, R.layout.item_order_close);// 已关闭
        addItemType(OrderListBean.WAITREFUND, R.layout.item_order_refund);// 已退款
    }

    /**
     * Runs on every bind; item is final because the product-line click listener created below
     * captures it.
     */
    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean item) {

        // Amount is shown as a plain number; total price gets the currency string plus
        // saveDecimal's formatting.
        helper.setText(R.id.tv_goods_num, String.valueOf(item.getAmount()))
                .setText(R.id.tv_total_price, mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(item.getOrderTotalPrice()));
        // A null or empty postage shows "0", so a recycled card doesn't keep a previous freight
        // value.
        if (TextUtils.isEmpty(item.getPostage())) {
            helper.setText(R.id.tv_freight_price, "0");
        } else {
            helper.setText(R.id.tv_freight_price, item.getPostage());
        }
        // A tap on the card container is delivered as an item child click, separate from taps on
        // product lines.
        helper.addOnClickListener(R.id.container);
        // A new inner adapter and LinearLayoutManager are built on every bind, so the nested list
        // always holds this order's detail list.
        OrderAdapter orderAdapter = new OrderAdapter(item.getOrderDetailList());
        RecyclerView recyclerView = helper.getView(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every product row in a card opens the same order detail, keyed by the extra "id"
                // set to the order's oid; the tapped position is not used.
                mContext.startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra("id", item.getOid()));
            }
        });
        // The item type picks the case, and each case registers only the buttons its layout holds;
        // a type with no case gets none of these settings. All cases fill tv_time with the fixed
        // order-time label followed by createTime.
        switch (helper.getItemViewType()) {
            case OrderListBean.WAITPAY:
                //等待买家付款
                helper.addOnClickListener(R.id.btn_cancel_order).addOnClickListener(R.id.btn_pay_order);
                helper.setText(R.id.tv_time, "下单时间：" + item.getCreateTime());
                break;
            case OrderListBean.WAITSEND:
                //待发货
                helper.addOnClickListener(R.id.btn_apply_refund).addOnClickListener(R.id.btn_remind_send);
                // Only the exact string "true" hides the action bar ll_do; null or "false" keeps
                // it visible.
                if ("true".equals(item.getIsUrge())) {
                    helper.setVisible(R.id.ll_do, false);
                } else {
                    helper.setVisible(R.id.ll_do, true);
                }
                helper.setText(R.id.tv_time, "下单时间：" + item.getCreateTime());
                break;
            case OrderListBean.WAITRECEIVE:
                //待签收
                helper.addOnClickListener(R.id.btn_apply_refund).addOnClickListener(R.id.btn_look_logistics).addOnClickListener(R.id.btn_receive);
                // The logistics button shows only when the order needs delivery; the same check is
                // repeated in the wait-evaluate and success cases.
                if (item.isNeedDeliver()) {
                    helper.setVisible(R.id.btn_look_logistics, true);
                } else {
                    helper.setVisible(R.id.btn_look_logistics, false);
                }

                helper.setText(R.id.tv_time, "下单时间：" + item.getCreateTime());
                break;
            case OrderListBean.WAITEVALUATE:
                //待评价
                helper.addOnClickListener(R.id.btn_once_order).addOnClickListener(R.id.btn_look_logistics).addOnClickListener(R.id.btn_evaluate);
                if (item.isNeedDeliver()) {
                    helper.setVisible(R.id.btn_look_logistics, true);
                } else {
                    helper.setVisible(R.id.btn_look_logistics, false);
                }
                helper.setText(R.id.tv_time, "下单时间：" + item.getCreateTime());
                break;
            case OrderListBean.WAITREFUND:
                //已退款
                helper.addOnClickListener(R.id.btn_cancel_refund).addOnClickListener(R.id.btn_modify_refund).addOnClickListener(R.id.btn_look_refund);
                // Refund cards always show the refund-succeeded status text and hide ll_do,
                // whatever the order's own refund progress.
                helper.setText(R.id.tv_status, "退款成功");
                helper.setVisible(R.id.ll_do, false);
                helper.setText(R.id.tv_time, "下单时间：" + item.getCreateTime());
                break;
            case OrderListBean.CLOSE:
                //已关闭
                helper.addOnClickListener(R.id.btn_delete_order);
                helper.setText(R.id.tv_time, "下单时间：" + item.getCreateTime());
                break;
            case OrderListBean.SUCCESS:
                //已完成
                helper.addOnClickListener(R.id.btn_once_order).addOnClickListener(R.id.btn_look_logistics);
                if (item.isNeedDeliver()) {
                    helper.setVisible(R.id.btn_look_logistics, true);
                } else {
                    helper.setVisible(R.id.btn_look_logistics, false);
                }
                helper.setText(R.id.tv_time, "下单时间：" + item.getCreateTime());
                break;
        }
    }
}
