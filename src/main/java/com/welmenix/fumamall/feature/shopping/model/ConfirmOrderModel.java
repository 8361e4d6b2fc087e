/*
 * Builds the network calls for confirming an order, creating it, starting payment and reporting a
 * payment. Each call is returned as an Observable that does nothing until subscribed. Each method
 * takes the shared service from NetClient.getInstance(), calls one endpoint and applies the
 * io_main transformer from a new RxSchedulers instance. confirmOrder sends a request bean's
 * params(), and paySuccess passes its two strings unchanged. createOrder and unifiedoOrder
 * serialize their bean to JSON with Gson and send the AESUtils.encode result;
 * ConfirmOrderPresenter decodes their String replies.
 */
package com.welmenix.fumamall.feature.shopping.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.ConfirmOrderRequest;
import com.welmenix.fumamall.bean.request.CreateOrderBean;
import com.welmenix.fumamall.bean.request.UnifiedoOrderRequest;
import com.welmenix.fumamall.bean.response.ConfirmOrderBean;
import com.welmenix.fumamall.feature.shopping.contract.ConfirmOrderContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;
import com.welmenix.fumamall.utils.AESUtils;
import com.google.gson.Gson;

import rx.Observable;

public class ConfirmOrderModel implements ConfirmOrderContract.model {
    @Override
    public Observable<BaseResponse<ConfirmOrderBean>> confirmOrder(String cartIds, String inventoryId, String quantity,
                                                                   String couponId, String addressId, boolean isIntegralDeduction) {
        // Arguments go in the method's own order, and five of the six are Strings. A swapped pair
        // would still compile, so check the constructor when editing.
        ConfirmOrderRequest request = new ConfirmOrderRequest(cartIds, inventoryId, quantity, couponId, addressId, isIntegralDeduction);
        return NetClient.getInstance()
                .service
                .confirmOrder(request.params())
                .compose(new RxSchedulers<BaseResponse<ConfirmOrderBean>>().io_main());
    }

    @Override
    public Observable<BaseResponse<String>> paySuccess(String out_trade_no, String payMethod) {
        return NetClient.getInstance()
                .service
                .paySuccess(out_trade_no,payMethod)
                .compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }

    @Override
    public Observable<BaseResponse<String>> createOrder(String inventoryId, String quantity, String cartIds, String fullMinusActivityIds, String postageActivityIds, String couponsId, boolean isInvoiced, int invoiceType, boolean isIntegeral, String usedIntegral, String integralMoney, String postage, String remark, String addressId, String warehouseIds, String singelPostages) {
        // Sixteen arguments, most of them Strings, go into the bean in the method's order. A
        // swapped pair such as postage and integralMoney compiles without error, so match the
        // CreateOrderBean constructor when changing either list.
        CreateOrderBean request = new CreateOrderBean(inventoryId,quantity,cartIds,fullMinusActivityIds,postageActivityIds,couponsId,isInvoiced,invoiceType,isIntegeral,usedIntegral,integralMoney,postage,remark,addressId,warehouseIds,singelPostages);
        return NetClient.getInstance()
                .service
                .createOrder(AESUtils.encode(new Gson().toJson(request)))
                .compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }

    @Override
    public Observable<BaseResponse<String>> unifiedoOrder(String payment, String out_trade_no, String total_fee, String subject) {

        // ConfirmOrderPresenter also reads payment to choose how the decoded reply is parsed. The
        // value sent here must be one of the strings it tests for.
        UnifiedoOrderRequest request = new UnifiedoOrderRequest(payment, out_trade_no, total_fee, subject);
        return NetClient.getInstance()
                .service
                .unifiedoOrder(AESUtils.encode(new Gson().toJson(request)))
                .compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }
}
