/*
 * Shows the signed-in user's profile page and routes its rows to other screens. On each resume
 * with a stored token it asks the presenter for the profile and the unread-message count; the
 * presenter answers through userInfo, countUnRead and sign, which fill the views. Daily sign-in is
 * gated by a flag in UserSP and shows a result dialog built on first use. Logout goes through a
 * confirm dialog, also built on first use, that clears UserSP, removes the push alias and posts
 * MainEvent(2). The order row switches tabs by clicking a tab in the host activity.
 */
package com.welmenix.fumamall.feature.my.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.MainEvent;
import com.welmenix.fumamall.bean.response.SignBean;
import com.welmenix.fumamall.bean.response.UserInfoResponse;
import com.welmenix.fumamall.feature.home.activity.MessageActivity;
import com.welmenix.fumamall.feature.my.activity.AddressManagerAct;
import com.welmenix.fumamall.feature.my.activity.CollectActivity;
import com.welmenix.fumamall.feature.my.activity.DiscountActivity;
import com.welmenix.fumamall.feature.my.activity.EditUserInfoActivity;
import com.welmenix.fumamall.feature.my.activity.IndetifyActivity;
import com.welmenix.fumamall.feature.my.activity.IndetifyAuditActivity;
import com.welmenix.fumamall.feature.my.activity.IndetifySuccessActivity;
import com.welmenix.fumamall.feature.my.activity.LevelGradeActivity;
import com.welmenix.fumamall.feature.my.activity.MyScoreActivity;
import com.welmenix.fumamall.feature.my.activity.OtherActivity;
import com.welmenix.fumamall.feature.my.activity.SeeGoodsActivity;
import com.welmenix.fumamall.feature.my.activity.SuggestActivity;
import com.welmenix.fumamall.feature.my.contract.UserInfoContract;
import com.welmenix.fumamall.feature.my.model.UserInfoModel;
import com.welmenix.fumamall.feature.my.preseenter.UserInfoPresenter;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.gallery.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

