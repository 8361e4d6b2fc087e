/*
 * Binds points history rows to item_my_score: the remark as title, the time, and a signed amount
 * tinted by its direction. The amount and time are drawn in a bundled condensed font.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ScorelistResponse;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyScoreAdapter extends BaseQuickAdapter<ScorelistResponse, BaseViewHolder> {

    public MyScoreAdapter(@Nullable List<ScorelistResponse> data) {
        super(R.layout.item_my_score, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScorelistResponse item) {
        // The flag and number are joined; for example, "+" and "20" give "+20".
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getRemark()))
                .setText(R.id.tv_time, StringUtils.getValue(item.getTime()))
                .setText(R.id.tv_type, StringUtils.getValue(item.getIncomeFlag()) + StringUtils.getValue(item.getNumber()));

        // One typeface is loaded from assets per bind and shared by both views.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Regular.ttf");
        ((TextView) helper.getView(R.id.tv_type)).setTypeface(typeFace);
        ((TextView) helper.getView(R.id.tv_time)).setTypeface(typeFace);

        // Only a flag of exactly "+" turns green; anything else, null included, is red.
        if ("+".equals(item.getIncomeFlag())) {
            helper.setTextColor(R.id.tv_type, ContextCompat.getColor(mContext, R.color.green));
        } else {
            helper.setTextColor(R.id.tv_type, ContextCompat.getColor(mContext, R.color.red));
        }
    }
}
