/*
 * Shows a splash screen for five seconds with a countdown skip button, then moves on to either a
 * guide screen or the main screen. Either the countdown ending or a tap on skip decides where to
 * go by reading the isFirst preference, which defaults to true when it is missing. Both paths
 * finish this activity, and the timer is cancelled so it cannot fire a second navigation.
 */
package com.welmenix.fumamall.feature;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.SPUtil;

public class LoadingActivity extends BaseActivity {
    CountDownTimer mCountDownTimer;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.loading)
    ImageView mLoading;

    @Override
    public int getLayoutId() {
        return R.layout.act_loading;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Runs 5000 ms in total and ticks about once every 1000 ms; onFinish handles the case
        // where the user never taps skip.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds left; for example, a tick with 3200 ms
                // remaining shows 跳过3.
                mTvSkip.setText("跳过" + millisUntilFinished / 1000);
                // Keeps the skip button hidden for roughly the first second; it is only made
                // visible when it is currently GONE, so later ticks do nothing.
                if (millisUntilFinished <= 4000) { // 跳过按钮出现
                    if (mTvSkip.getVisibility() == View.GONE) mTvSkip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // A missing preference reads as true, so a fresh install goes to the guide; this
                // class never writes the flag.
                if (SPUtil.getFirst(LoadingActivity.this, "isFirst", true)) {
                    startActivity(new Intent(LoadingActivity.this, GuideActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                    finish();
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running, so onFinish cannot start an activity after this
        // screen is gone.
        mCountDownTimer.cancel();
    }

    @Override
    public void initEvent() {
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtil.getFirst(LoadingActivity.this, "isFirst", true)) {
                    startActivity(new Intent(LoadingActivity.this, GuideActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                    finish();
                }
                // finish() does not stop the timer, so without this cancel the countdown could
                // still reach onFinish and open a second screen.
                mCountDownTimer.cancel();
            }
        });
    }

}
