/*
 * Shows the user's message inbox as a paged list fed by MessagePresenter. The first autoRefresh or
 * a pull-to-refresh asks for page 1, scrolling to the end asks for the next page, and the
 * presenter answers through messageList() or noMessage(). Tapping a row's content marks it read on
 * the server and opens a screen chosen from its link type and type flag. Tapping any other child
 * view of the row opens a confirmation dialog that deletes it. A toolbar item marks every loaded
 * message read. The request side (refresh, load) and the callbacks share the paging state through
 * curPage and curState.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.MessageListBean;
import com.welmenix.fumamall.feature.discover.activity.ContentDetailActivity;
import com.welmenix.fumamall.feature.home.adapter.MessageAdapter;
import com.welmenix.fumamall.feature.home.contract.MessageContract;
import com.welmenix.fumamall.feature.home.model.MessageModel;
import com.welmenix.fumamall.feature.home.presenter.MessagePresenter;
import com.welmenix.fumamall.feature.my.activity.FeedBackActivity;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.welmenix.fumamall.utils.AppConfig;

/**
 * 消息模块
 */
public class MessageActivity extends BaseActivity<MessagePresenter, MessageModel> implements MessageContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    private MessageAdapter mMessageAdapter;
    /**
     * Only the initial empty list given to the adapter; the callbacks read and change rows through
     * mMessageAdapter.getData() instead.
     */
    private List<MessageListBean> mMessageListBeen;
    /**
     * Page of the request in flight: refresh() sets it to 1 and load() to curState + 1. The
     * callbacks test it to tell a first page, which replaces the list, from a later page, which is
     * appended.
     */
    private int curPage = 1;
    /**
     * Last page that loaded successfully, copied from curPage in messageList(). noMessage() leaves
     * it alone, so a failed page is retried: after page 2 loads curState is 2 and load() asks for
     * 3, and if that fails the next load() asks for 3 again.
     */
    private int curState = 1;
    /**
     * Page size sent with every request; a reply shorter than this marks the last page.
     */
    private int size = 10;
    /**
     * Placeholder the adapter shows when its data is empty; it stays GONE until the first reply so
     * no "no data" view appears while page 1 is loading.
     */
    private View emptyView;
    /**
     * Row last touched in the list. The delete dialog and updateMessage() act on this index, so it
     * must not change between a click and its server response.
     */
    private int selPosition;
    /**
     * Built lazily by initDialog() on the first delete click and reused after that.
     */
    private AlertDialog mDeleteDialog;
    /**
     * Message whose delete request was last sent. deleteMessage() removes this item from the list.
     */
    private MessageListBean mDeletingBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Starts over from page 1; messageList() replaces the whole list with the reply.
     */
    public void refresh() {
        curPage = 1;
        mPresenter.messageList(curPage, size);
    }

    /**
     * Asks for the page after the last successful one, not after curPage, so a page that failed is
     * requested again.
     */
    public void load() {
        curPage = curState + 1;
        mPresenter.messageList(curPage, size);
    }

    @Override
    public void initView() {
        setup("消息箱", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The mark-all-read item stays hidden until page 1 comes back with at least one message.
        mToolbar.inflateMenu(R.menu.menu_read);//标记已读不可点
        mToolbar.getMenu().findItem(R.id.read).setVisible(false);
        mMessageListBeen = new ArrayList();
        mMessageAdapter = new MessageAdapter(mMessageListBeen);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mMessageAdapter.setEmptyView(emptyView);//无消息为空
        mRecycleview.setAdapter(mMessageAdapter);
        // Fires the refresh listener set in initEvent(), which loads page 1.
        mRefreshLayout.autoRefresh();

    }

    /**
     * Inflates the shared delete-confirmation layout. Cancel only dismisses it, and Commit deletes
     * the row at selPosition.
     */
    public void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null, false);
        mDeleteDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        TextView tvTips = view.findViewById(R.id.tv_tips);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteDialog.dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read when Commit is pressed and kept in mDeletingBean, so
                // deleteMessage() can find it by identity even if rows have shifted before the
                // reply.
                mDeletingBean = mMessageAdapter.getItem(selPosition);
                mPresenter.deleteMessage(mDeletingBean.getOid());
                mDeleteDialog.dismiss();
            }
        });
    }


    @Override
    public void initEvent() {

        //设置全部已读
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The updateUnread() callback then marks every loaded row read locally instead of
                // reloading.
                mPresenter.updateUnread();
                return false;
            }
        });
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends any pending load-more state before page 1 is fetched; messageList() turns
                // loading more back on if page 1 is full.
                mMessageAdapter.loadMoreEnd();
                refresh();
            }
        });

        mMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded for every child click, both for the delete dialog and for the
                // updateMessage() reply.
                selPosition = position;

                if (view.getId() == R.id.content) {//跳对应模块
                    MessageListBean messageListBean = mMessageAdapter.getItem(position);
                    // Only unread messages trigger the server call, and its reply marks the row at
                    // selPosition read.
                    if (!messageListBean.isIsRead()) {//调接口将消息变已读
                        mPresenter.updateMessage(messageListBean.getOid());
                    }

                    // Any link type except "0" is routed by type flag. A type flag of 0 with such
                    // a link type matches no branch and opens nothing.
                    if (!"0".equals(messageListBean.getLinkType())) {

                        if (messageListBean.getTypeFlag() == 6) {//跳投诉模块
                            mContext.startActivity(new Intent(mContext, FeedBackActivity.class).putExtra("id", messageListBean.getEntityId()));
                        } else if (messageListBean.getTypeFlag() == 4 || messageListBean.getTypeFlag() == 8) {//跳订单模块
                            mContext.startActivity(new Intent(MessageActivity.this, OrderDetailActivity.class).putExtra("id", messageListBean.getEntityId()));
                        } else if (messageListBean.getTypeFlag() == 5) {//跳商品模块
                            mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("id", messageListBean.getEntityId()));
                        } else if (messageListBean.getTypeFlag() == 7) {//跳资讯模块
                            if ("2".equals(messageListBean.getLinkType())) {//外链
                                // Link type "2" also passes the url extra; the other branch sends
                                // ContentDetailActivity only id, collect state, title and content.
                                startActivity(new Intent(MessageActivity.this, ContentDetailActivity.class)
                                        .putExtra("url", messageListBean.getUrl())
                                        .putExtra("state", messageListBean.isCollect())
                                        .putExtra("id", messageListBean.getEntityId())
                                        .putExtra("title", messageListBean.getTitle())
                                        .putExtra("content", messageListBean.getContent()));

                            } else {
                                startActivity(new Intent(MessageActivity.this, ContentDetailActivity.class)
                                        .putExtra("id", messageListBean.getEntityId())
                                        .putExtra("state", messageListBean.isCollect())
                                        .putExtra("title", messageListBean.getTitle())
                                        .putExtra("content", messageListBean.getContent()));
                            }
                        } else if (messageListBean.getTypeFlag() == 3 || messageListBean.getTypeFlag() == 2 || messageListBean.getTypeFlag() == 1) {
                            if ("2".equals(messageListBean.getLinkType())) {//外链
                                mContext.startActivity(new Intent(mContext, AdActivity.class)
                                        .putExtra("title", messageListBean.getShareTitle())
                                        .putExtra("content", messageListBean.getShareSubTitle())
                                        .putExtra("url", messageListBean.getUrl()));
                            } else {
                                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("id", messageListBean.getEntityId()));

                            }
                        } else if (messageListBean.getTypeFlag() != 0) {//其他类型打开链接
                            mContext.startActivity(new Intent(mContext, AdActivity.class)
                                    .putExtra("title", messageListBean.getShareTitle())
                                    .putExtra("content", messageListBean.getShareSubTitle())
                                    .putExtra("url", messageListBean.getUrl())
                            );

                        }


                    } else {//链接类型为0时显示系统消息内容
                        // System messages open AdActivity on a server page built from
                        // AppConfig.SERVER_ROOT, the getContent.htm path and id set to the message
                        // oid.
                        mContext.startActivity(new Intent(mContext, AdActivity.class)
                                .putExtra("title", "")
                                .putExtra("system", true)
                                .putExtra("url", AppConfig.SERVER_ROOT + "qdfm_app/api/v1/information/getContent.htm?id=" + messageListBean.getOid())
                        );
                    }
                } else {

                    // A child view other than the content view is treated as the delete control.
                    if (mDeleteDialog == null) {
                        initDialog();
                    }
                    if (!mDeleteDialog.isShowing()) {
                        mDeleteDialog.show();
                    }
                }
            }
        });
        //加载更多
        mMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is switched off while a page loads so a refresh cannot reset
                // curPage mid-load. messageList() turns it back on after a success, and
                // noMessage() after a failure.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);

        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes what noMessage() does for a failed first page: shows the list again,
                // hides the error panel and reloads page 1.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });

    }

    @Override
    public void messageList(List<MessageListBean> messages) {
        // From the first reply on, an empty list shows the placeholder.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Records this page as loaded so the next load() asks for the one after it.
        curState = curPage;
        if (curPage == 1) {
            // Ends the refresh animation with no delay.
            mRefreshLayout.finishRefresh(0);
            if (messages.size() == 0) {//消息无数据，全部已读不可点
                mToolbar.getMenu().findItem(R.id.read).setVisible(false);
            } else {
                mToolbar.getMenu().findItem(R.id.read).setVisible(true);//消息有数据，全部已读可点
            }
            mMessageAdapter.setNewData(messages);

            // A short first page, such as 4 items when size is 10, means there is nothing more to
            // load; a full page turns loading more on.
            if (messages.size() < size) {
                mMessageAdapter.loadMoreEnd(true);
            } else {
                mMessageAdapter.setEnableLoadMore(true);

            }

        } else {
            // Later pages are appended. A short page ends loading more, and a full one lets the
            // next scroll request another page.
            mMessageAdapter.addData(messages);
            if (messages.size() < size) {
                mMessageAdapter.loadMoreEnd(true);
            } else {
                mMessageAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnableRefresh(true);
        }

    }

    @Override
    public void updateUnread(String result) {
        // Only the rows already loaded are marked; pages fetched later carry the server's state.
        for (MessageListBean bean : mMessageAdapter.getData()) {
            bean.setIsRead(true);
        }
        mMessageAdapter.notifyDataSetChanged();
        showShortToast("操作成功");

    }

    @Override
    public void deleteMessage(String result) {
        // Removes the message whose delete request was sent, wherever it now is in the list.
        int index = mMessageAdapter.getData().indexOf(mDeletingBean);
        if (index >= 0) {
            mMessageAdapter.remove(index);
        }
        showShortToast("删除成功");
    }

    @Override
    public void updateMessage(MessageListBean message) {
        // Marks the row the user last tapped, not the message in the reply.
        mMessageAdapter.getData().get(selPosition).setIsRead(true);
        mMessageAdapter.notifyDataSetChanged();

    }

    @Override
    public void noMessage(String result) {
        // A failed first page clears the list and swaps it for the network-error panel, whose
        // retry button reloads. A failed later page only reports load-more failure so it can be
        // retried, and turns refresh back on.
        if (curPage == 1) {
            mToolbar.getMenu().findItem(R.id.read).setVisible(false);//无消息隐藏全部已读
            mMessageAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mMessageAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mMessageAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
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


}