public class UserFragment extends BaseFragment<UserInfoPresenter, UserInfoModel> implements UserInfoContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_head)
    RoundedImageView mRvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_achieve_score)
    TextView mTvAchieveScore;
    @BindView(R.id.ll_score)
    LinearLayout mLlScore;
    @BindView(R.id.tv_discount_num)
    TextView mTvDiscountNum;
    @BindView(R.id.ll_discount)
    LinearLayout mLlDiscount;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.ll_sign_in)
    LinearLayout mLlSignIn;
    @BindView(R.id.tv_indetify)
    TextView mTvIndetify;
    @BindView(R.id.fl_message)
    RelativeLayout mFlMessage;
    @BindView(R.id.tv_unread)
    TextView mTvUnread;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_suggest)
    TextView mTvSuggest;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_see)
    TextView mTvSee;
    @BindView(R.id.tv_favorite)
    TextView mTvFavorite;
    @BindView(R.id.tv_other)
    TextView mTvOther;
    /**
     * mTvDay, mTvSecore and mTvTomorrowScore are views inside the sign dialog; they stay null
     * until initDialog runs, which sign() triggers before using them.
     */
    private TextView mTvDay;
    private Dialog mDialog;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.tv_login_out)
    TextView mTvLoginOut;
    /**
     * Logout confirmation, created on the first logout tap and reused after that.
     */
    private AlertDialog mAlertDialog;
    private TextView mTvSecore;
    private TextView mTvTomorrowScore;

    public static UserFragment getInstance() {
        return new UserFragment();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_user;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs when a token is stored, so a logged-out user triggers no requests and the
        // views keep their layout defaults; running on every resume refreshes data after returning
        // from any of the opened screens.
        if (!TextUtils.isEmpty(UserSP.getToken(getActivity()))) {
            mPresenter.userInfo();
            mPresenter.countUnRead();
        }
    }

    @Override
    protected void initView() {
        mToolbar.setNavigationIcon(R.mipmap.ic_edit);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EditUserInfoActivity.class);
            }
        });

        mTvTel.setText("客服热线：" + UserSP.getServiceTel(getActivity()));

        // The font is loaded from assets on each initView and applied only to the score text.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Regular.ttf");
        mTvScore.setTypeface(typeFace);
    }

    @OnClick({R.id.ll_discount, R.id.ll_score, R.id.tv_address, R.id.tv_level, R.id.fl_message, R.id.tv_suggest, R.id.rv_head, R.id.ll_sign_in,
            R.id.tv_see, R.id.tv_favorite, R.id.tv_other, R.id.tv_order, R.id.tv_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_discount:
                startActivity(DiscountActivity.class);
                break;
            case R.id.ll_score:
                startActivity(MyScoreActivity.class);
                break;
            case R.id.tv_address:
                startActivity(AddressManagerAct.class);
                break;
            case R.id.tv_level:
                startActivity(LevelGradeActivity.class);
                break;
            case R.id.fl_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.tv_suggest:
                startActivity(SuggestActivity.class);
                break;
            // Tapping the avatar opens the same level screen as the level row.
            case R.id.rv_head:
                startActivity(LevelGradeActivity.class);
                break;
            case R.id.ll_sign_in:
                // When the stored flag says the user already signed in today, the tap does
                // nothing; sign() sets the flag after a successful sign-in.
                if (!UserSP.getSignedToday(getActivity())) {
                    mPresenter.sign();
                }
                break;
            case R.id.tv_see:
                startActivity(SeeGoodsActivity.class);
                break;
            case R.id.tv_favorite:
                startActivity(CollectActivity.class);
                break;
            case R.id.tv_other:
                startActivity(OtherActivity.class);
                break;
            case R.id.tv_order:
                ((ViewGroup) getActivity().findViewById(R.id.rg_tab)).getChildAt(2).performClick();
                break;
            case R.id.tv_login_out:
                // The dialog is built once; the isShowing check keeps a second tap from showing it
                // again.
                if (mAlertDialog == null) {
                    initExitDialog();
                }
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                }
                break;
            default:
                break;
        }
    }

    public void initExitDialog() {
        // Inflated with no parent; the view is attached through the builder's setView, and its
        // buttons are wired after create() so they can dismiss mAlertDialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null, false);

        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        TextView mTvTips = view.findViewById(R.id.tv_tips);
        TextView mTvCommit = view.findViewById(R.id.tv_commit);

        mTvTips.setText("确认要退出吗？");

        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears stored user data, deletes the alias with the same sequence 1000
                // used at login, stops push, posts MainEvent(2), then closes the dialog.
                UserSP.clear(getActivity());
                JPushInterface.deleteAlias(getActivity().getApplicationContext(),1000);
                JPushInterface.stopPush(getActivity().getApplicationContext());
                EventBus.getDefault().post(new MainEvent(2));
                mAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void userInfo(final UserInfoResponse bean) {
        // The whole response is stored in UserSP before the views are filled.
        UserSP.save(getActivity(), bean);
        // With no avatar URL the default image is loaded directly; otherwise the default is used
        // as a placeholder while the URL loads.
        if (TextUtils.isEmpty(bean.getHeadimgurl())) {
            GlideApp.with(getActivity()).load(R.mipmap.ic_head_default).into(mRvHead);
        } else {
            GlideApp.with(getActivity()).load(bean.getHeadimgurl()).placeholder(R.mipmap.ic_head_default).into(mRvHead);
        }
        mTvScore.setText(String.valueOf(bean.getIntegral()));
        mTvDiscountNum.setText(String.valueOf(bean.getCouponCount()) + "张优惠券");
        if (bean.isSignedToday()) {
            mTvSign.setText("已签到");
        } else {
            mTvSign.setText("立即签到");
        }

        // Certification status is compared as a string: "200" and "201" use the success background
        // with white text, "401" and any other value use the grey style; calling equals on the
        // literal means a null status falls to the last branch.
        if ("200".equals(bean.getPersonCertificated())) {
            mTvIndetify.setBackgroundResource(R.drawable.shape_indetify_success);
            mTvIndetify.setTextColor(0xffffffff);
            mTvIndetify.setText("身份已认证");
        } else if ("201".equals(bean.getPersonCertificated())) {
            mTvIndetify.setBackgroundResource(R.drawable.shape_indetify_success);
            mTvIndetify.setTextColor(0xffffffff);
            mTvIndetify.setText("身份审核中");
        } else if ("401".equals(bean.getPersonCertificated())) {
            mTvIndetify.setBackgroundResource(R.drawable.shape_indetify);
            mTvIndetify.setTextColor(0xffbababa);
            mTvIndetify.setText("身份认证未通过");
        } else {
            mTvIndetify.setBackgroundResource(R.drawable.shape_indetify);
            mTvIndetify.setTextColor(0xffbababa);
            mTvIndetify.setText("身份未认证");
        }

        // The listener is replaced on every userInfo call and uses that call's bean; "200" opens
        // the success screen, "201" the audit screen, and every other value, including "401",
        // opens IndetifyActivity.
        mTvIndetify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("200".equals(bean.getPersonCertificated())) {
                    startActivity(IndetifySuccessActivity.class);
                } else if ("201".equals(bean.getPersonCertificated())) {
                    startActivity(IndetifyAuditActivity.class);
                } else {
                    startActivity(IndetifyActivity.class);
                }
            }
        });

        // The level, the points for today's sign-in and the nickname come straight from the bean;
        // the nickname goes through StringUtils.getValue first.
        mTvLevel.setText("LV." + bean.getUserLevel());
        mTvAchieveScore.setText("可获得积分+" + bean.getSignIntegralToday());
        mTvName.setText(StringUtils.getValue(bean.getNickname()));
    }

    @Override
    public void countUnRead(String bannerResponses) {
        // The count arrives as text; "0" hides the badge, while e.g. "3" shows it with "3". Text
        // that is not a number makes parseInt throw NumberFormatException.
        if (Integer.parseInt(bannerResponses) == 0) {
            mTvUnread.setVisibility(View.GONE);
        } else {
            mTvUnread.setVisibility(View.VISIBLE);
            mTvUnread.setText(bannerResponses);
        }
    }

    @Override
    public void sign(SignBean bean) {
        // Setting the flag first means later ll_sign_in taps skip the presenter call for the rest
        // of the day.
        UserSP.setSignToday(getActivity(), true);
        // The dialog must exist before the next lines, because initDialog is what assigns mTvDay,
        // mTvTomorrowScore and mTvSecore.
        if (mDialog == null) {
            initDialog();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mTvSign.setText("已签到");
        mTvDay.setText(bean.getContinuousDay());
        mTvTomorrowScore.setText(StringUtils.getValue(bean.getTomorrowSignIntegral()));
        // Today's bonus shown in the dialog is read from UserSP, not from the sign response, while
        // the new total comes from the response and is both stored and shown.
        mTvSecore.setText("+" + UserSP.getSignIntegralToday(getActivity()));
        UserSP.setIntegral(getActivity(), bean.getCurrentUserIntegral());
        mTvScore.setText(String.valueOf(bean.getCurrentUserIntegral()));
    }

    public void initDialog() {
        // A plain Dialog with the dialog style; the inflated layout is added with full width and
        // wrapped height through addContentView at the end.
        mDialog = new Dialog(getActivity(), R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_sign, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvDay = view.findViewById(R.id.tv_day);

        mTvTomorrowScore = view.findViewById(R.id.tv_tomorrow_score);
        mTvSecore = view.findViewById(R.id.tv_score);
        Button mBtnClose = view.findViewById(R.id.btn_cancel);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.addContentView(view, params);
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Errors here are shown as a toast, unlike the login fragment, which posts them as a
        // LoginEvent.
        showShortToast(msg);
    }
}
