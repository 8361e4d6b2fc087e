/*
 * Lists feedback categories as rows, each with a reason label and a checkbox that mirrors the
 * item's select flag. Tapping a row's container clears the flag on the previously recorded item,
 * toggles the tapped item and records its position. It then redraws all rows, so the checkboxes
 * reflect the flags held in the data list.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.FeedbackTypeResponse;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SuggestAdapter extends BaseQuickAdapter<FeedbackTypeResponse, BaseViewHolder> {

    /**
     * -1 means nothing has been recorded yet. getSelPostion hands this value out as it stands.
     */
    private int selPostion = -1;

    public SuggestAdapter(@Nullable List<FeedbackTypeResponse> data) {
        super(R.layout.item_suggest, data);
    }

    public int getSelPostion() {
        return selPostion;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FeedbackTypeResponse item) {
        helper.setText(R.id.tv_reason, StringUtils.getValue(item.getName()));
        helper.setChecked(R.id.cb_select, item.isSelect());
        LinearLayout mLlContent = helper.getView(R.id.ll_content);
        mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored index is used directly on getData(), so it must still be within the
                // list when the next tap comes.
                if (selPostion != -1) {
                    getData().get(selPostion).setSelect(false);
                }

                item.setSelect(!item.isSelect());
                // The layout position minus one is stored. For a tap on the row at layout position
                // 3, selPostion becomes 2, and the next tap clears getData().get(2).
                selPostion = helper.getLayoutPosition() - 1;

                notifyDataSetChanged();
            }
        });
    }
}
