/*
 * Connects each bound view field of ApplyRefundActivity to the view with the matching id under a
 * root view, and releases those references again in unbind. The one-argument constructor uses the
 * activity window's decor view as that root, so it needs the activity's content view to be set
 * first. unbind clears the stored target before anything else, so a binding can be released only
 * once.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  private ApplyRefundActivity target;

  /**
   * Binds against the whole window, whose decor view holds the layout set by the activity.
   */
  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout change that drops one of these ids stops binding at once.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRgRefundType = Utils.findRequiredViewAsType(source, R.id.rg_refund_type, "field 'mRgRefundType'", RadioGroup.class);
    target.mTvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'mTvRefundReason'", TextView.class);
    target.mLlRefundReason = Utils.findRequiredViewAsType(source, R.id.ll_refund_reason, "field 'mLlRefundReason'", LinearLayout.class);
    target.mTvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_goods_status, "field 'mTvGoodsStatus'", TextView.class);
    target.mLlGoodsStatus = Utils.findRequiredViewAsType(source, R.id.ll_goods_status, "field 'mLlGoodsStatus'", LinearLayout.class);
    target.mEdRefundReason = Utils.findRequiredViewAsType(source, R.id.ed_refund_reason, "field 'mEdRefundReason'", EditText.class);
    target.mTvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'mTvRefundMoney'", EditText.class);
    target.mTvRefundCanMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_can_money, "field 'mTvRefundCanMoney'", TextView.class);
    target.mTvCurrentPos = Utils.findRequiredViewAsType(source, R.id.tv_current_pos, "field 'mTvCurrentPos'", TextView.class);
    target.mRecycleviewPic = Utils.findRequiredViewAsType(source, R.id.recycleview_pic, "field 'mRecycleviewPic'", RecyclerView.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws IllegalStateException.
    ApplyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any use of them after
    // unbind sees null.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mRecycleview = null;
    target.mRgRefundType = null;
    target.mTvRefundReason = null;
    target.mLlRefundReason = null;
    target.mTvGoodsStatus = null;
    target.mLlGoodsStatus = null;
    target.mEdRefundReason = null;
    target.mTvRefundMoney = null;
    target.mTvRefundCanMoney = null;
    target.mTvCurrentPos = null;
    target.mRecycleviewPic = null;
    target.mBtnCommit = null;
  }
}
