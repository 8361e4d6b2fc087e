/*
 * Shows the member's level page. initView sets a bundled font on the numeric labels, wires the
 * toolbar's back and menu actions, then asks the presenter for level data. The presenter answers
 * through myLevel, which fills the labels, picks one of two description panels and sets the
 * progress bar. As the view side of MyLevelContract, loading and error callbacks map onto the base
 * class's progress dialog and toast helpers.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.LevelBean;
import com.welmenix.fumamall.feature.my.contract.MyLevelContract;
import com.welmenix.fumamall.feature.my.model.MyLevelModel;
import com.welmenix.fumamall.feature.my.preseenter.MyLevelPresenter;
import com.welmenix.fumamall.utils.StringUtils;

public class LevelGradeActivity extends BaseActivity<MyLevelPresenter, MyLevelModel> implements MyLevelContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pb_level)
    ProgressBar mPbLevel;
    @BindView(R.id.tv_before_level)
    TextView mTvBeforeLevel;
    @BindView(R.id.tv_after_level)
    TextView mTvAfterLevel;
    @BindView(R.id.tv_my_level)
    TextView mTvMyLevel;
    @BindView(R.id.tv_total_score)
    TextView mTvTotalScore;

    @BindView(R.id.tv_level_name)
    TextView mTvLevelName;

    @BindView(R.id.tv_my_discount)
    TextView mTvMyDiscount;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_ticket_num)
    TextView mTvTicketNum;
    @BindView(R.id.tv_bir_ticket_num)
    TextView mTvBirTicketNum;
    @BindView(R.id.tv_need_score)
    TextView mTvNeedScore;
    @BindView(R.id.tv_bir_day)
    TextView mTvBirDay;
    @BindView(R.id.tv_bir_num)
    TextView mTvBirNum;
    @BindView(R.id.ll_level_desc)
    LinearLayout mLlLevelDesc;
    @BindView(R.id.ll_full_level_desc)
    LinearLayout mLlFullLevelDesc;
    @BindView(R.id.tv_second)
    TextView mTvSecond;

    @Override
    public int getLayoutId() {
        return R.layout.act_vip_level;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; the mPresenter.myLevel call at the end
        // of initView relies on this link.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The font file must exist under assets/fonts, or creating the typeface fails with an
        // exception.
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        mTvMyLevel.setTypeface(type);
        mTvBeforeLevel.setTypeface(type);
        mTvAfterLevel.setTypeface(type);
        mTvTotalScore.setTypeface(type);

        mToolbar.setNavigationIcon(R.mipmap.ic_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mToolbar.inflateMenu(R.menu.menu_level);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The clicked item is not checked, so any entry in menu_level opens the level-up
                // description page.
                startActivity(LevelUpActivity.class);
                return false;
            }
        });

        mPresenter.myLevel();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Growth, discount and the two threshold values are parsed with Double.parseDouble, so they
     * must be numeric strings. A null or non-numeric value throws here and the rest of the labels
     * stay unset.
     */
    @Override
    public void myLevel(LevelBean levelBean) {
        mTvTotalScore.setText(levelBean.getGrowth());
        // With level 3 and a level name, the label reads "V3." followed by that name.
        mTvMyLevel.setText("V" + levelBean.getLevel() + "." + StringUtils.getValue(levelBean.getLevelName()));
        mTvLevelName.setText("（当前为" + StringUtils.getValue(levelBean.getLevelName()) + "）");
        // The discount string is divided by ten for display, e.g. "85" becomes 8.5.
        mTvDiscount.setText(String.valueOf(Double.parseDouble(levelBean.getDiscount()) / 10.0));
        mTvMyDiscount.setText(String.valueOf(Double.parseDouble(levelBean.getDiscount()) / 10));
        mTvTicketNum.setText(StringUtils.getValue(levelBean.getCouponQuantity()));
        mTvBirTicketNum.setText(StringUtils.getValue(levelBean.getBirthdayCouponQuantity()));
        mTvBirNum.setText(StringUtils.getValue(levelBean.getBirthdayIntegralMultip()));
        // Codes "1" to "5" choose the period unit label. Any other code leaves mTvSecond with
        // whatever text it already had.
        if ("1".equals(levelBean.getTimeBucket())) {
            mTvSecond.setText("日");
        } else if ("2".equals(levelBean.getTimeBucket())) {
            mTvSecond.setText("周");
        } else if ("3".equals(levelBean.getTimeBucket())) {
            mTvSecond.setText("月");
        } else if ("4".equals(levelBean.getTimeBucket())) {
            mTvSecond.setText("季度");
        } else if ("5".equals(levelBean.getTimeBucket())) {
            mTvSecond.setText("年");
        }
        // An empty next-level threshold marks the top level. The bar is then full and the labels
        // span the previous level to the current one, rather than current to next.
        if (TextUtils.isEmpty(levelBean.getNextLevelGrowth())) {
            //当前是最高等级，无需升级
            mLlFullLevelDesc.setVisibility(View.VISIBLE);
            mLlLevelDesc.setVisibility(View.GONE);
            mTvBeforeLevel.setText("V" + (levelBean.getLevel() - 1));
            mTvAfterLevel.setText("V" + levelBean.getLevel());
            mPbLevel.setProgress(100);
        } else {
            mLlFullLevelDesc.setVisibility(View.GONE);
            mLlLevelDesc.setVisibility(View.VISIBLE);
            mTvBeforeLevel.setText("V" + levelBean.getLevel());
            mTvAfterLevel.setText("V" + (levelBean.getLevel() + 1));
            // Progress is the share of the current band already earned, e.g. growth 150, current
            // threshold 100, next 300 gives (50 / 200) * 100 = 25. The int cast truncates any
            // fraction.
            mPbLevel.setProgress((int) (((Double.parseDouble(levelBean.getGrowth()) - Double.parseDouble(levelBean.getCurrentLevelGrowth())) / (Double.parseDouble(levelBean.getNextLevelGrowth()) - Double.parseDouble(levelBean.getCurrentLevelGrowth()))) * 100));
            // The remaining points are a double, so 300 − 150 displays as "150.0".
            mTvNeedScore.setText((Double.parseDouble(levelBean.getNextLevelGrowth()) - Double.parseDouble(levelBean.getGrowth())) + "");
        }
    }

    @Override
    public void showLoading(String title) {
        // The title argument is not passed on; the base class's progress dialog is shown as is.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();

    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);

    }
}
