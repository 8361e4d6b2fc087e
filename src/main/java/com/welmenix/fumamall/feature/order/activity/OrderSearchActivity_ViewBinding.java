/*
 * Connects OrderSearchActivity's eight view fields to views looked up by id in a source view, and
 * releases them again on unbind.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.widget.flowlayout.AutoFlowLayout;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has another type, so a renamed id or a changed widget must be matched here.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", TextView.class);
    target.mFleHistory = Utils.findRequiredViewAsType(source, R.id.fle_history, "field 'mFleHistory'", AutoFlowLayout.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mFrSearchDelete = Utils.findRequiredViewAsType(source, R.id.fr_search_delete, "field 'mFrSearchDelete'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OrderSearchActivity target = this.target;
    // Unbinding twice is an error; the target is cleared first so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null so the activity no longer holds its views.
    target.mEtSearch = null;
    target.mFleHistory = null;
    target.mLlHistory = null;
    target.mRecycleview = null;
    target.mLlResult = null;
    target.mTvCancel = null;
    target.mIvDelete = null;
    target.mFrSearchDelete = null;
  }
}
