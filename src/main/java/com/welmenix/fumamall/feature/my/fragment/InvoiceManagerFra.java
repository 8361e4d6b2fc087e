/*
 * Shows a six-field invoice form (head, enterprise number, opening bank, account number, address,
 * phone) and saves it through the presenter. The arguments from getInstance pick the mode. With
 * isInvoice set, the stored invoice is fetched and getInvoiceInfo fills the fields and decides
 * whether they stay editable; otherwise the commit button is shown on an empty form. The commit
 * button opens a dialog, built on first use, whose views either send the form to the presenter or
 * dial the service phone. On a successful save, saveInvoice locks the form and, when isOrder is
 * set, returns the entered data to the calling activity and closes it.
 */
package com.welmenix.fumamall.feature.my.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.response.ConfirmOrderBean;
import com.welmenix.fumamall.bean.response.InvoiceInfoBean;
import com.welmenix.fumamall.feature.my.activity.InvoiceDetailActivity;
import com.welmenix.fumamall.feature.my.contract.InvoiceInfoContract;
import com.welmenix.fumamall.feature.my.model.InvoiceInfoModel;
import com.welmenix.fumamall.feature.my.preseenter.InvoiceInfoPresenter;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;

public class InvoiceManagerFra extends BaseFragment<InvoiceInfoPresenter, InvoiceInfoModel> implements InvoiceInfoContract.view {

