/*
 * Connects RegisterActivity to its layout: each view field is found by id in the given root view
 * and cast to its declared type, and five views get click listeners that forward to the activity's
 * single onClick. The five clickable views are also kept here so that unbind can take their
 * listeners off later. unbind nulls every field set in the constructor and clears those listeners,
 * after which the instance is spent.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it is null after unbind, which the null check there
   * uses to reject a second call.
   */
  private RegisterActivity target;

  /**
   * The five views with click listeners, kept only so unbind can take the listeners off them.
   */
  private View tvGetCodeView;
  private View btnCommitView;
  private View tvProtocolView;
  private View tvPrivateProtocolView;
  private View tvServiceTelView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The activity's decor view is used as the root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Looks up a required view and casts it to the field's type; the quoted field name is used to
    // describe the failure when the id is not found or the type does not match.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // Found and cast in two steps because the untyped view is also needed to store in
    // tvGetCodeView and to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, which tells them apart with view.getId().
        target.onClick(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
    target.mEtCheckPsd = Utils.findRequiredViewAsType(source, R.id.et_check_psd, "field 'mEtCheckPsd'", EditText.class);
    target.mEtRecommandCode = Utils.findRequiredViewAsType(source, R.id.et_recommand_code, "field 'mEtRecommandCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onClick'");
    target.mTvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_protocol, "field 'mTvPrivateProtocol' and method 'onClick'");
    target.mTvPrivateProtocol = Utils.castView(view, R.id.tv_private_protocol, "field 'mTvPrivateProtocol'", TextView.class);
    tvPrivateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNameTips = Utils.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNameTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_tel, "field 'mTvServiceTel' and method 'onClick'");
    target.mTvServiceTel = Utils.castView(view, R.id.tv_service_tel, "field 'mTvServiceTel'", TextView.class);
    tvServiceTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPsdTips = Utils.findRequiredViewAsType(source, R.id.tv_psd_tips, "field 'mTvPsdTips'", TextView.class);
    target.mTvCheckPsdTips = Utils.findRequiredViewAsType(source, R.id.tv_check_psd_tips, "field 'mTvCheckPsdTips'", TextView.class);
    target.mFrPhoneDelete = Utils.findRequiredViewAsType(source, R.id.fr_phone_delete, "field 'mFrPhoneDelete'", FrameLayout.class);
    target.mFrCodeDelete = Utils.findRequiredViewAsType(source, R.id.fr_code_delete, "field 'mFrCodeDelete'", FrameLayout.class);
    target.mFrUsernameDelete = Utils.findRequiredViewAsType(source, R.id.fr_username_delete, "field 'mFrUsernameDelete'", FrameLayout.class);
    target.mFrPwdDelete = Utils.findRequiredViewAsType(source, R.id.fr_pwd_delete, "field 'mFrPwdDelete'", FrameLayout.class);
    target.mFrCheckPwdDelete = Utils.findRequiredViewAsType(source, R.id.fr_check_pwd_delete, "field 'mFrCheckPwdDelete'", FrameLayout.class);
    target.mFrRecommandDelete = Utils.findRequiredViewAsType(source, R.id.fr_recommand_delete, "field 'mFrRecommandDelete'", FrameLayout.class);
    target.mEtPicCode = Utils.findRequiredViewAsType(source, R.id.et_pic_code, "field 'mEtPicCode'", EditText.class);
    target.mFrPicCodeDelete = Utils.findRequiredViewAsType(source, R.id.fr_pic_code_delete, "field 'mFrPicCodeDelete'", FrameLayout.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer refers to the activity once unbinding starts.
    this.target = null;

    target.mToolbar = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtName = null;
    target.mEtPsd = null;
    target.mEtCheckPsd = null;
    target.mEtRecommandCode = null;
    target.mBtnCommit = null;
    target.mTvProtocol = null;
    target.mTvPrivateProtocol = null;
    target.mTvNameTips = null;
    target.mTvServiceTel = null;
    target.mTvLogin = null;
    target.mIvClose = null;
    target.mLlTop = null;
    target.mTvContent = null;
    target.mTvPsdTips = null;
    target.mTvCheckPsdTips = null;
    target.mFrPhoneDelete = null;
    target.mFrCodeDelete = null;
    target.mFrUsernameDelete = null;
    target.mFrPwdDelete = null;
    target.mFrCheckPwdDelete = null;
    target.mFrRecommandDelete = null;
    target.mEtPicCode = null;
    target.mFrPicCodeDelete = null;
    target.mIvCode = null;

    // Taking off the listeners means a stray click after unbind cannot call onClick on the
    // released activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvPrivateProtocolView.setOnClickListener(null);
    tvPrivateProtocolView = null;
    tvServiceTelView.setOnClickListener(null);
    tvServiceTelView = null;
  }
}
