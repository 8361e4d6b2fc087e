/*
 * Wires the views of one seckill item row into the fields of a SeckillViewHolder and later clears
 * them. The constructor looks up each id in the source view, casts it to the listed widget type
 * and stores it on the target. The quoted field name appears in the error Butter Knife reports if
 * an id is missing or has another type. unbind must run at most once per binding; it drops the
 * target and nulls every field it set.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class SeckillViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private SeckillViewHolder target;

  @UiThread
  public SeckillViewHolder_ViewBinding(SeckillViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvWaitStart = Utils.findRequiredViewAsType(source, R.id.tv_wait_start, "field 'mTvWaitStart'", TextView.class);
    target.mTvSoldOut = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'mTvSoldOut'", TextView.class);
    target.mPbNum = Utils.findRequiredViewAsType(source, R.id.pb_num, "field 'mPbNum'", ProgressBar.class);
    target.mIvSoldOut = Utils.findRequiredViewAsType(source, R.id.iv_sold_out, "field 'mIvSoldOut'", ImageView.class);
    target.mIvProduct = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'mIvProduct'", ImageView.class);
    target.mTvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'mTvLast'", TextView.class);
    // Bound as a RelativeLayout, so the layout's rv_seckilling view must be that type or binding
    // fails.
    target.mRvSeckilling = Utils.findRequiredViewAsType(source, R.id.rv_seckilling, "field 'mRvSeckilling'", RelativeLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
    target.mTvCountDownTitle = Utils.findRequiredViewAsType(source, R.id.tv_count_down_title, "field 'mTvCountDownTitle'", TextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvWaitStart = null;
    target.mTvSoldOut = null;
    target.mPbNum = null;
    target.mIvSoldOut = null;
    target.mIvProduct = null;
    target.mTvLast = null;
    target.mRvSeckilling = null;
    target.mTvPrice = null;
    target.mTvOldPrice = null;
    target.mTvCountDownTitle = null;
    target.mTvCountDown = null;
    target.mBtnBuy = null;
  }
}
