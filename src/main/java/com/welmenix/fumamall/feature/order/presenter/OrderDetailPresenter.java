/*
 * Backs the order detail screen: loading one order, cancelling it with a reason, confirming,
 * deleting, sending a reminder, starting a payment and reporting its success. Each method calls
 * the model, subscribes with an RxSubscriber bound to mContext and adds the subscription to
 * mRxManage. On success it forwards getData() to the view method of the same name. Errors go to
 * showErrorTip as a message, and the code is dropped. unifiedoOrder alone reshapes its reply,
 * decoding the payload and parsing it into a payment bean chosen by payment method.
 */
package com.welmenix.fumamall.feature.order.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.OrderDetailBean;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;
import com.welmenix.fumamall.feature.order.contract.OrderDetailContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import java.util.List;

public class OrderDetailPresenter extends OrderDetailContract.presenter{

    @Override
    public void orderDetail(String orderId) {
        mRxManage.add(mModel.orderDetail(orderId).subscribe(new RxSubscriber<BaseResponse<OrderDetailBean>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<OrderDetailBean> orderDetailBeanBaseResponse) {
                mView.orderDetail(orderDetailBeanBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void paySuccess(String out_trade_no, String payMethod) {
        // The trade number and payment method go to the model as given; the server's reply string
        // is passed to the view untouched.
        mRxManage.add(mModel.paySuccess(out_trade_no,payMethod).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                mView.paySuccess(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void reminder(String orderId) {
        mRxManage.add(mModel.reminder(orderId).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                mView.reminder(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteOrder(String orderId) {
        // Only the reply string reaches the view; what the screen does after the order is deleted
        // is left to the view.
        mRxManage.add(mModel.deleteOrder(orderId).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                mView.deleteOrder(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void cofirmOrder(String orderId, String refund) {
        // orderId and refund are forwarded in this order without any check here.
        mRxManage.add(mModel.cofirmOrder(orderId,refund).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                mView.cofirmOrder(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void cancelOrderReason() {
        mRxManage.add(mModel.cancelOrderReason().subscribe(new RxSubscriber<BaseResponse<List<ReasonBean>>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<List<ReasonBean>> baseResponse) {
                mView.cancelOrderReason(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void cancelOrder(String orderId, String cancleInfo) {
        mRxManage.add(mModel.cancelOrder(orderId, cancleInfo).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                mView.cancelOrder(baseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void unifiedoOrder(String payment, String out_trade_no, String total_fee, String subject) {
        // payment is captured by the anonymous subscriber, so the branch below uses the value
        // passed in when this request was made.
        mRxManage.add(mModel.unifiedoOrder(payment, out_trade_no, total_fee, subject).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                String data = baseResponse.getData();
                // The response data is not parsed directly: it first goes through AESUtils.decode,
                // and Gson parses only the decoded text.
                String json = AESUtils.decode(data);
                // Alipay and UnionPay both parse into OrderBean, and WeChat parses into
                // WeiXinPayBean. For any payment value other than these three strings, this method
                // calls no view method, not even showErrorTip.
                if("alipay".equals(payment)){
                    // A new Gson is made for each reply. A fromJson failure is thrown inside
                    // _onNext, and this code does not pass it to _onError itself.
                    OrderBean orderBean = new Gson().fromJson(json, OrderBean.class);
                    mView.aLiPay(orderBean);
                }else if("wechat".equals(payment)){
                    WeiXinPayBean weiXinPayBean = new Gson().fromJson(json, WeiXinPayBean.class);
                    mView.weixinPay(weiXinPayBean);
                }else if("unionpay".equals(payment)){
                    mView.unionPay(new Gson().fromJson(json, OrderBean.class));
                }
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
