/*
 * Binds a sectioned list of usage rules. Header rows show the section name and image, and content
 * rows show the title of the rule in `t`. The layouts come from the caller through the
 * constructor.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.MySection;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 使用规则分组列表：组头显示分类名（sortName）和分类图（preUrl），内容行显示规则标题。
 */
public class HelpSectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public HelpSectionAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.tv_header, StringUtils.getValue(item.header));
        ImageView imageView = helper.getView(R.id.iv_header);
        // With no URL, the default image is loaded directly. Otherwise the default image is a
        // placeholder until the remote one loads.
        if (TextUtils.isEmpty(item.getPreUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).into(imageView);
        } else {
            GlideApp.with(mContext).load(item.getPreUrl()).placeholder(R.mipmap.ic_default).into(imageView);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // `t` is the rule object that each content row wraps.
        helper.setText(R.id.tv_content, StringUtils.getValue(item.t.getTitle()));
    }
}
