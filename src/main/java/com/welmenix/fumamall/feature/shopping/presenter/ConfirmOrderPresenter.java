/*
 * Drives the order screen. Each method subscribes to the matching ConfirmOrderContract model call
 * and adds the subscription to the inherited mRxManage. It then routes the result to a method on
 * mView, and failures show through showErrorTip. Replies from createOrder and unifiedoOrder arrive
 * as encoded strings and become objects through AESUtils.decode followed by Gson. unifiedoOrder
 * also picks the view callback from the payment value it was given, so the parsed type depends on
 * the caller's string.
 */
package com.welmenix.fumamall.feature.shopping.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ConfirmOrderBean;
import com.welmenix.fumamall.bean.response.CreateOrderResponse;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;
import com.welmenix.fumamall.feature.shopping.contract.ConfirmOrderContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

public class ConfirmOrderPresenter extends ConfirmOrderContract.presenter {
    @Override
    public void confirmOrder(String cartIds, String inventoryId, String quantity, String couponId, String addressId, boolean isIntegralDeduction) {

        mRxManage.add(mModel.confirmOrder(cartIds, inventoryId, quantity, couponId, addressId, isIntegralDeduction)
                .subscribe(new RxSubscriber<BaseResponse<ConfirmOrderBean>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<ConfirmOrderBean> confirmOrderBeanBaseResponse) {
                        mView.confirmOrder(confirmOrderBeanBaseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Only the message reaches the view; the error code is dropped, so every
                        // failure looks the same to it.
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void paySuccess(String out_trade_no, String payMethod) {
        mRxManage.add(mModel.paySuccess(out_trade_no,payMethod)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<String> baseResponse) {
                        // The view gets the reply data string; the trade number and method that
                        // were sent are not passed back.
                        mView.paySuccess(baseResponse.getData());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void createOrder(String inventoryId, String quantity, String cartIds, String fullMinusActivityIds, String postageActivityIds, String couponsId, boolean isInvoiced, int invoiceType, boolean isIntegeral, String usedIntegral, String integralMoney, String postage, String remark, String addressId, String warehouseIds, String singelPostages) {
        mRxManage.add(mModel.createOrder(inventoryId,quantity,cartIds,fullMinusActivityIds,postageActivityIds,couponsId,isInvoiced,invoiceType,isIntegeral,usedIntegral,integralMoney,postage,remark,addressId,warehouseIds, singelPostages)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<String> baseResponse) {
                        // The data field is run through AESUtils.decode first. Only the decoded
                        // text is parsed by Gson into CreateOrderResponse, because parsing the raw
                        // data would fail.
                        String content = AESUtils.decode(baseResponse.getData());
                        mView.createOrder(new Gson().fromJson(content, CreateOrderResponse.class));
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void unifiedoOrder(String payment, String out_trade_no, String total_fee, String subject) {
        mRxManage.add(mModel.unifiedoOrder(payment, out_trade_no, total_fee, subject)
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<String> baseResponse) {
                        String content = AESUtils.decode(baseResponse.getData());
                        //支付方式 alipay wechat unionpay
                        if ("alipay".equals(payment)) {

                            OrderBean response = new Gson().fromJson(content, OrderBean.class);
                            mView.aLiPay(response);

                        } else if ("wechat".equals(payment)) {
                            WeiXinPayBean weiXinPayBean = new Gson().fromJson(content, WeiXinPayBean.class);
                            mView.weixinPay(weiXinPayBean);
                        } else if ("unionpay".equals(payment)) {
                            mView.unionPay(new Gson().fromJson(content, OrderBean.class));
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }


}
