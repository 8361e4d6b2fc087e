/*
 * Binds FillInfoActivity's annotated fields to views found under a source view and routes
 * btn_commit clicks to target.onClick. The one-argument constructor uses the window decor view as
 * that source. Each lookup throws when the id is missing or the view has the wrong type. unbind
 * nulls every bound field and detaches the click listener, and a second call throws.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class FillInfoActivity_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind, and its being null marks the bindings as cleared.
   */
  private FillInfoActivity target;

  /**
   * Keeps the commit button so that unbind can remove its click listener.
   */
  private View view2131689658;

  @UiThread
  public FillInfoActivity_ViewBinding(FillInfoActivity target) {
    // The decor view is the window's root, so any view in the activity's content can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInfoActivity_ViewBinding(final FillInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvNameTips = Utils.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNameTips'", TextView.class);
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
    target.mEtCheckPsd = Utils.findRequiredViewAsType(source, R.id.et_check_psd, "field 'mEtCheckPsd'", EditText.class);
    target.mEtRecommandCode = Utils.findRequiredViewAsType(source, R.id.et_recommand_code, "field 'mEtRecommandCode'", EditText.class);
    // The commit button is found once as a plain View so that the same reference serves both the
    // typed field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    view2131689658 = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled, which limits duplicate submissions from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvPsdTips = Utils.findRequiredViewAsType(source, R.id.tv_psd_tips, "field 'mTvPsdTips'", TextView.class);
    target.mTvCheckPsdTips = Utils.findRequiredViewAsType(source, R.id.tv_check_psd_tips, "field 'mTvCheckPsdTips'", TextView.class);
    target.mFrUsernameDelete = Utils.findRequiredViewAsType(source, R.id.fr_username_delete, "field 'mFrUsernameDelete'", FrameLayout.class);
    target.mFrPwdDelete = Utils.findRequiredViewAsType(source, R.id.fr_pwd_delete, "field 'mFrPwdDelete'", FrameLayout.class);
    target.mFrCheckPwdDelete = Utils.findRequiredViewAsType(source, R.id.fr_check_pwd_delete, "field 'mFrCheckPwdDelete'", FrameLayout.class);
    target.mFrRecommandDelete = Utils.findRequiredViewAsType(source, R.id.fr_recommand_delete, "field 'mFrRecommandDelete'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillInfoActivity target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind fails here instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvContent = null;
    target.mTvLogin = null;
    target.mIvClose = null;
    target.mLlTop = null;
    target.mEtName = null;
    target.mTvNameTips = null;
    target.mEtPsd = null;
    target.mEtCheckPsd = null;
    target.mEtRecommandCode = null;
    target.mBtnCommit = null;
    target.mTvPsdTips = null;
    target.mTvCheckPsdTips = null;
    target.mFrUsernameDelete = null;
    target.mFrPwdDelete = null;
    target.mFrCheckPwdDelete = null;
    target.mFrRecommandDelete = null;

    // Removes the listener so that the button no longer holds a reference to the activity through
    // target.
    view2131689658.setOnClickListener(null);
    view2131689658 = null;
  }
}
