/*
 * Shows one feedback conversation, identified by the launching intent's "id" extra. A
 * pull-to-refresh asks the presenter for the thread, and the presenter answers through replyList.
 * The send button passes non-empty text to the presenter, which answers through reply. Both
 * callbacks change the list through the adapter, and some rows are made only on the device (type
 * 2, null head image, current time).
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.ReplyBean;
import com.welmenix.fumamall.feature.my.adapter.AdviceAdapter;
import com.welmenix.fumamall.feature.my.contract.FeedBackContract;
import com.welmenix.fumamall.feature.my.model.FeedBackModel;
import com.welmenix.fumamall.feature.my.preseenter.FeedBackPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter, FeedBackModel> implements FeedBackContract.view {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.ed_content)
    EditText mEdContent;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Built in initView and shared with the refresh and send callbacks, which change its contents
     * through addData and setNewData.
     */
    private AdviceAdapter mAdviceAdapter;
    /**
     * The list first handed to the adapter. It is cleared before the placeholder greeting is
     * added.
     */
    private List<ReplyBean> mAdviceResponses;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initPresenter() {
        // The presenter must get this view and the model before the first refresh fires, or its
        // requests have nowhere to report.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mAdviceResponses = new ArrayList<>();
        setup("意见反馈", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRecycleview.setNestedScrollingEnabled(false);
        mAdviceAdapter = new AdviceAdapter(mAdviceResponses);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mAdviceAdapter);
        // Starts the first load by triggering the refresh listener that initEvent registers, not
        // by calling onRefreshData directly.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshData();
            }
        });
    }

    public void onRefreshData() {
            // Each refresh asks for the whole thread for the same "id" extra. There is no paging.
            mPresenter.replyList(getIntent().getStringExtra("id"));
    }

    @OnClick({R.id.iv_send})
    public void onClick() {
        // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces is
        // not empty and is sent.
        if (TextUtils.isEmpty(mEdContent.getText().toString())) {
            showShortToast("请描述你想要反馈的问题");
        } else {
            // The input field is not cleared here or in the reply callback, so the sent text stays
            // in the box.
            mPresenter.reply(getIntent().getStringExtra("id"),mEdContent.getText().toString());
        }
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
    public void replyList(List<ReplyBean> bean) {
        // When the thread is empty, the list is cleared and a single greeting row of type 2 is
        // added. It is made only on the device and stamped with the current time.
        if (bean.size()==0){
            mAdviceResponses.clear();
            ReplyBean response= new ReplyBean();
            response.setHeadImg(null);
            response.setType(2);
            response.setReplyContent("您好！请问有什么可以帮到你的，请留言！");
            // Three spaces separate the date from the time.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
            String date = sDateFormat.format(new Date());
            response.setReplyTime(date);
            mAdviceAdapter.addData(response);
        }else {
            // When the server returns replies, they replace the list outright, including any
            // greeting row added earlier.
            mAdviceAdapter.setNewData(bean);
            mAdviceAdapter.notifyDataSetChanged();
        }
        // Both branches end the refresh animation with zero delay, so the header closes as soon as
        // data is shown.
        mRefreshLayout.finishRefresh(0);
    }

    @Override
    public void reply(ReplyBean bean) {
        showShortToast("反馈成功");
        // The server's copy of the sent message goes in first, then a thank-you row made only on
        // the device. The thank-you row is never sent to the server and disappears at the next
        // refresh.
        mAdviceAdapter.addData(bean);
        ReplyBean response= new ReplyBean();
        response.setHeadImg(null);
        response.setType(2);
        response.setReplyContent("谢谢您的反馈！");
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String date = sDateFormat.format(new Date());
        response.setReplyTime(date);
        mAdviceAdapter.addData(response);
        // Scrolls to the last index (size - 1) so the two new rows are visible.
        mRecycleview.scrollToPosition(mAdviceAdapter.getData().size() - 1);
    }
}
