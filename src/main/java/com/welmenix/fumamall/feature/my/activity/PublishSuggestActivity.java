/*
 * Collects a feedback type and text and submits them through the presenter. initView sets up a
 * header row and an adapter over an empty list, then asks the presenter for the types; the
 * presenter answers in feedbackType, which replaces the list. On commit, a type must be selected
 * and the text must not be empty. The selected type's oid and the text then go to saveFeedback on
 * the presenter, and its answer closes the screen. The loading and error callbacks map to the base
 * activity's progress dialog and toasts.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.bean.response.FeedbackTypeResponse;
import com.welmenix.fumamall.feature.my.adapter.SuggestAdapter;
import com.welmenix.fumamall.feature.my.contract.PublishSuggestContract;
import com.welmenix.fumamall.feature.my.model.PublishSuggestModel;
import com.welmenix.fumamall.feature.my.preseenter.PublishFeedbackPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：选一个反馈类型，写下内容后提交。右上角进入反馈历史。
 */
public class PublishSuggestActivity extends BaseActivity<PublishFeedbackPresenter, PublishSuggestModel> implements PublishSuggestContract.view {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * Holds the selection that the commit handler reads through getSelPostion.
     */
    private SuggestAdapter mSuggestAdapter;
    /**
     * Only the starting empty list; setNewData later swaps in the server's list.
     */
    private List<FeedbackTypeResponse> mTypes;

    @Override
    public int getLayoutId() {
        return R.layout.act_publish_suggest;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model; every callback below comes from that
        // presenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("意见反馈", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTypes = new ArrayList<>();
        mSuggestAdapter = new SuggestAdapter(mTypes);
        // SuggestAdapter takes the layout position minus one as the data index, so the list has
        // exactly one header row.
        View head = LayoutInflater.from(this).inflate(R.layout.head_suggest, null, false);
        ((TextView) head.findViewById(R.id.tv_head)).setText("请选择反馈类型");
        mSuggestAdapter.addHeaderView(head);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mSuggestAdapter);
        // The answer arrives asynchronously in feedbackType.
        mPresenter.feedbackType();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_history, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_history:
                startActivity(FeedBackListActivity.class);
                break;
            case R.id.btn_commit:
                // -1 means no type has been selected yet.
                if (mSuggestAdapter.getSelPostion() == -1) {
                    showShortToast("请选择反馈类型");
                } else if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    showShortToast("请描述你想要反馈的问题");
                } else {
                    // getSelPostion is used as a data index, not a layout position, since the
                    // header row is not in getData().
                    FeedbackTypeResponse type = mSuggestAdapter.getData().get(mSuggestAdapter.getSelPostion());
                    mPresenter.saveFeedback(type.getOid(), mEtContent.getText().toString());
                }
                break;
        }
    }

    @Override
    public void feedbackType(List<FeedbackTypeResponse> feedbackTypeResponses) {
        mSuggestAdapter.setNewData(feedbackTypeResponses);
    }

    @Override
    public void saveFeedback(FeedBackBean saveFeedback) {
        showShortToast("反馈成功");
        // Returns to the previous screen only after a successful save; on failure showErrorTip
        // keeps the user here.
        onBackPressed();
    }

    @Override
    public void showLoading(String title) {
        // The title argument is not used; the same dialog is shown for every request.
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
