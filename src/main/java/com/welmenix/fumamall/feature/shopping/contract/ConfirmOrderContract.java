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

    /**
     * Network side of order confirmation. Every call returns an Observable of BaseResponse, so
     * results arrive asynchronously.
     */
    interface model extends BaseModel {

        Observable<BaseResponse<ConfirmOrderBean>> confirmOrder(String goods_ids,String activeIds,String address_id,String pay_type,String remark,boolean invoice);

        /**
         * Returns a String payload, while the view's createOrder takes a CreateOrderResponse, so
         * the presenter has to turn one into the other.
         */
        Observable<BaseResponse<String>> createOrder(String goods_ids,String activeIds,String couple,String pay_type,String paramsType, String paramsContent,boolean useBottomAccountForm,int invoice_type,boolean isInvoice
                ,String Consignee_Contact,String Consignee_Phone,String ProvinceName,String CityName,String AreaName,String Alldetaile,String remark);

        Observable<BaseResponse<String>> unifiedoOrder(String out_trade_no,String body,String total_fee,String pay_type);

        Observable<BaseResponse<String>> paySuccess(String out_trade_no,String pay_type);

    }

    interface view extends BaseView {
        void confirmOrder(ConfirmOrderBean bean);
        void createOrder(CreateOrderResponse bean);
        void weixinPay(WeiXinPayBean bean);
        void aLiPay(OrderBean bean);
        void unionPay(OrderBean bean);
        void paySuccess(String msg);
    }

    abstract class presenter extends BasePresenter<view, model> {
        public abstract void confirmOrder(String goods_ids,String activeIds,String address_id,String pay_type,String remark,boolean invoice);
        public abstract void createOrder(String goods_ids,String activeIds,String couple,String pay_type,String paramsType, String paramsContent,boolean useBottomAccountForm,int invoice_type,boolean isInvoice
                ,String Consignee_Contact,String Consignee_Phone,String ProvinceName,String CityName,String AreaName,String Alldetaile,String remark);
        public abstract void unifiedoOrder(String out_trade_no,String body,String total_fee,String pay_type);
        public abstract void paySuccess(String out_trade_no,String pay_type);
    }

}
