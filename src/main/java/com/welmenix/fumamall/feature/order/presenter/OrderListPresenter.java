/*
 * Backs the order list. It loads pages filtered by state and search text, and offers per-order
 * actions: delete, confirm, remind, cancel with a reason, pay and report payment. It can also
 * record a refund step by refund id and type flag. Each method subscribes to the model call, keeps
 * the subscription in mRxManage and forwards getData() to the matching view method. A failed list
 * load goes to noOrderList, and every other failure goes to showErrorTip with the message only.
 * unifiedoOrder alone reshapes its reply, decoding it and parsing it into a payment bean picked by
 * the payment name.
 */
package com.welmenix.fumamall.feature.order.presenter;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;
import com.welmenix.fumamall.feature.order.contract.OrderListContract;
import com.welmenix.fumamall.net.RxSubscriber;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import java.util.List;

public class OrderListPresenter extends OrderListContract.presenter {

    @Override
    public void orderList(String orderState, String search, int page, int limit) {
        // page and limit go to the model with no bounds check; the caller owns the paging state,
        // such as which page to ask for next.
        mRxManage.add(mModel.orderList( orderState,  search,  page,  limit).subscribe(new RxSubscriber<BaseResponse<List<OrderListBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseResponse<List<OrderListBean>> listBaseResponse) {
                mView.orderList(listBaseResponse.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                // Only the list load uses this separate callback; the actions below all report
                // through showErrorTip.
                mView.noOrderList(message);
            }
        }));
    }

    @Override
    public void deleteOrder(String orderId) {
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
    public void unifiedoOrder(String payment, String out_trade_no, String total_fee, String subject) {
        // Reply handling here matches the detail screen's: decode the payload first, then parse it
        // by payment name.
        mRxManage.add(mModel.unifiedoOrder(payment, out_trade_no, total_fee,subject).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> baseResponse) {
                String data = baseResponse.getData();
                String json = AESUtils.decode(data);
                // Matching is exact and case-sensitive. Calling equals on the literal keeps a null
                // payment safe.
                if("alipay".equals(payment)){
                    // WeChat has its own bean type, while Alipay and UnionPay share OrderBean;
                    // each branch builds a new Gson for the decoded text.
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
    public void paySuccess(String out_trade_no, String payMethod) {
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
    public void saveRefundRecord(String refundId, String typeFlag) {
        // refundId and typeFlag go to the model as given; this two-argument call is separate from
        // the refund detail screen's, which also sends express details.
        mRxManage.add(mModel.saveRefundRecord(refundId,typeFlag).subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<String> response) {
                mView.saveRefundRecord(response.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
