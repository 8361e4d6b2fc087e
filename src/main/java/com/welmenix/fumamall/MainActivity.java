/*
 * Hosts five tab fragments in one container and switches between them from a RadioGroup. Tabs 2 to
 * 4 need a stored token: without one, the activity remembers the requested tab, opens the login
 * guide and re-checks the previous button. A later intent with the login flag shows the remembered
 * tab. EventBus events jump to tab 0 or 1. At start the presenter fetches the latest version, and
 * getVersion may show an update dialog that can be forced.
 */
package com.welmenix.fumamall;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.MainEvent;
import com.welmenix.fumamall.bean.event.InfoEvent;
import com.welmenix.fumamall.bean.event.OrderEventBean;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.response.VersionResponse;
import com.welmenix.fumamall.feature.discover.fragment.DiscoveryFra;
import com.welmenix.fumamall.feature.home.contract.VersionContract;
import com.welmenix.fumamall.feature.home.fragment.HomeFragemnt;
import com.welmenix.fumamall.feature.home.model.VersionModel;
import com.welmenix.fumamall.feature.home.presenter.VersionPresenter;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.feature.my.fragment.UserFragment;
import com.welmenix.fumamall.feature.order.fragment.OrderFragment;
import com.welmenix.fumamall.feature.shopping.fragment.ShoppingCartFragment;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UpdataService;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.utils.VersionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<VersionPresenter, VersionModel>  implements VersionContract.view {



    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;



    /**
     * Index of the guarded tab the user tried to open without a token; onNewIntent shows it after
     * login. It starts at 0.
     */
    private int sel = 0;
    /**
     * Last tab actually shown. When a guarded tab is refused, its button is checked again.
     */
    private int preSelect;
    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at 10000 ms with exitTime 0 gives 10000 > 2000, so the toast shows and
        // exitTime becomes 10000. A press at 11500 gives 1500, so the activity finishes. Returning
        // true consumes the event so the default back handling doesn't also run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) { //System.currentTimeMillis()无论何时调用，肯定大于2000
                showShortToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override

    public void initView() {
        // The result arrives through the getVersion callback below.
        mPresenter.getVersion();
        ((RadioButton) mRgTab.getChildAt(0)).setChecked(true);
        // Calling setSelect directly shows the home tab whether or not the button's check change
        // reaches the listener.
        setSelect(0);
    }

    /**
     * Hides every known tab fragment and then shows the one at position, creating and adding it
     * with a tag on first use. A position outside 0 to 4 leaves them all hidden.
     */
    public void setSelect(int position) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation the fragment manager restores the tab fragments; pick them up by tag.
        if (null == mHomeFragment) mHomeFragment = (HomeFragemnt) fm.findFragmentByTag("tab_home");
        if (null == mDiscoverFragment) mDiscoverFragment = (DiscoveryFra) fm.findFragmentByTag("tab_discover");
        if (null == mOrderFragment) mOrderFragment = (OrderFragment) fm.findFragmentByTag("tab_order");
        if (null == mShoppingFragment) mShoppingFragment = (ShoppingCartFragment) fm.findFragmentByTag("tab_shopping");
        if (null == mMyFragment) mMyFragment = (UserFragment) fm.findFragmentByTag("tab_my");
        // This runs after the tag lookups so that restored fragments are hidden too; otherwise
        // they could stay visible on top of the chosen tab.
        hide(transaction);
        switch (position) {
            case 0:
                if (null == mHomeFragment) {
                    mHomeFragment = HomeFragemnt.getInstance();
                    transaction.add(R.id.fl_content, mHomeFragment, "tab_home");
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case 1:
                if (null == mDiscoverFragment) {
                    mDiscoverFragment = DiscoveryFra.getInstance();
                    transaction.add(R.id.fl_content, mDiscoverFragment, "tab_discover");
                } else {
                    transaction.show(mDiscoverFragment);
                }
                break;
            case 2:
                // A new OrderEventBean is posted each time tab 2 is selected, before the
                // transaction is committed.
                EventBus.getDefault().post(new OrderEventBean());
                if (null == mOrderFragment) {
                    mOrderFragment = OrderFragment.getInstance();
                    transaction.add(R.id.fl_content, mOrderFragment, "tab_order");
                } else {
                    transaction.show(mOrderFragment);
                }
                break;
            case 3:
                // The same applies to tab 3 with a ShoppingCartEvent.
                EventBus.getDefault().post(new ShoppingCartEvent());
                if (null == mShoppingFragment) {
                    mShoppingFragment = ShoppingCartFragment.getInstance();
                    transaction.add(R.id.fl_content, mShoppingFragment, "tab_shopping");
                } else {
                    transaction.show(mShoppingFragment);
                }
                break;
            case 4:
                if (null == mMyFragment) {
                    mMyFragment = UserFragment.getInstance();
                    transaction.add(R.id.fl_content, mMyFragment, "tab_my");
                } else {
                    transaction.show(mMyFragment);
                }
                break;


            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go ahead even after the state has been saved,
        // for example when it runs from onNewIntent or an event. If the activity is later
        // restored, this change may be lost.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so the guard is needed; onStart can run
        // many times while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);   //注册
    }


    /*接受消息*/
    @Subscribe(threadMode = ThreadMode.MAIN) //在主线程中运行
    public void onMainEvent(MainEvent mainEvent) {
        ((RadioButton) mRgTab.getChildAt(0)).setChecked(true);
        // preSelect is reset to home so that a later refused guarded tab falls back to tab 0.
        setSelect(0);

        preSelect=0;
        // Type 2 also opens the login guide on top of the home tab.
        if (mainEvent.getType() == 2) {
            startActivity(new Intent(this, LoginGuideActivity.class).putExtra("main", true));

        }
    }

    /*接受消息*/
    @Subscribe(threadMode = ThreadMode.MAIN) //在主线程中运行
    public void onInfoEvent(InfoEvent infoEvent) {
        ((RadioButton) mRgTab.getChildAt(1)).setChecked(true);
        // preSelect is not updated here, so a refused guarded tab falls back to the tab shown
        // before this event, not to tab 1.
        setSelect(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//注销eventBus
    }

    /**
     * 隐藏所有已添加的Fragment。
     */


    private void hide(FragmentTransaction transaction) {
        if (this.mHomeFragment != null)
            transaction.hide(this.mHomeFragment);
        if (this.mDiscoverFragment != null)
            transaction.hide(this.mDiscoverFragment);
        if (this.mOrderFragment != null)
            transaction.hide(this.mOrderFragment);
        if (this.mShoppingFragment != null)
            transaction.hide(this.mShoppingFragment);
        if (this.mMyFragment != null)
            transaction.hide(this.mMyFragment);
    }


    /**
     * These stay null until the tab is first selected or a restored fragment is found by its tag
     * in setSelect.
     */
    HomeFragemnt mHomeFragment;
    DiscoveryFra mDiscoverFragment;
    OrderFragment mOrderFragment;
    ShoppingCartFragment mShoppingFragment;
    UserFragment mMyFragment;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see these extras instead of the ones the activity
        // was launched with.
        setIntent(intent);
        // Example: the user taps tab 3 without a token, so sel becomes 3 and the login guide
        // opens. The guide returns with login=true and a token is now stored, so tab 3 is checked
        // and shown. With no token, nothing changes.
        if (intent.getBooleanExtra("login", false)) {
            if (!TextUtils.isEmpty(UserSP.getToken(MainActivity.this))) {
                ((RadioButton) mRgTab.getChildAt(sel)).setChecked(true);
                setSelect(sel);
            }

        }



    }

    @Override
    public void initEvent() {
        // The checked id is mapped to a child index by scanning the group's children. That index
        // is passed to setSelect as the position, so the order of the buttons in the layout must
        // match the cases there.
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    if (radioGroup.getChildAt(i).getId() == checkedId) {
                        // Tabs 2, 3 and 4 need a stored token.
                        if (i == 2 || i == 3 || i == 4) {
                            if (!TextUtils.isEmpty(UserSP.getToken(MainActivity.this))) {


                                setSelect(i);

                                preSelect = i;
                            } else {
                                // The index is remembered so onNewIntent can open this tab after
                                // login; then the button of the last shown tab is checked again.
                                sel = i;
                                startActivity(new Intent(MainActivity.this, LoginGuideActivity.class).putExtra("main", true));

                                ((RadioButton) mRgTab.getChildAt(preSelect)).setChecked(true);
                            }
                        } else {

                            setSelect(i);
                            preSelect = i;
                        }

                        break;
                    }
                }
            }
        });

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
        showShortToast(msg);
    }


    @Override
    public void getVersion(VersionResponse versionResponse) {
        // A null response is ignored and no dialog is shown.
        if (versionResponse != null) {
            PackageManager manager = getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(getPackageName(), 0);
                String version = info.versionName;
                // The dialog appears only when compareVersion returns exactly 1; any other result
                // does nothing.
                if (VersionUtil.compareVersion(versionResponse.getVersion(), version) == 1) {
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null, false);
                    TextView tvTitle = view.findViewById(R.id.tv_version_title);
                    TextView tvContent = view.findViewById(R.id.tv_version_content);
                    Button btnCancel = view.findViewById(R.id.btn_cancel);
                    Button btnUpdate = view.findViewById(R.id.btn_update);
                    ImageView mIvDelete = view.findViewById(R.id.iv_delete);
                    // For a forced update, both close controls are hidden. Since the dialog also
                    // can't be cancelled by back or an outside touch, update is the only action
                    // left.
                    if (versionResponse.isIsForce()) {
                        btnCancel.setVisibility(View.GONE);
                        mIvDelete.setVisibility(View.GONE);
                    }
                    final Dialog dialog = new Dialog(this, R.style.dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.addContentView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    tvTitle.setText(StringUtils.getValue(versionResponse.getTitle()));
                    tvContent.setText(StringUtils.getValue(versionResponse.getContent()));
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    mIvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // UpdataService receives the download URL and the version under the
                            // keys "url" and "version".
                            Intent intent = new Intent(MainActivity.this, UpdataService.class);
                            intent.putExtra("url", versionResponse.getDownUrl());
                            intent.putExtra("version", versionResponse.getVersion());
                            startService(intent);
                            // A forced update keeps the dialog open after the service starts, so
                            // the app stays blocked behind it.
                            if (!versionResponse.isIsForce()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Looking up the app's own package failing is only logged, and no dialog is shown.
                e.printStackTrace();
            }
        }
    }
}
