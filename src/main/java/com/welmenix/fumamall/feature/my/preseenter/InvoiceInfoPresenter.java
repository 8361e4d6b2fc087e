/*
 * Loads and saves invoice details for the view. getInvoiceInfo fetches an InvoiceInfoBean and
 * passes it on, while saveInvoice validates six text fields and posts them together with oid. Both
 * follow the same pattern: subscribe through the model, register the subscription with mRxManage,
 * and send any error text to showErrorTip. No state is kept between the two calls, and each result
 * goes straight to its own view method.
 */
package com.welmenix.fumamall.feature.my.preseenter;

import android.text.TextUtils;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.InvoiceInfoBean;
import com.welmenix.fumamall.feature.my.contract.InvoiceInfoContract;
import com.welmenix.fumamall.net.RxSubscriber;

public class InvoiceInfoPresenter extends InvoiceInfoContract.presenter {

    @Override
    public void getInvoiceInfo() {
        // Takes no arguments and does no local checks, so the fetch starts on every call.
        mRxManage.add(mModel.getInvoiceInfo().subscribe(new RxSubscriber<BaseResponse<InvoiceInfoBean>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<InvoiceInfoBean> baseResponse) {
                mView.getInvoiceInfo(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * All six text fields are required whatever oid is. oid itself passes through unchecked.
     */
    @Override
    public void saveInvoice(int oid, String head, String enterpriseNo, String openingBank, String accountNumber, String detailAddress, String mobileTel) {
        // The first empty field wins, so only one tip shows. enterpriseNo is the field behind
        // the tax-number tip.
        if (TextUtils.isEmpty(head)) {
            mView.showErrorTip("请填写发票抬头");
        } else if (TextUtils.isEmpty(enterpriseNo)) {
            mView.showErrorTip("请填写企业税号");
        } else if (TextUtils.isEmpty(openingBank)) {
            mView.showErrorTip("请填写开户行");
        } else if (TextUtils.isEmpty(accountNumber)) {
            mView.showErrorTip("请填写开户银行账号");
        } else if (TextUtils.isEmpty(detailAddress)) {
            mView.showErrorTip("请填写对应企业地址");
        } else if (TextUtils.isEmpty(mobileTel)) {
            mView.showErrorTip("请填写联系电话");
        } else {
            // The fields are passed in the order they were validated, with oid first, and on
            // success the view receives the data string from the response.
            mRxManage.add(mModel.saveInvoice(oid, head, enterpriseNo, openingBank, accountNumber, detailAddress, mobileTel).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                @Override
                protected void _onNext(BaseResponse<String> baseResponse) {
                    mView.saveInvoice(baseResponse.getData());
                }

                @Override
                protected void _onError(String code, String message) {
                    mView.showErrorTip(message);
                }
            }));
        }
    }
}
