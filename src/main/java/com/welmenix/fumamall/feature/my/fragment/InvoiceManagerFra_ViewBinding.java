/*
 * Connects InvoiceManagerFra's fourteen view fields to their views by id and clears them again on
 * unbind. The constructor looks up each id in the given root view and checks its type. unbind sets
 * the same fields to null and drops the target, so it may run only once per binding.
 */
package com.welmenix.fumamall.feature.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class InvoiceManagerFra_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been cleared.
   */
  private InvoiceManagerFra target;

  @UiThread
  public InvoiceManagerFra_ViewBinding(InvoiceManagerFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and names the field in its message.
    target.mEtHead = Utils.findRequiredViewAsType(source, R.id.et_head, "field 'mEtHead'", EditText.class);
    target.mEtEnterpriseNo = Utils.findRequiredViewAsType(source, R.id.et_enterpriseNo, "field 'mEtEnterpriseNo'", EditText.class);
    target.mEtOpeningBank = Utils.findRequiredViewAsType(source, R.id.et_opening_bank, "field 'mEtOpeningBank'", EditText.class);
    target.mEtAccountNum = Utils.findRequiredViewAsType(source, R.id.et_account_num, "field 'mEtAccountNum'", EditText.class);
    target.mEtDetailaddress = Utils.findRequiredViewAsType(source, R.id.et_detailaddress, "field 'mEtDetailaddress'", EditText.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mTvAchieve = Utils.findRequiredViewAsType(source, R.id.tv_achieve, "field 'mTvAchieve'", TextView.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mFrHeadDelete = Utils.findRequiredViewAsType(source, R.id.fr_head_delete, "field 'mFrHeadDelete'", FrameLayout.class);
    target.mFrEnterpriseDelete = Utils.findRequiredViewAsType(source, R.id.fr_enterprise_delete, "field 'mFrEnterpriseDelete'", FrameLayout.class);
    target.mFrBankDelete = Utils.findRequiredViewAsType(source, R.id.fr_bank_delete, "field 'mFrBankDelete'", FrameLayout.class);
    target.mFrAccountDelete = Utils.findRequiredViewAsType(source, R.id.fr_account_delete, "field 'mFrAccountDelete'", FrameLayout.class);
    target.mFrDetailDelete = Utils.findRequiredViewAsType(source, R.id.fr_detail_delete, "field 'mFrDetailDelete'", FrameLayout.class);
    target.mFrTelDelete = Utils.findRequiredViewAsType(source, R.id.fr_tel_delete, "field 'mFrTelDelete'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and setting this.target to null first makes a second call fail with
    // IllegalStateException instead of clearing again.
    InvoiceManagerFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the destroyed views while the
    // fragment instance itself lives on.
    target.mEtHead = null;
    target.mEtEnterpriseNo = null;
    target.mEtOpeningBank = null;
    target.mEtAccountNum = null;
    target.mEtDetailaddress = null;
    target.mEtTel = null;
    target.mTvAchieve = null;
    target.mBtnCommit = null;
    target.mFrHeadDelete = null;
    target.mFrEnterpriseDelete = null;
    target.mFrBankDelete = null;
    target.mFrAccountDelete = null;
    target.mFrDetailDelete = null;
    target.mFrTelDelete = null;
  }
}
