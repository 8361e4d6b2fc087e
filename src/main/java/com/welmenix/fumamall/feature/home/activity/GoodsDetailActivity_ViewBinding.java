/*
 * Connects a GoodsDetailActivity to the views of its layout. The constructor looks up each
 * required view by resource id and stores it in the activity's matching field. It also attaches
 * debounced click listeners to nine of those views, and every one of them forwards to the
 * activity's single onClick method. unbind reverses this by nulling every view field on the
 * activity and removing each listener, and it may run only once per binding. The nine clickable
 * views are also kept in this object's own fields because unbind still needs them after the
 * activity's references are gone.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBannerProduct;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.utils.RatingBar;
import com.welmenix.fumamall.widget.gallery.RoundedImageView;
import com.welmenix.fumamall.widget.library.MyScrollView;
import com.welmenix.fumamall.widget.library.NoScrollListView;
import com.welmenix.fumamall.widget.library.PullUpToLoadMore;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled first thing in unbind, so a null here marks a binding
   * that has already been cleared.
   */
  private GoodsDetailActivity target;

  /**
   * These nine views are held only so unbind can detach their click listeners. The activity's own
   * fields for the same views are nulled before that step runs.
   */
  private View shoppingView;
  private View shopCartView;
  private View buyView;
  private View addShopCartView;
  private View closeRemindView;
  private View selectView;
  private View backView;
  private View shareView;
  private View likeView;

  /**
   * Binds against the window's decor view, which holds the whole content hierarchy. The activity's
   * layout must already be set before this runs, or the first required lookup finds nothing and
   * throws.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Reused local for each view that needs both a field and a click listener, so the view is
    // found once and then cast and wired.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field in the quoted text
    // when the id is absent or the view is not of the given class. A single missing view therefore
    // aborts the whole binding and leaves the activity partly filled.
    target.mIvGoodDetaiImg = Utils.findRequiredViewAsType(source, R.id.iv_good_detai_img, "field 'mIvGoodDetaiImg'", ConvenientBannerProduct.class);
    target.mIvLimitSubtract = Utils.findRequiredViewAsType(source, R.id.iv_limit_subtract, "field 'mIvLimitSubtract'", ImageView.class);
    target.mIvLimitTime = Utils.findRequiredViewAsType(source, R.id.iv_limit_time, "field 'mIvLimitTime'", ImageView.class);
    target.mLlLimit = Utils.findRequiredViewAsType(source, R.id.ll_limit, "field 'mLlLimit'", RelativeLayout.class);
    target.mIvSubtract = Utils.findRequiredViewAsType(source, R.id.iv_subtract, "field 'mIvSubtract'", ImageView.class);
    target.mTvWaitStartPrice = Utils.findRequiredViewAsType(source, R.id.tv_wait_start_price, "field 'mTvWaitStartPrice'", TextView.class);
    target.mTvWaitStartOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_wait_start_old_price, "field 'mTvWaitStartOldPrice'", TextView.class);
    target.mTvWaitStartCounttime = Utils.findRequiredViewAsType(source, R.id.tv_wait_start_counttime, "field 'mTvWaitStartCounttime'", TextView.class);
    target.mRlWaitStart = Utils.findRequiredViewAsType(source, R.id.rl_wait_start, "field 'mRlWaitStart'", RelativeLayout.class);
    target.mTvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'mTvNormalPrice'", TextView.class);
    target.mTvNormalOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_old_price, "field 'mTvNormalOldPrice'", TextView.class);
    target.mTvNormalPayNum = Utils.findRequiredViewAsType(source, R.id.tv_normal_pay_num, "field 'mTvNormalPayNum'", TextView.class);
    target.mTvNormalFreight = Utils.findRequiredViewAsType(source, R.id.tv_normal_freight, "field 'mTvNormalFreight'", TextView.class);
    target.mRlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'mRlNormal'", RelativeLayout.class);
    target.mTvSeckillPrice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_price, "field 'mTvSeckillPrice'", TextView.class);
    target.mTvSeckillOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_old_price, "field 'mTvSeckillOldPrice'", TextView.class);
    target.mTvSeckillPayNum = Utils.findRequiredViewAsType(source, R.id.tv_seckill_pay_num, "field 'mTvSeckillPayNum'", TextView.class);
    target.mTvSeckillCounttime = Utils.findRequiredViewAsType(source, R.id.tv_seckill_counttime, "field 'mTvSeckillCounttime'", TextView.class);
    target.mRbSeckill = Utils.findRequiredViewAsType(source, R.id.rb_seckill, "field 'mRbSeckill'", ProgressBar.class);
    target.mTvSeckillLastNum = Utils.findRequiredViewAsType(source, R.id.tv_seckill_last_num, "field 'mTvSeckillLastNum'", TextView.class);
    target.mRlSeckill = Utils.findRequiredViewAsType(source, R.id.rl_seckill, "field 'mRlSeckill'", RelativeLayout.class);
    target.mTvSubtractPrice = Utils.findRequiredViewAsType(source, R.id.tv_subtract_price, "field 'mTvSubtractPrice'", TextView.class);
    target.mTvSubtractOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_subtract_old_price, "field 'mTvSubtractOldPrice'", TextView.class);
    target.mTvSubtractPayNum = Utils.findRequiredViewAsType(source, R.id.tv_subtract_pay_num, "field 'mTvSubtractPayNum'", TextView.class);
    target.mTvSubtractMoney = Utils.findRequiredViewAsType(source, R.id.tv_subtract_money, "field 'mTvSubtractMoney'", TextView.class);
    target.mRlSubtract = Utils.findRequiredViewAsType(source, R.id.rl_subtract, "field 'mRlSubtract'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mLlOffset = Utils.findRequiredViewAsType(source, R.id.ll_offset, "field 'mLlOffset'", LinearLayout.class);
    target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'mTvSelectType'", TextView.class);
    target.mTvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'mTvProduct'", TextView.class);
    target.mTvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'mTvEvaluateNum'", TextView.class);
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mLlNoEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'mLlNoEvaluate'", LinearLayout.class);
    target.mRvEvaluateHead = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_head, "field 'mRvEvaluateHead'", RoundedImageView.class);
    target.mTvEvaluateName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_name, "field 'mTvEvaluateName'", TextView.class);
    target.mTvEvaluateTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_time, "field 'mTvEvaluateTime'", TextView.class);
    target.mTvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'mTvEvaluateContent'", TextView.class);
    target.mTvTalentDetailOpen = Utils.findRequiredViewAsType(source, R.id.tv_talent_detail_open, "field 'mTvTalentDetailOpen'", TextView.class);
    // The id is used as it stands; only the field name in the message differs from it.
    target.mNlv = Utils.findRequiredViewAsType(source, R.id.nlv_, "field 'mNlv'", NoScrollListView.class);
    target.mTvGoodDetailTuodong = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_tuodong, "field 'mTvGoodDetailTuodong'", TextView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", MyScrollView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mRecyclerViewRecommand = Utils.findRequiredViewAsType(source, R.id.recycleview_recommand, "field 'mRecyclerViewRecommand'", RecyclerView.class);
    // The field name here does not follow the m-prefix pattern used elsewhere, so the error text
    // names it exactly as "container".
    target.container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'container'", PullUpToLoadMore.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The description names both the field and the method, so an error message shows that the
    // click handler depends on this view too.
    view = Utils.findRequiredView(source, R.id.ll_shopping, "field 'mLlShopping' and method 'onClick'");
    // castView checks the already-found view against the field type separately, so a wrong type is
    // reported after the lookup succeeds.
    target.mLlShopping = Utils.castView(view, R.id.ll_shopping, "field 'mLlShopping'", LinearLayout.class);
    // Kept on this object because the activity's field is cleared first in unbind, and the
    // listener removal still needs a reference.
    shoppingView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a posted runnable. A tap on this view and a tap on the like button
    // landing before that runnable runs yield only the first doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the nine listeners passes the clicked view through unchanged. The activity's
        // onClick has to tell them apart by view id, because it receives no other hint.
        target.onClick(p0);
      }
    });
    // A plain lookup with no listener sits between two clickable ones, and the order of lookups
    // does not matter here. Any missing id throws regardless of its position.
    target.mTvEmptyShopping = Utils.findRequiredViewAsType(source, R.id.tv_empty_shopping, "field 'mTvEmptyShopping'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_good_detail_shop_cart, "field 'mTvGoodDetailShopCart' and method 'onClick'");
    target.mTvGoodDetailShopCart = Utils.castView(view, R.id.tv_good_detail_shop_cart, "field 'mTvGoodDetailShopCart'", TextView.class);
    shopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_good_detail_buy, "field 'mTvGoodDetailBuy' and method 'onClick'");
    target.mTvGoodDetailBuy = Utils.castView(view, R.id.tv_good_detail_buy, "field 'mTvGoodDetailBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'mLlBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_shop_cart, "field 'mTvAddShopCart' and method 'onClick'");
    target.mTvAddShopCart = Utils.castView(view, R.id.tv_add_shop_cart, "field 'mTvAddShopCart'", TextView.class);
    addShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_remind, "field 'mTvCloseRemind' and method 'onClick'");
    target.mTvCloseRemind = Utils.castView(view, R.id.tv_close_remind, "field 'mTvCloseRemind'", TextView.class);
    closeRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the select row, the views are bound as fields only. Taps on them reach nothing
    // in this binding.
    target.mLlWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'mLlWait'", LinearLayout.class);
    target.mLlGoodDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_bottom, "field 'mLlGoodDetailBottom'", LinearLayout.class);
    target.mRatingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingbar'", RatingBar.class);
    target.mRecycleviewEvaluate = Utils.findRequiredViewAsType(source, R.id.recycleview_evaluate, "field 'mRecycleviewEvaluate'", RecyclerView.class);
    target.mLlEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'mLlEvaluate'", LinearLayout.class);
    target.mTvEvaluateReply = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_reply, "field 'mTvEvaluateReply'", TextView.class);
    target.mLlRecommand = Utils.findRequiredViewAsType(source, R.id.ll_recommand, "field 'mLlRecommand'", LinearLayout.class);
    target.mTvSelectStatus = Utils.findRequiredViewAsType(source, R.id.tv_select_status, "field 'mTvSelectStatus'", TextView.class);
    // The select row is clickable as a whole LinearLayout, so taps anywhere inside it that its
    // children do not consume arrive at onClick with this view.
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'mLlSelect' and method 'onClick'");
    target.mLlSelect = Utils.castView(view, R.id.ll_select, "field 'mLlSelect'", LinearLayout.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, share and like icons follow the same pattern as the bottom bar: field, saved
    // reference, shared onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onClick'");
    target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining seven lookups are field-only. They include the content root, the second scroll
    // view and the network-error panel with its retry button, which gets no listener in this
    // binding.
    target.mTvShoppingNum = Utils.findRequiredViewAsType(source, R.id.tv_shopping_num, "field 'mTvShoppingNum'", TextView.class);
    target.mTvShoppingTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_shopping_total_num, "field 'mTvShoppingTotalNum'", TextView.class);
    target.mLlFull = Utils.findRequiredViewAsType(source, R.id.ll_full, "field 'mLlFull'", LinearLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mScrollBottom = Utils.findRequiredViewAsType(source, R.id.scroll_bottom, "field 'mScrollBottom'", MyScrollView.class);
    target.mBtnRefreshAgain = Utils.findRequiredViewAsType(source, R.id.btn_refresh_again, "field 'mBtnRefreshAgain'", Button.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'mLlNetError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local before nulling it, so the rest of the method can still reach
    // the activity.
    GoodsDetailActivity target = this.target;
    // A second call finds the field already null and throws instead of touching the views again.
    // Callers must therefore unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are, so even if a later step throws, this binding already counts as
    // unbound.
    this.target = null;

    // Nulls all 72 view fields the constructor set, which is one for each lookup. Any activity
    // code that reads them after unbind sees null.
    target.mIvGoodDetaiImg = null;
    target.mIvLimitSubtract = null;
    target.mIvLimitTime = null;
    target.mLlLimit = null;
    target.mIvSubtract = null;
    target.mTvWaitStartPrice = null;
    target.mTvWaitStartOldPrice = null;
    target.mTvWaitStartCounttime = null;
    target.mRlWaitStart = null;
    target.mTvNormalPrice = null;
    target.mTvNormalOldPrice = null;
    target.mTvNormalPayNum = null;
    target.mTvNormalFreight = null;
    target.mRlNormal = null;
    target.mTvSeckillPrice = null;
    target.mTvSeckillOldPrice = null;
    target.mTvSeckillPayNum = null;
    target.mTvSeckillCounttime = null;
    target.mRbSeckill = null;
    target.mTvSeckillLastNum = null;
    target.mRlSeckill = null;
    target.mTvSubtractPrice = null;
    target.mTvSubtractOldPrice = null;
    target.mTvSubtractPayNum = null;
    target.mTvSubtractMoney = null;
    target.mRlSubtract = null;
    target.mTvTitle = null;
    target.mTvArea = null;
    target.mLlOffset = null;
    target.mTvSelectType = null;
    target.mTvProduct = null;
    target.mTvEvaluateNum = null;
    target.mTvBuy = null;
    target.mLlNoEvaluate = null;
    target.mRvEvaluateHead = null;
    target.mTvEvaluateName = null;
    target.mTvEvaluateTime = null;
    target.mTvEvaluateContent = null;
    target.mTvTalentDetailOpen = null;
    target.mNlv = null;
    target.mTvGoodDetailTuodong = null;
    target.mScrollview = null;
    target.mWebview = null;
    target.mRecyclerViewRecommand = null;
    target.container = null;
    target.mToolbar = null;
    target.mLlShopping = null;
    target.mTvEmptyShopping = null;
    target.mTvGoodDetailShopCart = null;
    target.mTvGoodDetailBuy = null;
    target.mLlBuy = null;
    target.mTvAddShopCart = null;
    target.mTvCloseRemind = null;
    target.mLlWait = null;
    target.mLlGoodDetailBottom = null;
    target.mRatingbar = null;
    target.mRecycleviewEvaluate = null;
    target.mLlEvaluate = null;
    target.mTvEvaluateReply = null;
    target.mLlRecommand = null;
    target.mTvSelectStatus = null;
    target.mLlSelect = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.mIvLike = null;
    target.mTvShoppingNum = null;
    target.mTvShoppingTotalNum = null;
    target.mLlFull = null;
    target.mRlContent = null;
    target.mScrollBottom = null;
    target.mBtnRefreshAgain = null;
    target.mLlNetError = null;

    // Detaching the listeners is needed because each anonymous listener captured the constructor's
    // final target parameter, not this.target. Without this step, a late tap could still call
    // onClick on the unbound activity, and the listeners would keep it reachable from the views.
    shoppingView.setOnClickListener(null);
    shoppingView = null;
    shopCartView.setOnClickListener(null);
    shopCartView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    addShopCartView.setOnClickListener(null);
    addShopCartView = null;
    closeRemindView.setOnClickListener(null);
    closeRemindView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    likeView.setOnClickListener(null);
    // With all nine references dropped, this object no longer holds any view or the activity.
    likeView = null;
  }
}