    @BindView(R.id.et_head)
    EditText mEtHead;
    @BindView(R.id.et_enterpriseNo)
    EditText mEtEnterpriseNo;
    @BindView(R.id.et_opening_bank)
    EditText mEtOpeningBank;
    @BindView(R.id.et_account_num)
    EditText mEtAccountNum;
    @BindView(R.id.et_detailaddress)
    EditText mEtDetailaddress;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.tv_achieve)
    TextView mTvAchieve;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.fr_head_delete)
    FrameLayout mFrHeadDelete;
    @BindView(R.id.fr_enterprise_delete)
    FrameLayout mFrEnterpriseDelete;
    @BindView(R.id.fr_bank_delete)
    FrameLayout mFrBankDelete;
    @BindView(R.id.fr_account_delete)
    FrameLayout mFrAccountDelete;
    @BindView(R.id.fr_detail_delete)
    FrameLayout mFrDetailDelete;
    @BindView(R.id.fr_tel_delete)
    FrameLayout mFrTelDelete;
    /**
     * Set from the arguments in initView. When true, the saved invoice is fetched and the commit
     * button stays hidden until getInvoiceInfo decides.
     */
    private boolean isInvoice;
    /**
     * When true, a successful save hands the form back to the calling activity as a result instead
     * of staying on screen.
     */
    private boolean isOrder;
    Unbinder unbinder;
    /**
     * Built on the first commit click and reused afterwards, so its listeners read the field
     * values at click time, not at build time.
     */
    private AlertDialog mAlertDialog;
    /**
     * Id of the loaded invoice record, passed to saveInvoice. It stays 0 when getInvoiceInfo has
     * not run, as in the mode without isInvoice.
     */
    private int mOid;

    public void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_invoice, null, false);
        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setView(view).create();
        TextView tvContract = view.findViewById(R.id.tv_contract);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends all six current field texts together with mOid; the outcome comes back
                // through saveInvoice or showErrorTip.
                mPresenter.saveInvoice(mOid, mEtHead.getText().toString(), mEtEnterpriseNo.getText().toString(), mEtOpeningBank.getText().toString(),
                        mEtAccountNum.getText().toString(), mEtDetailaddress.getText().toString(), mEtTel.getText().toString());
                mAlertDialog.dismiss();
            }
        });

        tvContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + UserSP.getServiceTel(getActivity()));
                intent.setData(data);
                startActivity(intent);
                mAlertDialog.dismiss();
            }
        });


    }


    /**
     * Supplies the arguments that initView reads. A fragment made with the bare constructor has
     * null getArguments(), and initView would throw.
     */
    public static InvoiceManagerFra getInstance(boolean isInvoice, boolean isOrder) {
        InvoiceManagerFra fra = new InvoiceManagerFra();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInvoice", isInvoice);
        bundle.putBoolean("isOrder", isOrder);
        fra.setArguments(bundle);
        return fra;
    }


    @Override
    protected void initEvent() {

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created lazily on the first click and then shown again on every
                // later click.
                if (mAlertDialog == null) {
                    initDialog();
                }
                mAlertDialog.show();
            }
        });

        mTvAchieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with isModify set; this fragment does not wait for a
                // result from it.
                startActivity(new Intent(getActivity(), InvoiceDetailActivity.class)
                        .putExtra("isModify", true));
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_invoice_manager;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {

        isInvoice = getArguments().getBoolean("isInvoice", false);
        isOrder = getArguments().getBoolean("isOrder", false);

        if (isInvoice) {
            // The commit button stays hidden here until getInvoiceInfo reports whether the record
            // may be changed.
            mPresenter.getInvoiceInfo();
            mBtnCommit.setVisibility(View.GONE);

        } else {

            mBtnCommit.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void getInvoiceInfo(InvoiceInfoBean bean) {


        // changeType arrives as a string. Only the exact text "false" locks the form; any other
        // value, including null, leaves it editable.
        if ("false".equals(bean.getChangeType())) {
            // Removing the key listener stops typing into the EditText while keeping its text
            // visible.
            mEtAccountNum.setKeyListener(null);
            mEtHead.setKeyListener(null);
            mEtDetailaddress.setKeyListener(null);
            mEtEnterpriseNo.setKeyListener(null);
            mEtTel.setKeyListener(null);
            mEtOpeningBank.setKeyListener(null);
            mBtnCommit.setVisibility(View.GONE);

        } else {
            // Each field is paired with its delete frame through EditTextHolder, but only in the
            // editable case.
            new EditTextHolder(mEtAccountNum, mFrAccountDelete, null);
            new EditTextHolder(mEtDetailaddress, mFrDetailDelete, null);
            new EditTextHolder(mEtEnterpriseNo, mFrEnterpriseDelete, null);
            new EditTextHolder(mEtHead, mFrHeadDelete, null);
            new EditTextHolder(mEtOpeningBank, mFrBankDelete, null);
            new EditTextHolder(mEtTel, mFrTelDelete, null);
            mBtnCommit.setVisibility(View.VISIBLE);
        }

        // The fields are filled after the lock-or-edit choice, and every value passes through
        // StringUtils.getValue before setText.
        mOid = bean.getOid();
        mEtAccountNum.setText(StringUtils.getValue(bean.getAccountNumber()));
        mEtHead.setText(StringUtils.getValue(bean.getHead()));
        mEtDetailaddress.setText(StringUtils.getValue(bean.getDetailAddress()));
        mEtEnterpriseNo.setText(StringUtils.getValue(bean.getEnterpriseNo()));
        mEtTel.setText(StringUtils.getValue(bean.getMobileTel()));
        mEtOpeningBank.setText(StringUtils.getValue(bean.getOpeningBank()));


    }

    @Override
    public void saveInvoice(String data) {

        showShortToast("保存成功");
        // Locks the form the same way as a record that may not change, so a saved invoice cannot
        // be edited or sent again from this screen.
        mEtAccountNum.setKeyListener(null);
        mEtHead.setKeyListener(null);
        mEtDetailaddress.setKeyListener(null);
        mEtEnterpriseNo.setKeyListener(null);
        mEtTel.setKeyListener(null);
        mEtOpeningBank.setKeyListener(null);
        mBtnCommit.setVisibility(View.GONE);

        if (isOrder) {

            // Built from the current field texts. These still match what was just sent, because
            // the fields were only locked, not cleared.
            ConfirmOrderBean.InvoiceEntity entity = new ConfirmOrderBean.InvoiceEntity(mEtHead.getText().toString(), mEtEnterpriseNo.getText().toString(),
                    mEtOpeningBank.getText().toString(), mEtAccountNum.getText().toString(), mEtDetailaddress.getText().toString(), mEtTel.getText().toString());

            // The caller receives result code 20 with the entity under "entity"; onBackPressed
            // then closes the screen.
            getActivity().setResult(20, new Intent().putExtra("entity", entity));

            getActivity().onBackPressed();
        }


    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();

    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView returns the root view. unbind in onDestroyView
        // sets these fields to null again, and a second unbind throws.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
