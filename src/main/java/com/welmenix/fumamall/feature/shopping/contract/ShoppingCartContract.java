/*
 * Defines the shopping cart contract as three parts: a model returning rx Observables of
 * BaseResponse, a view with callbacks, and an abstract presenter whose four methods match the
 * model's names and parameters but return nothing. There are four requests: paging the cart by
 * pageNo and pageSize, removing an entry by id, updating an entry's quantity, and countUnRead.
 */
package com.welmenix.fumamall.feature.shopping.contract;

import com.welmenix.fumamall.base.BaseModel;
import com.welmenix.fumamall.base.BasePresenter;
import com.welmenix.fumamall.base.BaseView;
import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.ShoppingCartBean;

import rx.Observable;

public interface ShoppingCartContract {

    interface model extends BaseModel {
        Observable<BaseResponse<ShoppingCartBean>> shoppingCartList(int pageNo, int pageSize);
        Observable<BaseResponse<String>> removeShoppingCart(String id);
        /**
         * quantity is a String, so a number has to be formatted before the call.
         */
        Observable<BaseResponse<String>> updateShoppingCart(String shoppingCartId, String quantity);
        Observable<BaseResponse<String>> countUnRead();
    }

    interface view extends BaseView {
        void shoppingCartList(ShoppingCartBean bean);
        void removeShoppingCart(String msg);
        void updateShoppingCart(String msg);
        void countUnRead(String msg);
        /**
         * Where shoppingCartList hands the view a ShoppingCartBean, this callback gives the view
         * only a message.
         */
        void noShoppingCartList(String msg);

    }

    abstract class presenter extends BasePresenter<view, model> {
        public abstract void shoppingCartList(int pageNo, int pageSize);
        public abstract void removeShoppingCart(String id);
        public abstract void updateShoppingCart(String shoppingCartId, String quantity);
        public abstract void countUnRead();

    }

}
