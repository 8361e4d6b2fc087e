/* Stand-in for SmartRefreshLayout 1.x (not served under this package): a thin layer over the served
 * io.github.scwang90:refresh-layout-kernel 2.0.5 (com.scwang.smart.refresh.layout.SmartRefreshLayout),
 * which does the work (autoRefresh, finishRefresh, setEnableRefresh...). It adds the 1.x
 * setOnRefreshListener, whose listener receives this layout as a 1.x RefreshLayout, and, when no
 * header is given, a plain text header built in code (the kernel never starts a refresh without one). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        if (getRefreshHeader() == null) {
            setRefreshHeader(new TextHeader(getContext()));
        }
        super.onAttachedToWindow();
    }

    /** One line of text that follows the refresh state. */
    private static class TextHeader extends SimpleComponent implements RefreshHeader {

        private final TextView mTitle;

        TextHeader(Context context) {
            super(context, null, 0);
            mTitle = new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            mTitle.setPadding(0, padding, 0, padding);
            mTitle.setGravity(Gravity.CENTER);
            mTitle.setText("下拉可以刷新");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mTitle, params);
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            switch (newState) {
                case PullDownToRefresh:
                    mTitle.setText("下拉可以刷新");
                    break;
                case ReleaseToRefresh:
                    mTitle.setText("释放立即刷新");
                    break;
                case RefreshReleased:
                case Refreshing:
                    mTitle.setText("正在刷新...");
                    break;
                case RefreshFinish:
                    mTitle.setText("刷新完成");
                    break;
                default:
                    break;
            }
        }
    }
}
