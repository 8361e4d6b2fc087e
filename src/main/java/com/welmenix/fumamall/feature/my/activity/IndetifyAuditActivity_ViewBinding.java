/*
 * Binds the audit activity's fields to views: the constructor looks up each view by id under a
 * root view and assigns it to the matching field, and unbind sets them all back to null.
 * findRequiredViewAsType fails when a view is missing or of the wrong type, naming the field in
 * its message.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class IndetifyAuditActivity_ViewBinding implements Unbinder {
  private IndetifyAuditActivity target;

  @UiThread
  public IndetifyAuditActivity_ViewBinding(IndetifyAuditActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndetifyAuditActivity_ViewBinding(IndetifyAuditActivity target, View source) {
    this.target = target;

    // rl1 and rl2 are also looked up as TextView, so the layout must declare them as TextViews.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", TextView.class);
    target.mRl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'mRl2'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvIndetify = Utils.findRequiredViewAsType(source, R.id.iv_indetify, "field 'mIvIndetify'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndetifyAuditActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so that later calls fail this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mToolbar = null;
    target.mTvTel = null;
    target.mRl1 = null;
    target.mRl2 = null;
    target.mTvTitle = null;
    target.mIvIndetify = null;
  }
}
