/*
 * Binds promotion rows in which each item is a list of GoodsDetailBean.Entity tiers. setType picks
 * the format: 1 gives a titled block with one spend-and-reduce line per tier, and any other value,
 * including the default 0, gives a single free-shipping title with the content and divider hidden.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>Description: 优惠活动的adapter </p>
 */

public class FullAdapter extends BaseQuickAdapter<List<GoodsDetailBean.Entity>,BaseViewHolder> {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FullAdapter(@Nullable List<List<GoodsDetailBean.Entity>> data) {
        super(R.layout.item_full_min,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<GoodsDetailBean.Entity> item) {
        String s="";
        // For tiers (100,10) and (200,30) the content becomes "满100减10\n满200减30\n". item.get(0)
        // needs a non-empty list.
        if(type==1){
            for(int i=0;i<item.size();i++) {
                s = s + "满"+item.get(i).getFull()+"减"+item.get(i).getMinus()+"\n";

            }
            helper.setText(R.id.tv_title,item.get(0).getName());
            helper.setText(R.id.tv_content, s);
            helper.setVisible(R.id.tv_content,true);
            helper.setVisible(R.id.v_divide,true);
        }else {
            for (int i = 0; i < item.size(); i++) {
                s = "满" + item.get(i).getFull()+"包邮";

            }
            helper.setText(R.id.tv_title,s);
            helper.setVisible(R.id.tv_content,false);
            helper.setVisible(R.id.v_divide,false);
        }
    }
}
