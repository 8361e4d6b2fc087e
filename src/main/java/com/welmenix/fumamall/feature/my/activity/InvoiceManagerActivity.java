/*
 * Invoice management screen with two tabs, invoice info management and invoice records, shown in a
 * ViewPager linked to a SlidingTabLayout. The toolbar menu opens the invoicing description page.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.feature.my.fragment.InvoiceManagerFra;
import com.welmenix.fumamall.feature.my.fragment.InvoiceRecordFra;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class InvoiceManagerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sl_invoice)
    SlidingTabLayout mSlInvoice;
    @BindView(R.id.viewpage)
    ViewPager mViewpage;

    /**
     * The order must match mFragments: index 0 is InvoiceManagerFra and index 1 is
     * InvoiceRecordFra.
     */
    private final String[] mTitles = {
            "开票信息管理"
            , "开票记录"
    };

    ArrayList<Fragment> mFragments;
    @Override
    public int getLayoutId() {
        return R.layout.act_invoice_manager;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setup("发票管理", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The listener ignores which item was tapped, so any menu item opens the invoicing
        // description (isModify false).
        mToolbar.inflateMenu(R.menu.menu_explain);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(InvoiceManagerActivity.this,InvoiceDetailActivity.class).putExtra("isModify",false));
                return false;
            }
        });

        mFragments = new ArrayList<>();
        // Passes on the caller's isInvoice and isOrder extras, each false when absent.
        mFragments.add(InvoiceManagerFra.getInstance(getIntent().getBooleanExtra("isInvoice",false),getIntent().getBooleanExtra("isOrder",false)));
        mFragments.add(InvoiceRecordFra.getInstance());
        // Links the tabs to the pager using these titles and fragments, so both arrays must have
        // the same length.
        mSlInvoice.setViewPager(mViewpage, mTitles,this,mFragments);
    }

    @Override
    public void initEvent() {

    }
}
