/*
 * Binds the views of a GoodProductAct screen to the activity's fields by resource id, and wires
 * the car-type chooser's clicks to the activity's onClick. The constructors do all lookups at
 * once. unbind later nulls every bound field and detaches the listener. Binding must happen after
 * the layout is in place, and unbind may run only once per binding.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.utils.DropDownMenu;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class GoodProductAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the binding as already cleared, which unbind
   * checks first.
   */
  private GoodProductAct target;

  /**
   * Kept only so unbind can remove the click listener, since it is the one view given a listener
   * here.
   */
  private View carTypeChooseView;

  @UiThread
  public GoodProductAct_ViewBinding(GoodProductAct target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window; the activity's content must already be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodProductAct_ViewBinding(final GoodProductAct target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description string appears in
    // the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_car_type_choose, "field 'mTvCarTypeChoose' and method 'onClick'");
    target.mTvCarTypeChoose =  Utils.castView(view, R.id.tv_car_type_choose, "field 'mTvCarTypeChoose'", TextView.class);
    carTypeChooseView = view;
    // Butter Knife's debouncing listener ignores a burst of repeated clicks, then passes the
    // clicked view to the activity's onClick.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0)
      {
        target.onClick(p0);
      }
    });
    // Each lookup throws if the id is missing or the view is not of the requested class, so layout
    // changes fail at bind time rather than later.
    target.mToolbar =  Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDropDownMenu =  Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.mTvSequence =  Utils.findRequiredViewAsType(source, R.id.tv_sequence, "field 'mTvSequence'", TextView.class);
    target.mIvSequence =  Utils.findRequiredViewAsType(source, R.id.iv_sequence, "field 'mIvSequence'", ImageView.class);
    target.mLlSequence =  Utils.findRequiredViewAsType(source, R.id.ll_sequence, "field 'mLlSequence'", LinearLayout.class);
    target.mTvBrand =  Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mIvBrand =  Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'mIvBrand'", ImageView.class);
    target.mLlBrand =  Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'mLlBrand'", LinearLayout.class);
    target.mTvPrice =  Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvPrice =  Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'mIvPrice'", ImageView.class);
    target.mLlPrice =  Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    // Bound as a plain View, so no type check is made on it.
    target.mBranView =  Utils.findRequiredView(source, R.id.bran_view, "field 'mBranView'");
    target.mRv =  Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIndexBar =  Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint =  Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mFlBrand =  Utils.findRequiredViewAsType(source, R.id.fl_brand, "field 'mFlBrand'", FrameLayout.class);
    target.mFlContent =  Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mTvTitle =  Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodProductAct target = this.target;
    // A second call to unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarTypeChoose = null;
    target.mToolbar = null;
    target.mDropDownMenu = null;
    target.mTvSequence = null;
    target.mIvSequence = null;
    target.mLlSequence = null;
    target.mTvBrand = null;
    target.mIvBrand = null;
    target.mLlBrand = null;
    target.mTvPrice = null;
    target.mIvPrice = null;
    target.mLlPrice = null;
    target.mBranView = null;
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mFlBrand = null;
    target.mFlContent = null;
    target.mTvTitle = null;

    // Removing the listener drops the view's reference back to the activity's click handler.
    carTypeChooseView.setOnClickListener(null);
    carTypeChooseView = null;
  }
}
