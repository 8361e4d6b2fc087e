/*
 * Lists city search results, one item_search_result row per city, showing only the name.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.CityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectCityResultAdapter extends BaseQuickAdapter<CityBean.RECORDSEntity, BaseViewHolder> {

  public SelectCityResultAdapter(@Nullable List<CityBean.RECORDSEntity> data) {
    // The list may be null; its handling is left to BaseQuickAdapter.
    super(R.layout.item_search_result, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, CityBean.RECORDSEntity item) {
    helper.setText(R.id.tv_city, item.getName());
  }
}
