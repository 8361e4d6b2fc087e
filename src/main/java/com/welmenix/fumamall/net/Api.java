/*
 * Declares the shop app's server endpoints as a Retrofit service interface, whose implementation
 * Retrofit generates at runtime. Each method pairs an HTTP verb with a path ending in ".ns". The
 * path is resolved against the base URL of the Retrofit instance that creates the service. Every
 * method returns an RxJava Observable of BaseResponse wrapping that endpoint's typed payload, or a
 * raw String the caller must parse itself. With Retrofit's RxJava adapter, the request is only
 * sent when the Observable is subscribed to. Each subscription sends the request again.
 */
package com.welmenix.fumamall.net;

import com.welmenix.fumamall.bean.BaseResponse;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.bean.response.BannerResponse;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.bean.response.CarBean;
import com.welmenix.fumamall.bean.response.ClassifyBean;
import com.welmenix.fumamall.bean.response.CollectCommodityBean;
import com.welmenix.fumamall.bean.response.CollectContentBean;
import com.welmenix.fumamall.bean.response.CommodityResponse;
import com.welmenix.fumamall.bean.response.ConfirmOrderBean;
import com.welmenix.fumamall.bean.response.ConvertDetailBean;
import com.welmenix.fumamall.bean.response.CovertListBean;
import com.welmenix.fumamall.bean.response.DiscountOrderResponse;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.bean.response.DiscoverBean;
import com.welmenix.fumamall.bean.response.EvaluateBean;
import com.welmenix.fumamall.bean.response.ExchangeBean;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.bean.response.FeedbackTypeResponse;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.GetAuthCodeResponse;
import com.welmenix.fumamall.bean.response.GetIntegralBean;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.GoodsProductBean;
import com.welmenix.fumamall.bean.response.GoodsTypeBean;
import com.welmenix.fumamall.bean.response.HotCityBean;
import com.welmenix.fumamall.bean.response.HotLabelBean;
import com.welmenix.fumamall.bean.response.IndentifyShopBean;
import com.welmenix.fumamall.bean.response.InvoiceInfoBean;
import com.welmenix.fumamall.bean.response.InvoiceListBean;
import com.welmenix.fumamall.bean.response.LevelBean;
import com.welmenix.fumamall.bean.response.MessageListBean;
import com.welmenix.fumamall.bean.response.OrderDetailBean;
import com.welmenix.fumamall.bean.response.OrderEvaluateResponse;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.bean.response.OrderRefundInfo;
import com.welmenix.fumamall.bean.response.ParamsBean;
import com.welmenix.fumamall.bean.response.PaySuccessInfo;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.bean.response.RefundDetailResponse;
import com.welmenix.fumamall.bean.response.ReplyBean;
import com.welmenix.fumamall.bean.response.RulerBean;
import com.welmenix.fumamall.bean.response.ScoreCommodityListBean;
import com.welmenix.fumamall.bean.response.ScorelistResponse;
import com.welmenix.fumamall.bean.response.SearchRecordBean;
import com.welmenix.fumamall.bean.response.SearchResultBean;
import com.welmenix.fumamall.bean.response.SearchRulerBean;
import com.welmenix.fumamall.bean.response.SecKillBean;
import com.welmenix.fumamall.bean.response.ShoppingCartBean;
import com.welmenix.fumamall.bean.response.SignBean;
import com.welmenix.fumamall.bean.response.VersionResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface Api {

    /**
     * 获取banner图
     */
    @FormUrlEncoded
    @POST("v1/banner/list.ns")
    Observable<BaseResponse<List<BannerResponse>>> getBanner(@FieldMap Map<String, Object> params);

    /**
     * 根据showModelId获取classify分类
     */
    @FormUrlEncoded
    @POST("v1/classify/list.ns")
    Observable<BaseResponse<List<ClassifyBean>>> classifyList(@Field("showModelId") String showModelId);

    /**
     * 热门城市列表
     */
    @GET("v1/hotCity/list.ns")
    Observable<BaseResponse<List<HotCityBean>>> getHotCity();

    /**
     * 选择城市
     */
    @FormUrlEncoded
    @POST("v1/hotCity/choice.ns")
    Observable<BaseResponse<String>> choiceCity(@Field("cityId") String id);

    /**
     * 品类+城市=商品列表
     */
    @FormUrlEncoded
    @POST("v1/commodity/list.ns")
    Observable<BaseResponse<List<GoodsProductBean>>> commodityList(@FieldMap Map<String, Object> params);

    /**
     * 首页商品
     */
    @FormUrlEncoded
    @POST("v1/commodity/getIndexMap.ns")
    Observable<BaseResponse<List<CommodityResponse>>> getCommodity(@Field("cityId") String cityId);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("v1/sms/authcode/getAuthCode.ns")
    Observable<BaseResponse<GetAuthCodeResponse>> getAuthCode(@FieldMap Map<String, Object> params);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("v1/user/loginQuick.ns")
    Observable<BaseResponse<String>> loginQuick(@Field("_data") String data);

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("v1/user/login.ns")
    Observable<BaseResponse<String>> login(@Field("_data") String data);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("v1/user/findPsd.ns")
    Observable<BaseResponse<String>> findPsd(@Field("_data") String data);

    /**
     * 获取商品详情
     */
    @FormUrlEncoded
    @POST("v1/commodity/getDetails.ns")
    Observable<BaseResponse<GoodsDetailBean>> goodsDetail(@Field("commodityId") String commodityId,
                                                          @Field("cityId") String cityId);

    /**
     * 获取商品规格
     */
    @FormUrlEncoded
    @POST("v1/spec/list.ns")
    Observable<BaseResponse<GoodsTypeBean>> goodsType(@Field("commodityId") String commodityId);

    /**
     * 获取商品参数
     */
    @FormUrlEncoded
    @POST("v1/param/list.ns")
    Observable<BaseResponse<List<ParamsBean>>> paramsList(@Field("commodityId") String commodityId);

    /**
     * 车型列表
     */
    @FormUrlEncoded
    @POST("v1/commodity/selectCarModel.ns")
    Observable<BaseResponse<CarBean>> carModel(@Field("targetId") String targetId,
                                               @Field("pageNo") int pageNo,
                                               @Field("limit") int limit);

    /**
     * 其他用户还看了 同一城市中的其他商品
     */
    @FormUrlEncoded
    @POST("v1/commodity/listOtherRecommend.ns")
    Observable<BaseResponse<List<GoodsDetailBean>>> otherCommodityById(@Field("classifyId") String classifyId,
                                                                       @Field("commodityId") String commodityId);

    /**
     * 其他用户还看了 同一城市中的其他商品
     */
    @GET("v1/commodity/listOtherRecommend.ns")
    Observable<BaseResponse<List<GoodsDetailBean>>> otherCommodity();

    /**
     * 获取大牌评测（用户自定义）
     */
    @GET("v1/content/listUserContent.ns")
    Observable<BaseResponse<List<RulerBean>>> userRuler();

    /**
     * 搜索评测
     */
    @FormUrlEncoded
    @POST("v1/content/listSearchContent.ns")
    Observable<BaseResponse<List<SearchRulerBean>>> searchUserRuler(@Field("keyword") String keyword,
                                                                    @Field("pageNo") int page,
                                                                    @Field("limit") int limit);

    /**
     * 获取版本号
     */
    @GET("v1/version/getLastVersion.ns")
    Observable<BaseResponse<VersionResponse>> version();

    /**
     * 获取热门标签
     */
    @GET("v1/label/listHot.ns")
    Observable<BaseResponse<List<HotLabelBean>>> hotLabel();

    /**
     * 文件上传
     */
    @POST("files/upload.ns")
    Observable<BaseResponse<List<FileBean>>> uploadFile(@Body RequestBody body);

    /**
     * 完善资料
     */
    @FormUrlEncoded
    @POST("v1/user/fillInfo.ns")
    Observable<BaseResponse<String>> fillInfo(@Field("_data") String data);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("v1/user/loginThird.ns")
    Observable<BaseResponse<String>> loginThird(@Field("_data") String data);

    /**
     * 第三方绑定
     */
    @FormUrlEncoded
    @POST("v1/user/bindThird.ns")
    Observable<BaseResponse<String>> bindThird(@Field("_data") String data);

    /**
     * ================================我的==========================================================
     */
    /**
     * 我的
     */
    @GET("v1/user/main.ns")
    Observable<BaseResponse<String>> userInfo();

    /**
     * 获取基本信息
     */
    @GET("v1/user/baseInfo.ns")
    Observable<BaseResponse<String>> baseInfo();

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("v1/user/updateHeadImg.ns")
    Observable<BaseResponse<String>> updateHeadImg(@Field("headImg") String headImg);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("v1/user/updateNickname.ns")
    Observable<BaseResponse<String>> updateName(@Field("nickname") String nickname);

    /**
     * 修改性别
     */
    @FormUrlEncoded
    @POST("v1/user/updateSex.ns")
    Observable<BaseResponse<String>> updateSex(@Field("sex") String sex);

    /**
     * 修改生日
     */
    @FormUrlEncoded
    @POST("v1/user/updateBirthday.ns")
    Observable<BaseResponse<String>> updateBirthday(@Field("birthday") String birthday);

    /**
     * 修改用户密码
     */
    @FormUrlEncoded
    @POST("v1/user/updatePsd.ns")
    Observable<BaseResponse<String>> updatePwd(@Field("_data") String data);

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("v1/user/personAuth.ns")
    Observable<BaseResponse<String>> personAuth(@FieldMap Map<String, Object> params);

    /**
     * 店铺认证
     */
    @FormUrlEncoded
    @POST("v1/user/shopAuth.ns")
    Observable<BaseResponse<IndentifyShopBean>> shopAuth(@FieldMap Map<String, Object> params);

    /**
     * 更新店铺所在位置
     */
    @FormUrlEncoded
    @POST("v1/user/updateLocation.ns")
    Observable<BaseResponse<String>> updateLocation(@FieldMap Map<String, Object> params);

    /**
     * 小店会员等级详情
     */
    @GET("v1/user/getMyLevel.ns")
    Observable<BaseResponse<LevelBean>> myLevel();

    /**
     * 获取意见反馈
     */
    @FormUrlEncoded
    @POST("v1/user/feedBacklist.ns")
    Observable<BaseResponse<List<FeedBackBean>>> feedBackList(@FieldMap Map<String, Object> params);

    /**
     * 意见反馈类型
     */
    @GET("v1/user/listFeedBackType.ns")
    Observable<BaseResponse<List<FeedbackTypeResponse>>> feedbackType();

    /**
     * 发送反馈意见
     */
    @FormUrlEncoded
    @POST("v1/user/saveFeedBack.ns")
    Observable<BaseResponse<FeedBackBean>> saveFeedback(@FieldMap Map<String, Object> params);

    /**
     * 我的积分-总数
     */
    @GET("v1/integral/getMyTotalIntegral.ns")
    Observable<BaseResponse<String>> myScore();

    /**
     * 我的积分-记录
     */
    @FormUrlEncoded
    @POST("v1/integral/listIntegralRecord.ns")
    Observable<BaseResponse<List<ScorelistResponse>>> scoreList(@FieldMap Map<String, Object> params);

    /**
     * 积分获取-签到
     */
    @GET("v1/sign/sign.ns")
    Observable<BaseResponse<SignBean>> sign();

    /**
     * 积分兑换-商品列表
     */
    @FormUrlEncoded
    @POST("v1/integral/listCommodity.ns")
    Observable<BaseResponse<List<ScoreCommodityListBean>>> scoreCommodityList(@FieldMap Map<String, Object> params);

    /**
     * 积分兑换
     */
    @FormUrlEncoded
    @POST("v1/integral/saveConvertRecord.ns")
    Observable<BaseResponse<ExchangeBean>> saveCovert(@FieldMap Map<String, Object> params);

    /**
     * 兑换记录列表
     */
    @FormUrlEncoded
    @POST("v1/integral/listConvertRecord.ns")
    Observable<BaseResponse<List<CovertListBean>>> covertList(@FieldMap Map<String, Object> params);

    /**
     * 兑换记录详情
     */
    @FormUrlEncoded
    @POST("v1/integral/getConvertDetails.ns")
    Observable<BaseResponse<ConvertDetailBean>> covertDetail(@Field("recordId") String id);

    /**
     * 优惠券列表
     */
    @FormUrlEncoded
    @POST("v1/coupon/list.ns")
    Observable<BaseResponse<List<DiscountResponse>>> discountList(@FieldMap Map<String, Object> params);

    /**
     * 兑换优惠券
     */
    @FormUrlEncoded
    @POST("v1/coupon/saveCoupon.ns")
    Observable<BaseResponse<String>> saveDiscount(@Field("redeemCode") String code);

    /**
     * 发票信息及寄送地址
     */
    @GET("v1/invoice/getInvoiceInfo.ns")
    Observable<BaseResponse<InvoiceInfoBean>> getInvoiceInfo();

    /**
     * 保存发票信息及寄送地址
     */
    @FormUrlEncoded
    @POST("v1/invoice/saveInvoice.ns")
    Observable<BaseResponse<String>> saveInvoice(@FieldMap Map<String, Object> params);

    /**
     * 发票记录
     */
    @FormUrlEncoded
    @POST("v1/invoice/listRecord.ns")
    Observable<BaseResponse<List<InvoiceListBean>>> invoiceList(@FieldMap Map<String, Object> params);

    /**
     * 个人中心消息通知
     */
    @FormUrlEncoded
    @POST("v1/information/list.ns")
    Observable<BaseResponse<List<MessageListBean>>> messageList(@FieldMap Map<String, Object> params);

    /**
     * 删除个人中心消息通知
     */
    @FormUrlEncoded
    @POST("v1/information/remove.ns")
    Observable<BaseResponse<String>> deleteMessage(@Field("oid") String oid);

    /**
     * 消息详情
     */
    @FormUrlEncoded
    @POST("v1/information/getDetail.ns")
    Observable<BaseResponse<MessageListBean>> updateMessage(@Field("oid") String oid);

    /**
     * 获取未读信息数
     */
    @GET("v1/information/countUnread.ns")
    Observable<BaseResponse<String>> countUnRead();

    /**
     * 更新所有消息为已读
     */
    @GET("v1/information/updateAllRead.ns")
    Observable<BaseResponse<String>> updateUnread();

    /**
     * 删除浏览记录
     */
    @GET("v1/browserRecord/remove.ns")
    Observable<BaseResponse<String>> delBrowserRecord();

    /**
     * 获取浏览记录
     */
    @FormUrlEncoded
    @POST("v1/browserRecord/list.ns")
    Observable<BaseResponse<List<BrowserRecordBean>>> browserRecord(@FieldMap Map<String, Object> params);

    /**
     * 收藏列表-评测
     */
    @FormUrlEncoded
    @POST("v1/collect/listContent.ns")
    Observable<BaseResponse<List<CollectContentBean>>> collectContent(@FieldMap Map<String, Object> params);

    /**
     * 收藏列表-商品
     */
    @FormUrlEncoded
    @POST("v1/collect/listCommodity.ns")
    Observable<BaseResponse<List<CollectCommodityBean>>> collectCommodity(@FieldMap Map<String, Object> params);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("v1/collect/cancleCollect.ns")
    Observable<BaseResponse<String>> cancelCollect(@Field("collectObjectId") String id,
                                                   @Field("type") String type);

    /**
     * 保存收藏
     */
    @FormUrlEncoded
    @POST("v1/collect/saveCollect.ns")
    Observable<BaseResponse<String>> saveCollect(@Field("type") String type,
                                                 @Field("collectObjectId") String id);


    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("v1/praise/savePraise.ns")
    Observable<BaseResponse<List<String>>> savePraise(@Field("contentId") String contentId);

    /**
     * 五大品牌
     */
    @FormUrlEncoded
    @POST("v1/content/listInfo.ns")
    Observable<BaseResponse<List<DiscoverBean>>> discoverList(@FieldMap Map<String, Object> params);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("v1/user/reply.ns")
    Observable<BaseResponse<ReplyBean>> reply(@Field("targetId") String id,
                                              @Field("replyContent") String content,
                                              @Field("type") String type);

    /**
     * 获取回复列表
     */
    @FormUrlEncoded
    @POST("v1/user/replyList.ns")
    Observable<BaseResponse<List<ReplyBean>>> replyList(@Field("oid") String id);

    /**
     * 获取售后类型
     */
    @GET("dict/listRefundCause.ns")
    Observable<BaseResponse<List<ReasonBean>>> refundReason();

    /**
     * 售后申请
     */
    @FormUrlEncoded
    @POST("v1/orderRefund/saveRefund.ns")
    Observable<BaseResponse<String>> saveRefund(@FieldMap Map<String, Object> params);

    /**
     * 获取售后详情
     */
    @FormUrlEncoded
    @POST("v1/orderRefund/getOrderRefundRecord.ns")
    Observable<BaseResponse<RefundDetailResponse>> refundDetail(@Field("refundId") String refundId);

    /**
     * 保存售后物流信息
     */
    @FormUrlEncoded
    @POST("v1/orderRefund/saveRefundRecord.ns")
    Observable<BaseResponse<String>> saveRefundRecord(@FieldMap Map<String, Object> params);

    /**
     * ================================注册登录==========================================================
     */
    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("v1/user/register.ns")
    Observable<BaseResponse<String>> register(@Field("_data") String data);

    /**
     * ================================地址操作==========================================================
     */
    /**
     * 获取用户地址
     */
    @FormUrlEncoded
    @POST("v1/address/list.ns")
    Observable<BaseResponse<String>> addressList(@FieldMap Map<String, Object> params);

    /**
     * 获取城市id
     */
    @FormUrlEncoded
    @POST("v1/base/getCityId.ns")
    Observable<BaseResponse<String>> getCityId(@Field("cityName") String cityName);

    /**
     * 保存用户地址
     */
    @FormUrlEncoded
    @POST("v1/address/saveAddress.ns")
    Observable<BaseResponse<String>> saveAddress(@Field("_data") String data);

    /**
     * 删除用户地址
     */
    @FormUrlEncoded
    @POST("v1/address/deleteAddress.ns")
    Observable<BaseResponse<String>> deleteAddress(@Field("_data") String data);

    /**
     * 设置默认地址
     */
    @FormUrlEncoded
    @POST("v1/address/setDefault.ns")
    Observable<BaseResponse<String>> setDefault(@Field("_data") String data);

    /**
     * 获取默认地址
     */
    @GET("v1/address/getDefault.ns")
    Observable<BaseResponse<AddressBean.DataEntity>> defaultAddress();
    /**
     * ================================三方登录==========================================================
     */
    /**
     * 第三方绑定用户的手机号码
     */
    @FormUrlEncoded
    @POST("v1/user/bindTel.ns")
    Observable<BaseResponse<String>> bindTel(@Field("_data") String data);

    /**
     * 第三方解绑
     */
    @FormUrlEncoded
    @POST("v1/user/unbindThird.ns")
    Observable<BaseResponse<String>> unbindThird(@Field("type") String type);
    /**
     * ================================活动==========================================================
     */

    /**
     * 获取秒杀列表
     */
    @FormUrlEncoded
    @POST("v1/commodity/listSeckill.ns")
    Observable<BaseResponse<List<SecKillBean>>> seckillList(@FieldMap Map<String, Object> params);

    /**
     * 秒杀提醒
     */
    @FormUrlEncoded
    @POST("v1/commodity/updateRemind.ns")
    Observable<BaseResponse<String>> updateRemind(@Field("commodityId") String commodityId);
    /**
     * ================================搜索==========================================================
     */
    /**
     * 获取搜索记录
     */
    @FormUrlEncoded
    @POST("v1/searchRecord/listRecord.ns")
    Observable<BaseResponse<List<SearchRecordBean>>> searchRecord(@Field("typeFlag") String type);

    /**
     * 批量删除搜索记录
     */
    @FormUrlEncoded
    @POST("v1/searchRecord/batchDelete.ns")
    Observable<BaseResponse<String>> deleteSearchRecord(@Field("typeFlag") String type);

    /**
     * 根据COMMODITY，CONTENT分别按标题搜索
     */
    @FormUrlEncoded
    @POST("v1/searchRecord/listBySerachName.ns")
    Observable<BaseResponse<List<SearchResultBean>>> searchByName(@FieldMap Map<String, Object> params);

    /**
     * ================================支付==========================================================
     */
    /**
     * 支付成功
     */
    @FormUrlEncoded
    @POST("v1/order/paySuccess.ns")
    Observable<BaseResponse<String>> paySuccess(@Field("out_trade_no") String outTradeNo,
                                                @Field("payMethod") String payMethod);

    /**
     * 支付成功信息
     */
    @FormUrlEncoded
    @POST("v1/order/paySuccessInfo.ns")
    Observable<BaseResponse<PaySuccessInfo>> paySuccessInfo(@Field("out_trade_no") String outTradeNo);

    /**
     * 统一下单
     */
    @FormUrlEncoded
    @POST("pay/unifiedorder.ns")
    Observable<BaseResponse<String>> unifiedoOrder(@Field("_data") String data);
    /**
     * ================================订单评论物流==========================================================
     */
    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("v1/order/list.ns")
    Observable<BaseResponse<List<OrderListBean>>> orderList(@Field("orderState") String orderState,
                                                            @Field("searchName") String searchName,
                                                            @Field("pageNo") int pageNo,
                                                            @Field("limit") int limit);

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("v1/order/getOrderDetails.ns")
    Observable<BaseResponse<OrderDetailBean>> orderDetail(@Field("orderId") String orderId);

    /**
     * 获取订单积分信息
     */
    @FormUrlEncoded
    @POST("v1/order/getIntegral.ns")
    Observable<BaseResponse<GetIntegralBean>> getIntegral(@FieldMap Map<String, Object> params);

    /**
     * 取消订单原因
     */
    @GET("dict/listCancleCause.ns")
    Observable<BaseResponse<List<ReasonBean>>> cancelOrderReason();

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("v1/order/customerCancleOrder.ns")
    Observable<BaseResponse<String>> cancelOrder(@Field("orderId") String orderId,
                                                 @Field("cancleInfo") String cancleInfo);

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("v1/order/customerDeleteOrder.ns")
    Observable<BaseResponse<String>> deleteOrder(@Field("orderId") String orderId);

    /**
     * 获取订单商品信息
     */
    @FormUrlEncoded
    @POST("v1/evaluate/listEvaluateInventory.ns")
    Observable<BaseResponse<List<OrderListBean.OrderDetailListEntity>>> getEvaluateList(@Field("orderId") String orderId);

    /**
     * 订单评论
     */
    @FormUrlEncoded
    @POST("v1/evaluate/saveEvaluate.ns")
    Observable<BaseResponse<String>> saveEvaluate(@Field("json") String json);

    /**
     * 订单提醒
     */
    @FormUrlEncoded
    @POST("v1/order/saveUrge.ns")
    Observable<BaseResponse<String>> reminder(@Field("orderId") String orderId);

    /**
     * 优惠券数量
     */
    @FormUrlEncoded
    @POST("v1/coupon/getCouponQuantity.ns")
    Observable<BaseResponse<String>> getDiscountQuantity(@Field("cityId") String cityId,
                                                         @Field("price") String price);

    /**
     * 订单可使用优惠券
     */
    @FormUrlEncoded
    @POST("v1/coupon/listOrderCoupon.ns")
    Observable<BaseResponse<DiscountOrderResponse>> discountOrderList(@FieldMap Map<String, Object> params);

    /**
     * 订单评论列表
     */
    @FormUrlEncoded
    @POST("v1/evaluate/listOrder.ns")
    Observable<BaseResponse<List<OrderEvaluateResponse>>> orderEvaluate(@Field("orderId") String orderId);

    /**
     * 清除过期优惠券
     */
    @GET("v1/coupon/clearInvalidCoupon.ns")
    Observable<BaseResponse<String>> cleanCoupon();

    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("v1/evaluate/list.ns")
    Observable<BaseResponse<List<EvaluateBean>>> evaluateList(@FieldMap Map<String, Object> params);

    /**
     * ================================购物车==========================================================
     */
    /**
     * 在购物车中添加商品
     */
    @FormUrlEncoded
    @POST("v1/shoppingCart/saveCommodity.ns")
    Observable<BaseResponse<String>> saveShoppingCart(@FieldMap Map<String, Object> params);

    /**
     * 移除购物车商品
     */
    @FormUrlEncoded
    @POST("v1/shoppingCart/removeCommodity.ns")
    Observable<BaseResponse<String>> removeShoppingCart(@Field("shoppingCartId") String id);

    /**
     * 修改购物车商品数量
     */
    @FormUrlEncoded
    @POST("v1/shoppingCart/updateQuantity.ns")
    Observable<BaseResponse<String>> updateShoppingCart(@Field("shoppingCartId") String id,
                                                        @Field("quantity") String num);

    /**
     * 获取购物车商品数量
     */
    @GET("v1/shoppingCart/getCartsNum.ns")
    Observable<BaseResponse<String>> getCartsNum();

    /**
     * 购物车商品列表
     */
    @FormUrlEncoded
    @POST("v1/shoppingCart/list.ns")
    Observable<BaseResponse<ShoppingCartBean>> shoppingCartList(@FieldMap Map<String, Object> params);
    /**
     * ================================订单==========================================================
     */
    /**
     * 确认订单
     */
    @FormUrlEncoded
    @POST("v1/order/getConfirmOrderInfo.ns")
    Observable<BaseResponse<ConfirmOrderBean>> confirmOrder(@FieldMap Map<String, Object> params);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("v1/order/createOrder.ns")
    Observable<BaseResponse<String>> createOrder(@Field("_data") String data);

    /**
     * 获取售后信息
     */
    @FormUrlEncoded
    @POST("v1/orderRefund/getOrderRefundInfo.ns")
    Observable<BaseResponse<OrderRefundInfo>> orderRefundInfo(@FieldMap Map<String, Object> params);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("v1/order/orderReceive.ns")
    Observable<BaseResponse<String>> confirmOrder(@Field("orderId") String orderId,
                                                  @Field("refund") String refund);

    /**
     * 人工客服电话
     */
    @GET("v1/base/getServiceTel.ns")
    Observable<BaseResponse<String>> getServiceTel();


}
