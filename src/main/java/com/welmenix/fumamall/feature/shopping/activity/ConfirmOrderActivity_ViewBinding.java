/*
 * Looks up the views of ConfirmOrderActivity's layout by resource id, stores each one in a field
 * of the activity, and clears those fields again on unbind. The one-argument constructor delegates
 * to the two-argument form with the window's decor view as the root, so every lookup searches the
 * whole window. The binding holds the activity from construction until unbind(), and unbind() may
 * run only once. The fields nulled in unbind() are exactly those assigned in the constructor, so a
 * view added to one list must be added to the other.
 */
package com.welmenix.fumamall.feature.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.widget.MarqueeTextView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and release all its
 * views with a single unbind() call.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which sets it to null and so marks the binding as
     * used up.
     */
    private ConfirmOrderActivity target;

    /**
     * Covers the usual case of an activity binding itself. It has to run after the activity's
     * content view is set, or the lookups below find none of these ids.
     */
    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root, so the same lookups can run against any view tree that contains the
     * layout's ids.
     */
    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
        // Stored before the lookups so that unbind() can reach the activity later.
        this.target = target;

        // Each findRequiredViewAsType call searches source for the id and casts the view to the
        // given class. ButterKnife raises an error naming the quoted field when the id is missing
        // or the view has another type, so the layout must contain every id listed here.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLlNoAddress = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'mLlNoAddress'", LinearLayout.class);
        target.mTvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mTvAddressName'", TextView.class);
        target.mTvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'mTvAddressPhone'", TextView.class);
        target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
        target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
        target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
        target.mTvFullDes = Utils.findRequiredViewAsType(source, R.id.tv_full_des, "field 'mTvFullDes'", TextView.class);
        target.mTvFullPrice = Utils.findRequiredViewAsType(source, R.id.tv_full_price, "field 'mTvFullPrice'", TextView.class);
        target.mLlFull = Utils.findRequiredViewAsType(source, R.id.ll_full, "field 'mLlFull'", LinearLayout.class);
        // mVFull, and mVTicket further down, use findRequiredView with no class, so they are plain
        // View fields and need no cast; they still fail if the id is missing.
        target.mVFull = Utils.findRequiredView(source, R.id.v_full, "field 'mVFull'");
        target.mTvDiscountNum = Utils.findRequiredViewAsType(source, R.id.tv_discount_num, "field 'mTvDiscountNum'", TextView.class);
        target.mLlDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'mLlDiscount'", LinearLayout.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mSwitchScore = Utils.findRequiredViewAsType(source, R.id.switch_score, "field 'mSwitchScore'", SwitchCompat.class);
        target.mLlScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'mLlScore'", LinearLayout.class);
        target.mSwTicket = Utils.findRequiredViewAsType(source, R.id.sw_ticket, "field 'mSwTicket'", SwitchCompat.class);
        target.mTvNoTicket = Utils.findRequiredViewAsType(source, R.id.tv_no_ticket, "field 'mTvNoTicket'", TextView.class);
        // The ticket-type group is bound as a RadioGroup, and its buttons rb_1 and rb_2 are bound
        // separately below, so the activity can read either the group or each button.
        target.mRbTicketType = Utils.findRequiredViewAsType(source, R.id.rb_ticket_type, "field 'mRbTicketType'", RadioGroup.class);
        target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
        target.mTvEnterpriseNo = Utils.findRequiredViewAsType(source, R.id.tv_enterpriseNo, "field 'mTvEnterpriseNo'", TextView.class);
        target.mTvOpeningBank = Utils.findRequiredViewAsType(source, R.id.tv_opening_bank, "field 'mTvOpeningBank'", TextView.class);
        target.mTvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'mTvAccountNum'", TextView.class);
        target.mTvDetailaddress = Utils.findRequiredViewAsType(source, R.id.tv_detailaddress, "field 'mTvDetailaddress'", TextView.class);
        target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
        target.mLlTicketInfo = Utils.findRequiredViewAsType(source, R.id.ll_ticket_info, "field 'mLlTicketInfo'", LinearLayout.class);
        target.mVTicket = Utils.findRequiredView(source, R.id.v_ticket, "field 'mVTicket'");
        target.mTvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'mTvFreightPrice'", TextView.class);
        target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
        target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'mTvRealPrice'", TextView.class);
        target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
        target.mLlDo = Utils.findRequiredViewAsType(source, R.id.ll_do, "field 'mLlDo'", LinearLayout.class);
        target.mTvDiscountDesc = Utils.findRequiredViewAsType(source, R.id.tv_discount_desc, "field 'mTvDiscountDesc'", TextView.class);
        target.mIvTicket = Utils.findRequiredViewAsType(source, R.id.iv_ticket, "field 'mIvTicket'", ImageView.class);
        target.mTvVipDiscount = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount, "field 'mTvVipDiscount'", TextView.class);
        target.mTvVipMoney = Utils.findRequiredViewAsType(source, R.id.tv_vip_money, "field 'mTvVipMoney'", TextView.class);
        target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
        target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
        target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'mRb2'", RadioButton.class);
        target.mTvFreightType = Utils.findRequiredViewAsType(source, R.id.tv_freight_type, "field 'mTvFreightType'", TextView.class);
        target.mIvFullDes = Utils.findRequiredViewAsType(source, R.id.iv_full_des, "field 'mIvFullDes'", ImageView.class);
        // Cast to the app's own MarqueeTextView, so the layout element for tv_order_tips must be
        // that class or a subclass; a plain TextView there makes the binding fail.
        target.mTvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'mTvOrderTips'", MarqueeTextView.class);
        target.mLlOrderTips = Utils.findRequiredViewAsType(source, R.id.ll_order_tips, "field 'mLlOrderTips'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local first, so the nulling below still has the activity after
        // the field itself is cleared.
        ConfirmOrderActivity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing, so a repeated release is visible at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the binding's own reference to the activity before the activity's fields are
        // cleared.
        this.target = null;

        // Nulls each view field assigned in the constructor, in the same order, so the activity no
        // longer refers to its layout's views after unbind. Any code that reads these fields
        // afterwards gets null.
        target.mTvTitle = null;
        target.mToolbar = null;
        target.mLlNoAddress = null;
        target.mTvAddressName = null;
        target.mTvAddressPhone = null;
        target.mTvAddressDetail = null;
        target.mLlAddress = null;
        target.mRecycleview = null;
        target.mTvFullDes = null;
        target.mTvFullPrice = null;
        target.mLlFull = null;
        target.mVFull = null;
        target.mTvDiscountNum = null;
        target.mLlDiscount = null;
        target.mTvScore = null;
        target.mSwitchScore = null;
        target.mLlScore = null;
        target.mSwTicket = null;
        target.mTvNoTicket = null;
        target.mRbTicketType = null;
        target.mTvHead = null;
        target.mTvEnterpriseNo = null;
        target.mTvOpeningBank = null;
        target.mTvAccountNum = null;
        target.mTvDetailaddress = null;
        target.mTvTel = null;
        target.mLlTicketInfo = null;
        target.mVTicket = null;
        target.mTvFreightPrice = null;
        target.mEtComment = null;
        target.mTvGoodsNum = null;
        target.mTvTotalPrice = null;
        target.mTvRealPrice = null;
        target.mBtnCommit = null;
        target.mLlDo = null;
        target.mTvDiscountDesc = null;
        target.mIvTicket = null;
        target.mTvVipDiscount = null;
        target.mTvVipMoney = null;
        target.mLlVip = null;
        target.mRb1 = null;
        target.mRb2 = null;
        target.mTvFreightType = null;
        target.mIvFullDes = null;
        target.mTvOrderTips = null;
        target.mLlOrderTips = null;
    }
}
