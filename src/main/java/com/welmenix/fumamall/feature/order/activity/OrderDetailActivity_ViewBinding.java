/*
 * Connects an OrderDetailActivity to the views of its layout and routes four of them to the
 * activity's onClick. The constructor looks up each view by id under a root view and assigns it to
 * the activity's field. For the clickable views it also keeps the view in a field of its own and
 * sets a listener. unbind reverses this: it drops the target reference, nulls every field it
 * filled and detaches the four listeners, so it can be called only once.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private OrderDetailActivity target;

  /**
   * The four views that received click listeners, kept so unbind can remove those listeners
   * without looking the views up again.
   */
  private View btnPayView;
  private View btnCancelView;
  private View btnConnectView;
  private View llFreightView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is not found or the view
    // is not of the given class. A layout change that drops or retypes one of these views
    // therefore stops binding here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Clickable views are found and cast in two steps, so the same View can be stored in the field
    // and also given a listener; the description names the method too, so a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before it
    // re-enables itself on a later pass of the main thread, then passes the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same activity method, so the activity has to tell them
        // apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycleviewGoods = Utils.findRequiredViewAsType(source, R.id.recycleview_goods, "field 'mRecycleviewGoods'", RecyclerView.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mTvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mTvOrderDesc'", TextView.class);
    target.mIvOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'mIvOrderState'", ImageView.class);
    target.mTvFreightDetail = Utils.findRequiredViewAsType(source, R.id.tv_freight_detail, "field 'mTvFreightDetail'", TextView.class);
    target.mTvFreightTime = Utils.findRequiredViewAsType(source, R.id.tv_freight_time, "field 'mTvFreightTime'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsFreight = Utils.findRequiredViewAsType(source, R.id.tv_goods_freight, "field 'mTvGoodsFreight'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvInvoiceHead = Utils.findRequiredViewAsType(source, R.id.tv_invoice_head, "field 'mTvInvoiceHead'", TextView.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mTvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'mTvInvoiceNum'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    // This button is bound as a field only and gets no listener here, so any click handling for it
    // has to be set by the activity.
    target.mBtnCopyOrderNum = Utils.findRequiredViewAsType(source, R.id.btn_copy_order_num, "field 'mBtnCopyOrderNum'", Button.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvReallyMoney = Utils.findRequiredViewAsType(source, R.id.tv_really_money, "field 'mTvReallyMoney'", TextView.class);
    target.mTvReturnScore = Utils.findRequiredViewAsType(source, R.id.tv_return_score, "field 'mTvReturnScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'mBtnConnect' and method 'onClick'");
    target.mBtnConnect = Utils.castView(view, R.id.btn_connect, "field 'mBtnConnect'", Button.class);
    btnConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A LinearLayout is wired the same way as the buttons; setting a click listener also marks the
    // view clickable.
    view = Utils.findRequiredView(source, R.id.ll_freight, "field 'mLlFreight' and method 'onClick'");
    target.mLlFreight = Utils.castView(view, R.id.ll_freight, "field 'mLlFreight'", LinearLayout.class);
    llFreightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mTvAddressName'", TextView.class);
    target.mTvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'mTvAddressPhone'", TextView.class);
    target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
    target.mLlInvioce = Utils.findRequiredViewAsType(source, R.id.ll_invioce, "field 'mLlInvioce'", LinearLayout.class);
    target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
    // The refund button, like the copy button, is bound without a listener.
    target.mBtnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'mBtnRefund'", Button.class);
    target.mTvFullTitle = Utils.findRequiredViewAsType(source, R.id.tv_full_title, "field 'mTvFullTitle'", TextView.class);
    target.mTvFullPrice = Utils.findRequiredViewAsType(source, R.id.tv_full_price, "field 'mTvFullPrice'", TextView.class);
    target.mLlFull = Utils.findRequiredViewAsType(source, R.id.ll_full, "field 'mLlFull'", LinearLayout.class);
    target.mTvTicketTitle = Utils.findRequiredViewAsType(source, R.id.tv_ticket_title, "field 'mTvTicketTitle'", TextView.class);
    target.mTvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'mTvTicketPrice'", TextView.class);
    target.mLlTicket = Utils.findRequiredViewAsType(source, R.id.ll_ticket, "field 'mLlTicket'", LinearLayout.class);
    target.mTvScoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_score_title, "field 'mTvScoreTitle'", TextView.class);
    target.mTvScorePrice = Utils.findRequiredViewAsType(source, R.id.tv_score_price, "field 'mTvScorePrice'", TextView.class);
    target.mLlScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'mLlScore'", LinearLayout.class);
    target.mTvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'mTvDiscountTitle'", TextView.class);
    target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
    target.mLlDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'mLlDiscount'", LinearLayout.class);
    target.mRecycleDiscount = Utils.findRequiredViewAsType(source, R.id.recycle_discount, "field 'mRecycleDiscount'", RecyclerView.class);
    target.mTvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'mTvPayStatus'", TextView.class);
    target.mIvFullDes = Utils.findRequiredViewAsType(source, R.id.iv_full_des, "field 'mIvFullDes'", ImageView.class);
    // This is the last assignment; after it, every listed field of the activity is non-null.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  /**
   * Subclasses that override this method must call this version, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that this binding no longer keeps the activity
    // reachable.
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object is still held
    // elsewhere; activity code that runs after unbind will see these fields as null.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mBtnPay = null;
    target.mBtnCancel = null;
    target.mRecycleviewGoods = null;
    target.mTvOrderState = null;
    target.mTvOrderDesc = null;
    target.mIvOrderState = null;
    target.mTvFreightDetail = null;
    target.mTvFreightTime = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsFreight = null;
    target.mTvTotalPrice = null;
    target.mTvInvoiceHead = null;
    target.mTvInvoiceType = null;
    target.mTvInvoiceNum = null;
    target.mTvComment = null;
    target.mTvOrderNum = null;
    target.mBtnCopyOrderNum = null;
    target.mTvOrderTime = null;
    target.mTvReallyMoney = null;
    target.mTvReturnScore = null;
    target.mBtnConnect = null;
    target.mLlFreight = null;
    target.mTvAddressName = null;
    target.mTvAddressPhone = null;
    target.mTvAddressDetail = null;
    target.mLlInvioce = null;
    target.mLlRemark = null;
    target.mBtnRefund = null;
    target.mTvFullTitle = null;
    target.mTvFullPrice = null;
    target.mLlFull = null;
    target.mTvTicketTitle = null;
    target.mTvTicketPrice = null;
    target.mLlTicket = null;
    target.mTvScoreTitle = null;
    target.mTvScorePrice = null;
    target.mLlScore = null;
    target.mTvDiscountTitle = null;
    target.mTvDiscountPrice = null;
    target.mLlDiscount = null;
    target.mRecycleDiscount = null;
    target.mTvPayStatus = null;
    target.mIvFullDes = null;
    target.mLlContent = null;

    // The listeners are anonymous classes that hold the activity, so they are removed from the
    // kept views before those references are dropped.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConnectView.setOnClickListener(null);
    btnConnectView = null;
    llFreightView.setOnClickListener(null);
    llFreightView = null;
  }
}
