/*
 * Binds one refund order card: the item count, total price, freight, application time and a status
 * label chosen from the refund state, plus a nested list of the order's products. Clicks on the
 * card container and on the three refund buttons go to the owner's child-click listener. A click
 * on any product row opens RefundDetailActivity for that order's refund id.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.order.activity.RefundDetailActivity;
import com.welmenix.fumamall.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderRefundListAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    public OrderRefundListAdapter(List<OrderListBean> data) {
        super(R.layout.item_order_refund, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean item) {
        helper.setText(R.id.tv_goods_num, String.valueOf(item.getAmount()))
                .setText(R.id.tv_total_price, mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(item.getOrderTotalPrice()));
        // A null or empty postage shows "0" rather than leaving the freight field blank.
        if (TextUtils.isEmpty(item.getPostage())) {
            helper.setText(R.id.tv_freight_price,"0");
        } else {
            helper.setText(R.id.tv_freight_price, item.getPostage());
        }
        helper.addOnClickListener(R.id.container);
        //商品列表
        OrderRefundAdapter orderAdapter = new OrderRefundAdapter(item.getOrderDetailList());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(orderAdapter);

        // The tapped position is ignored. Every product row opens the same refund detail, keyed by
        // the order's refund id under the extra "id".
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mContext.startActivity(new Intent(mContext, RefundDetailActivity.class)
                        .putExtra("id", item.getRefundId()));
            }
        });
        helper.addOnClickListener(R.id.btn_cancel_refund)
                .addOnClickListener(R.id.btn_modify_refund)
                .addOnClickListener(R.id.btn_look_refund);
        // Reads the first detail entry, so every order shown here needs a non-empty detail list.
        // An empty list throws IndexOutOfBoundsException.
        helper.setText(R.id.tv_time, "申请售后时间：" + item.getOrderDetailList().get(0).getRefundTime());
        // Only state 2 (refund in progress) shows the action buttons. States other than 2 to 5
        // clear the status and hide the buttons.
        if (item.getRefundState() == 2) {
            helper.setText(R.id.tv_status, "退款中");
            helper.setVisible(R.id.ll_do, true);
        } else if (item.getRefundState() == 3) {
            helper.setText(R.id.tv_status, "退款成功");
            helper.setVisible(R.id.ll_do, false);
        } else if (item.getRefundState() == 4) {
            helper.setText(R.id.tv_status, "拒绝退款");
            helper.setVisible(R.id.ll_do, false);
        } else if (item.getRefundState() == 5) {
            helper.setText(R.id.tv_status, "取消退款");
            helper.setVisible(R.id.ll_do, false);
        } else {
            // Clearing the status stops a reused card from showing the previous order's label.
            helper.setText(R.id.tv_status, "");
            helper.setVisible(R.id.ll_do, false);
        }

    }
}
