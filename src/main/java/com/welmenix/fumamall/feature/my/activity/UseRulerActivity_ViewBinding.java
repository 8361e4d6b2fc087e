/*
 * Looks up each view the activity needs by id in the given root view and stores it in the matching
 * UseRulerActivity field, then clears those fields on unbind. The one-argument constructor uses
 * the activity window's decor view as the root. unbind works only once, since it nulls target and
 * throws on a second call.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UseRulerActivity_ViewBinding implements Unbinder {
  private UseRulerActivity target;

  @UiThread
  public UseRulerActivity_ViewBinding(UseRulerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseRulerActivity_ViewBinding(UseRulerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view is not of
    // the stated class; the quoted field name is used in that failure message.
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEtSearch'", TextView.class);
    target.mFlMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'mFlMessage'", RelativeLayout.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mBtnRefreshAgain = Utils.findRequiredViewAsType(source, R.id.btn_refresh_again, "field 'mBtnRefreshAgain'", Button.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'mLlNetError'", LinearLayout.class);
    target.mFrSearchDelete = Utils.findRequiredViewAsType(source, R.id.fr_search_delete, "field 'mFrSearchDelete'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseRulerActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mLlSearch = null;
    target.mEtSearch = null;
    target.mFlMessage = null;
    target.mRecycleview = null;
    target.mRefreshLayout = null;
    target.mBtnRefreshAgain = null;
    target.mLlNetError = null;
    target.mFrSearchDelete = null;
  }
}
