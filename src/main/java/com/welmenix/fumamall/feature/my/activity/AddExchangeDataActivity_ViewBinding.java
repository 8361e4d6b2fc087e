/*
 * Binds the nine view fields of AddExchangeDataActivity to views looked up by id under a source
 * view, and clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType
 * with the field's name, so every id must exist in the layout with the listed type. unbind can run
 * only once: it drops its reference to the activity before nulling the fields, so a second call
 * throws.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class AddExchangeDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private AddExchangeDataActivity target;

  @UiThread
  public AddExchangeDataActivity_ViewBinding(AddExchangeDataActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExchangeDataActivity_ViewBinding(AddExchangeDataActivity target, View source) {
    this.target = target;

    // The quoted description names the field, so a failed lookup can report which field had no
    // matching view.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mTvAddressName'", TextView.class);
    target.mTvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'mTvAddressPhone'", TextView.class);
    target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
    target.mTvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'mTvAddAddress'", TextView.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExchangeDataActivity target = this.target;
    // Clearing target before nulling the fields is what makes any later unbind call hit this
    // exception rather than touch a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvAddressName = null;
    target.mTvAddressPhone = null;
    target.mTvAddressDetail = null;
    target.mTvAddAddress = null;
    target.mLlAddress = null;
    target.mBtnCommit = null;
    target.mEtComment = null;
  }
}
