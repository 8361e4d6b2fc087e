/*
 * Drives a spec picker in a RecyclerView where each row binds one spec and fills an AutoFlowLayout
 * with one view per value. A click goes through onValueClick, which updates the shared
 * mSelectedIds and mSelectedNames arrays at that row's position, rebinds every row, then reports
 * to the SKUInterface. On each bind, isAvailable checks every value against the inventory and the
 * other rows' picks, so which values are enabled follows the current selection. Both arrays are
 * sized once in the constructor, so the spec list must keep that size afterwards.
 */
package com.welmenix.fumamall.widget.shopping;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.GoodsTypeBean;
import com.welmenix.fumamall.widget.flowlayout.AutoFlowLayout;
import com.welmenix.fumamall.widget.flowlayout.FlowAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 商品规格选择：每个规格一行，显示规格名称和它的全部可选值，每个规格只能选一个值，再点一次取消。
 * 只有能与其他规格已选的值组成某个库存项的值才可点。每次选中或取消都通过 SKUInterface 通知，
 * 全部规格都选中时同时给出对应库存项的下标。
 */
public class GoodsAttrsAdapter extends RecyclerView.Adapter<GoodsAttrsAdapter.ViewHolder> {

    private Context mContext;
    private List<GoodsTypeBean.SpecListEntity> mSpecList;
    private List<GoodsTypeBean.InventoryListEntity> mInventoryList;
    private SKUInterface mSKUInterface;
    /**
     * 每个规格已选的值名称，未选为 ""
     */
    private String[] mSelectedNames;
    /**
     * 每个规格已选的值Id，未选为 null
     */
    private String[] mSelectedIds;

    public GoodsAttrsAdapter(Context context, List<GoodsTypeBean.SpecListEntity> specList,
                             List<GoodsTypeBean.InventoryListEntity> inventoryList) {
        mContext = context;
        mSpecList = specList;
        mInventoryList = inventoryList;
        // A null spec list gives zero-length arrays, matching the zero rows getItemCount reports.
        int count = specList == null ? 0 : specList.size();
        mSelectedNames = new String[count];
        Arrays.fill(mSelectedNames, "");
        // Left all null, since null marks an unpicked spec for isAvailable and findInventory.
        mSelectedIds = new String[count];
    }

    public void setSKUInterface(SKUInterface SKUInterface) {
        mSKUInterface = SKUInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_attrs, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This final copy is what the value views and their click listeners capture.
        final int specPosition = position;
        GoodsTypeBean.SpecListEntity spec = mSpecList.get(specPosition);
        holder.mTvAttrName.setText(spec.getName());
        final List<GoodsTypeBean.SpecListEntity.ValueListEntity> values = spec.getValueList();
        // 先清空，因为这一行可能被另一个规格复用
        holder.mFlAttrValues.clearViews();
        holder.mFlAttrValues.setAdapter(new FlowAdapter<GoodsTypeBean.SpecListEntity.ValueListEntity>(values) {
            @Override
            public View getView(int valuePosition) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_attr_value, null, false);
                TextView mTvValue = view.findViewById(R.id.tv_attr_value);
                final GoodsTypeBean.SpecListEntity.ValueListEntity value = values.get(valuePosition);
                mTvValue.setText(value.getName());
                // A value whose id is null never counts as selected, even though an unpicked slot
                // is also null.
                boolean selected = value.getOid() != null && value.getOid().equals(mSelectedIds[specPosition]);
                // A selected value stays enabled whatever the stock, so it can always be tapped
                // again to cancel.
                boolean enabled = selected || isAvailable(specPosition, value.getOid());
                if (selected) {
                    mTvValue.setBackgroundResource(R.drawable.shape_red_stroke);
                    mTvValue.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
                } else {
                    mTvValue.setBackgroundResource(R.drawable.shape_gray_bg);
                    mTvValue.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                }
                mTvValue.setEnabled(enabled);
                mTvValue.setAlpha(enabled ? 1f : 0.4f);
                mTvValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onValueClick(specPosition, value);
                    }
                });
                return view;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSpecList == null ? 0 : mSpecList.size();
    }

    private void onValueClick(int specPosition, GoodsTypeBean.SpecListEntity.ValueListEntity value) {
        // Tapping the value already held in this spec's slot clears the slot instead of setting
        // it.
        if (value.getOid() != null && value.getOid().equals(mSelectedIds[specPosition])) {
            // 再点一次已选的值：取消
            mSelectedIds[specPosition] = null;
            mSelectedNames[specPosition] = "";
            // Every row is rebound because one pick changes which values the other rows can offer.
            notifyDataSetChanged();
            if (mSKUInterface != null) {
                // The callback gets a clone, so changing it leaves this adapter's selection as it
                // was.
                mSKUInterface.uncheckAttribute(mSelectedNames.clone());
            }
        } else {
            // Picking another value of the same spec simply replaces the earlier one.
            mSelectedIds[specPosition] = value.getOid();
            mSelectedNames[specPosition] = value.getName();
            notifyDataSetChanged();
            if (mSKUInterface != null) {
                // findInventory runs after the slot is updated, so the index reflects this pick,
                // and it is -1 until every spec is picked.
                mSKUInterface.selectedAttribute(mSelectedNames.clone(), findInventory());
            }
        }
    }

    /**
     * 这个值能否与其他规格已选的值组成某个有货的库存项
     */
    private boolean isAvailable(int specPosition, String valueId) {
        if (mInventoryList == null || valueId == null) {
            return false;
        }
        for (GoodsTypeBean.InventoryListEntity entity : mInventoryList) {
            List<String> ids = entity.getSpecValueIds();
            // Entries without this value or with stock of zero or less are skipped, and a
            // non-numeric inventory string throws NumberFormatException.
            if (ids == null || !ids.contains(valueId) || Integer.parseInt(entity.getInventory()) <= 0) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < mSelectedIds.length; i++) {
                // The value's own row is ignored so a spec can switch values, and unpicked rows
                // match anything; with size picked as S, a colour value is available only if some
                // in-stock entry holds both that colour and S.
                if (i != specPosition && mSelectedIds[i] != null && !ids.contains(mSelectedIds[i])) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    /**
     * 所有规格都已选时，返回包含全部已选值的库存项下标，否则返回 -1
     */
    private int findInventory() {
        // Any unpicked spec ends the search before containsAll can be handed a null id.
        for (String id : mSelectedIds) {
            if (id == null) {
                return -1;
            }
        }
        if (mInventoryList == null) {
            return -1;
        }
        for (int i = 0; i < mInventoryList.size(); i++) {
            List<String> ids = mInventoryList.get(i).getSpecValueIds();
            // The first entry in list order holding every picked id wins; with no specs the picked
            // list is empty, so the first entry with non-null ids gives 0.
            if (ids != null && ids.containsAll(Arrays.asList(mSelectedIds))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up the name view and flow layout once per inflated row, for onBindViewHolder to reuse.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvAttrName;
        private AutoFlowLayout mFlAttrValues;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvAttrName = itemView.findViewById(R.id.tv_attr_name);
            mFlAttrValues = itemView.findViewById(R.id.afl_attr_values);
        }
    }
}
