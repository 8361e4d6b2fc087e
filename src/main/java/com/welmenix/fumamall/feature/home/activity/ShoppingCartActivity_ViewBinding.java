/*
 * Looks up twelve views by resource ID in a layout and assigns them to fields of a
 * ShoppingCartActivity, then sets those fields back to null on unbind. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * given root. Each lookup throws if the ID is absent or the view has the wrong class. unbind may
 * run only once per binding, and afterwards every bound field on the activity is null.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private ShoppingCartActivity target;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the ID is missing or the view is not of the given
    // class, and the quoted field name goes into that error message.
    target.mFlMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'mFlMessage'", RelativeLayout.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mCkbAllChoose = Utils.findRequiredViewAsType(source, R.id.ckb_all_choose, "field 'mCkbAllChoose'", CheckBox.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mBtnRefreshAgain = Utils.findRequiredViewAsType(source, R.id.btn_refresh_again, "field 'mBtnRefreshAgain'", Button.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'mLlNetError'", LinearLayout.class);
    target.mTvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'mTvUnread'", TextView.class);
    target.mLlShopping = Utils.findRequiredViewAsType(source, R.id.ll_shopping, "field 'mLlShopping'", LinearLayout.class);
    target.mTool = Utils.findRequiredViewAsType(source, R.id.tool, "field 'mTool'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // Clearing the reference before the fields makes a repeat call fail here instead of touching
    // an activity that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the activity's references to the views once the binding ends.
    target.mFlMessage = null;
    target.mRecycleview = null;
    target.mCkbAllChoose = null;
    target.mTvTotalPrice = null;
    target.mBtnCommit = null;
    target.mRefreshLayout = null;
    target.mBtnRefreshAgain = null;
    target.mLlNetError = null;
    target.mTvUnread = null;
    target.mLlShopping = null;
    target.mTool = null;
    target.mTvTitle = null;
  }
}
