/*
 * Builds the shopping-cart calls: a paged cart list, removing or updating one entry by id, and an
 * unread count. Each returns an Observable from NetClient's shared service with the io_main
 * transformer applied.
 */
package com.welmenix.fumamall.feature.shopping.model;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.request.LimitRequest;
import com.welmenix.fumamall.bean.response.ShoppingCartBean;
import com.welmenix.fumamall.feature.shopping.contract.ShoppingCartContract;
import com.welmenix.fumamall.net.NetClient;
import com.welmenix.fumamall.net.RxSchedulers;

import rx.Observable;

public class ShoppingCartModel implements ShoppingCartContract.model {
    @Override
    public Observable<BaseResponse<ShoppingCartBean>> shoppingCartList(int page, int limit) {
        // Only the list call wraps its arguments in a bean and sends params(). The other three
        // pass their arguments straight to the service.
        LimitRequest request = new LimitRequest(page,limit);
        return NetClient.getInstance()
                .service
                .shoppingCartList(request.params())
                .compose(new RxSchedulers<BaseResponse<ShoppingCartBean>>().io_main());
    }

    @Override
    public Observable<BaseResponse<String>> removeShoppingCart(String shoppingCartId) {

        return NetClient.getInstance()
                .service
                .removeShoppingCart(shoppingCartId)
                .compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }

    @Override
    public Observable<BaseResponse<String>> updateShoppingCart(String shoppingCartId, String quantity) {

        // quantity stays a String and is forwarded unchanged, so this method neither parses nor
        // range-checks it.
        return NetClient.getInstance()
                .service
                .updateShoppingCart(shoppingCartId,quantity)
                .compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }

    @Override
    public Observable<BaseResponse<String>> countUnRead() {
        return NetClient.getInstance()
                .service
                .countUnRead()
                .compose(new RxSchedulers<BaseResponse<String>>().io_main());
    }


}
