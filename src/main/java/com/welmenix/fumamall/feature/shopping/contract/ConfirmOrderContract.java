/*
 * Defines the order confirmation contract as three parts: a model whose methods return rx
 * Observables of BaseResponse, a view that receives results, and an abstract presenter typed as
 * BasePresenter<view, model>. Each presenter method takes the same parameters as the model method
 * of the same name, in the same order, and returns nothing. There are four requests: confirmOrder,
 * createOrder, unifiedoOrder and paySuccess. The presenter methods return nothing, so results
 * reach the screen only through the view callbacks.
 */
package com.welmenix.fumamall.feature.shopping.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ConfirmOrderBean;
import com.welmenix.fumamall.bean.response.CreateOrderResponse;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;

import rx.Observable;

/**
 * 订单确认
 */
public interface ConfirmOrderContract {

    interface model extends BaseModel {

        Observable<BaseResponse<ConfirmOrderBean>> confirmOrder(String cartIds,String inventoryId,String quantity,String couponId,String addressId,boolean isIntegralDeduction);

        /**
         * The payload here is a String, while the view's createOrder callback takes a
         * CreateOrderResponse, so the value delivered to the view differs in type from the one
         * this method emits.
         */
        Observable<BaseResponse<String>> createOrder(String inventoryId,String quantity,String cartIds,String fullMinusActivityIds,String postageActivityIds, String couponsId,boolean isInvoiced,int invoiceType,boolean isIntegeral
                ,String usedIntegral,String integralMoney,String postage,String remark,String addressId,String warehouseIds,String singelPostages);

        Observable<BaseResponse<String>> unifiedoOrder(String payment,String out_trade_no,String total_fee,String subject);

        Observable<BaseResponse<String>> paySuccess(String out_trade_no,String payMethod);

    }

    interface view extends BaseView {
        void confirmOrder(ConfirmOrderBean bean);
        void createOrder(CreateOrderResponse bean);
        /**
         * Three payment callbacks share the single String result of unifiedoOrder: weixinPay takes
         * a WeiXinPayBean, while aLiPay and unionPay both take an OrderBean.
         */
        void weixinPay(WeiXinPayBean bean);
        void aLiPay(OrderBean bean);
        void unionPay(OrderBean bean);
        void paySuccess(String msg);
    }

    abstract class presenter extends BasePresenter<view, model> {
        public abstract void confirmOrder(String cartIds,String inventoryId,String quantity,String couponId,String addressId,boolean isIntegralDeduction);
        public abstract void createOrder(String inventoryId,String quantity,String cartIds,String fullMinusActivityIds,String postageActivityIds, String couponsId,boolean isInvoiced,int invoiceType,boolean isIntegeral
                ,String usedIntegral,String integralMoney,String postage,String remark,String addressId,String warehouseIds,String singelPostages);
        public abstract void unifiedoOrder(String payment,String out_trade_no,String total_fee,String subject);
        public abstract void paySuccess(String out_trade_no,String payMethod);
    }

}
