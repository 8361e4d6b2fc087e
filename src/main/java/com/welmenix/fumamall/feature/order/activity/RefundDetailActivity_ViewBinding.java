/*
 * Connects RefundDetailActivity's annotated fields to views in its layout, routes clicks on its
 * three buttons to the activity's onClick, and undoes both in unbind. The one-argument constructor
 * looks views up from the window's decor view. Every lookup is required: a missing id or a view of
 * the wrong type fails with a message naming the field.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RefundDetailActivity target;

  /**
   * The three button views are kept so unbind can detach their click listeners.
   */
  private View btnContractView;
  private View btnApplyView;
  private View btnContractSuccessView;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mTvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'mTvRefundReason'", TextView.class);
    target.mTvRefundCommtent = Utils.findRequiredViewAsType(source, R.id.tv_refund_commtent, "field 'mTvRefundCommtent'", TextView.class);
    target.mTvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'mTvRefundPrice'", TextView.class);
    target.mRecycleviewPic = Utils.findRequiredViewAsType(source, R.id.recycleview_pic, "field 'mRecycleviewPic'", RecyclerView.class);
    target.mRecycleviewDetail = Utils.findRequiredViewAsType(source, R.id.recycleview_detail, "field 'mRecycleviewDetail'", RecyclerView.class);
    target.mTvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'mTvRefundStatus'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_contract, "field 'mBtnContract' and method 'onClick'");
    target.mBtnContract = Utils.castView(view, R.id.btn_contract, "field 'mBtnContract'", Button.class);
    btnContractView = view;
    // The debouncing listener drops rapid repeat clicks before passing the view to target.onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClick'");
    target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", Button.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlRefuse = Utils.findRequiredViewAsType(source, R.id.ll_refuse, "field 'mLlRefuse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_contract_success, "field 'mBtnContractSuccess' and method 'onClick'");
    target.mBtnContractSuccess = Utils.castView(view, R.id.btn_contract_success, "field 'mBtnContractSuccess'", Button.class);
    btnContractSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mLlSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding references to the views after unbinding.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mRecycleview = null;
    target.mTvRefundReason = null;
    target.mTvRefundCommtent = null;
    target.mTvRefundPrice = null;
    target.mRecycleviewPic = null;
    target.mRecycleviewDetail = null;
    target.mTvRefundStatus = null;
    target.mBtnContract = null;
    target.mBtnApply = null;
    target.mLlRefuse = null;
    target.mBtnContractSuccess = null;
    target.mLlSuccess = null;

    // Removing the listeners stops the buttons from referencing the activity and calling onClick
    // after unbind.
    btnContractView.setOnClickListener(null);
    btnContractView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    btnContractSuccessView.setOnClickListener(null);
    btnContractSuccessView = null;
  }
}
