/*
 * Binds CarModelOneActivity's view fields to views looked up by id, and clears them again.
 * Construction finds each required view, with its type, under the given root and assigns it to the
 * matching field; by default the root is the window's decor view. unbind nulls the same fields and
 * may run only once.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class CarModelOneActivity_ViewBinding implements Unbinder {
  private CarModelOneActivity target;

  @UiThread
  public CarModelOneActivity_ViewBinding(CarModelOneActivity target) {
    // With no source view given, lookup starts at the activity window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarModelOneActivity_ViewBinding(CarModelOneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted field name is used in that failure's message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mFlBrand = Utils.findRequiredViewAsType(source, R.id.fl_brand, "field 'mFlBrand'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarModelOneActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mFlContent = null;
    target.mFlBrand = null;
  }
}
