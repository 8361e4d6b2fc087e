/*
 * Looks up each view of a SeckillGoodsViewHolder by id, checks its type and assigns it to the
 * matching field. unbind clears those fields again. A binding is single-use: after unbind its
 * target is null, and calling unbind again throws.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class SeckillGoodsViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks the binding as cleared.
   */
  private SeckillGoodsViewHolder target;

  @UiThread
  public SeckillGoodsViewHolder_ViewBinding(SeckillGoodsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // has another type. A layout lacking any of these twelve ids therefore fails at construction
    // rather than on first use.
    target.mTvCountDownHour = Utils.findRequiredViewAsType(source, R.id.tv_count_down_hour, "field 'mTvCountDownHour'", TextView.class);
    target.mTvCountDownMinute = Utils.findRequiredViewAsType(source, R.id.tv_count_down_minute, "field 'mTvCountDownMinute'", TextView.class);
    target.mTvCountDownSecond = Utils.findRequiredViewAsType(source, R.id.tv_count_down_second, "field 'mTvCountDownSecond'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", CardView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mllCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mllCountDown'", LinearLayout.class);
    target.mTvCountDownTitle = Utils.findRequiredViewAsType(source, R.id.tv_count_down_title, "field 'mTvCountDownTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillGoodsViewHolder target = this.target;
    // A second unbind reaches this check and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the binding counts as cleared from
    // here on.
    this.target = null;

    // Dropping each view reference stops the holder from keeping the old view tree alive. The
    // countDownTimer field is left as it is.
    target.mTvCountDownHour = null;
    target.mTvCountDownMinute = null;
    target.mTvCountDownSecond = null;
    target.mProductImage = null;
    target.mRlContent = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvOldPrice = null;
    target.mContent = null;
    target.mContainer = null;
    target.mllCountDown = null;
    target.mTvCountDownTitle = null;
  }
}
