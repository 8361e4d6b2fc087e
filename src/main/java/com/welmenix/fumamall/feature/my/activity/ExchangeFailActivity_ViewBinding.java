/*
 * Looks up every view the ExchangeFailActivity fields need inside a root view and stores it on the
 * activity, then clears those fields again on unbind. Each lookup demands a view of the given id
 * and class and fails with a message naming the field when none matches. A binding can be unbound
 * once; a second unbind throws.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class ExchangeFailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it stays set until unbind, which nulls it.
     */
    private ExchangeFailActivity target;

    @UiThread
    public ExchangeFailActivity_ViewBinding(ExchangeFailActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeFailActivity_ViewBinding(ExchangeFailActivity target, View source) {
        this.target = target;

        // The quoted field name only appears in the failure message when the id is missing or the
        // view has another class.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mTvAddressName'", TextView.class);
        target.mTvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'mTvAddressPhone'", TextView.class);
        target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
        target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
        target.mBtnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'mBtnExchange'", Button.class);
        target.mBtnLook = Utils.findRequiredViewAsType(source, R.id.btn_look, "field 'mBtnLook'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeFailActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first so any later unbind hits the check above.
        this.target = null;

        // Nulling every bound field lets the activity stop holding its views after unbind.
        target.mTvTitle = null;
        target.mToolbar = null;
        target.mTvAddressName = null;
        target.mTvAddressPhone = null;
        target.mTvAddressDetail = null;
        target.mLlAddress = null;
        target.mBtnExchange = null;
        target.mBtnLook = null;
    }
}
