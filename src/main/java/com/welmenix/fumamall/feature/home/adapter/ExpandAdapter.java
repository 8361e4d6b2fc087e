/*
 * Shows a list of ClassifyBean groups, each a row whose title expands or collapses a flow layout
 * of the group's entries. Selection is stored on each entry. Entries toggled on by a tap are also
 * added to the shared mClassifyListEntities list, which callers read through
 * getClassifyListEntities, and are removed when toggled off. Expanded state lives on the
 * ClassifyBean, so onBindViewHolder restores the open or closed look after recycling, while the
 * expand button updates the held views directly. Every expansion update scrolls the RecyclerView
 * passed to the constructor toward the changing row.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ClassifyBean;
import com.welmenix.fumamall.widget.expandablelayout.ExpandableLayout;
import com.welmenix.fumamall.widget.flowlayout.AutoFlowLayout;
import com.welmenix.fumamall.widget.flowlayout.FlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpandAdapter extends RecyclerView.Adapter<ExpandAdapter.ViewHolder> {

    private int selectedItem = UNSELECTED;

    private static final int UNSELECTED = -1;
    private Context mContext;
    /**
     * Group data held by reference; the expand button writes each group's expanded flag back into
     * these objects.
     */
    public List<ClassifyBean> mClassifyBeen;
    // Entities the user has selected across all groups
    public List<ClassifyBean.ClassifyListEntity> mClassifyListEntities=new ArrayList<>();

    /**
     * Kept so each view holder can scroll the list while its layout animates.
     */
    private RecyclerView recyclerView;

    public ExpandAdapter(RecyclerView recyclerView, Context context, List<ClassifyBean> classifyBeans) {
        this.recyclerView = recyclerView;
        this.mContext = context;
        mClassifyBeen = classifyBeans;


    }

    /**
     * Returns the live list, not a copy. It holds only entries toggled on by taps here, so entries
     * already flagged selected in the incoming data are absent unless tapped.
     */
    public List<ClassifyBean.ClassifyListEntity> getClassifyListEntities() {
        return mClassifyListEntities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView can add it itself while
        // layout params still come from the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The flow adapter and the click handlers below share these entity objects, so toggling a
        // chip writes straight into the group's data.
        final List<ClassifyBean.ClassifyListEntity> bean=mClassifyBeen.get(position).getClassifyList();
        // Clears chips left from the group this holder showed before, before the new adapter adds
        // this group's entries.
        holder.mFleHistory.removeAllViews();
        holder.mFleHistory.setAdapter(new FlowAdapter(bean) {
            public View getView(final int position) {
                // A fresh chip is inflated per entry; only the selected style is set here, so
                // unselected chips keep the inflated layout's own styling.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_content, null, false);
                final TextView mTvContent = view.findViewById(R.id.tv_brand);
                final ClassifyBean.ClassifyListEntity entity =bean.get(position);
                mTvContent.setText(entity.getName());
                if (entity.isSelect()) {
                    mTvContent.setBackgroundResource(R.drawable.shape_red_stroke);
                    mTvContent.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
                }
                mTvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position != -1) {
                            entity.setSelect(!entity.isSelect());
                            if (entity.isSelect()){
                                mTvContent.setBackgroundResource(R.drawable.shape_red_stroke);
                                mTvContent.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
                                // Select and deselect alternate for each entity, so a tap-selected
                                // entry appears in the list at most once.
                                mClassifyListEntities.add(entity);
                            }else {
                                mTvContent.setBackgroundResource(R.drawable.shape_gray_bg);
                                mTvContent.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                                // The contains check covers entries that were selected in the
                                // incoming data and so were never added here.
                                if (mClassifyListEntities.contains(entity)){
                                    mClassifyListEntities.remove(entity);
                                }
                            }

                        }
                    }
                });

                return view;
            }
        });
        holder.mTvTitle.setText(mClassifyBeen.get(position).getName());
        // Restores the look from the group's saved flag, since this holder may last have shown a
        // group in the other state.
        if (mClassifyBeen.get(position).isExpanded()) {
            holder.mDivide.setVisibility(View.GONE);
            holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
            // A layout is GONE exactly while collapsed; a row already in the right state is left
            // alone, since each expansion update scrolls the list to this row.
            if (holder.expandableLayout.getVisibility() == View.GONE) {
                holder.expandableLayout.expand();
            }
            holder.mIvSelect.setImageResource(R.mipmap.ic_red_down);
        } else {
            if (holder.expandableLayout.getVisibility() != View.GONE) {
                holder.expandableLayout.collapse();
            }
            holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
            // A collapsed title stays red if any entry in the group is selected; for example, one
            // selected entry out of five turns the title red.
            for (int i = 0; i < bean.size(); i++) {
                if (bean.get(i).isSelect()) {
                    holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
                    break;
                }
            }
            holder.mIvSelect.setImageResource(R.mipmap.ic_gray_small_gray);
            holder.mDivide.setVisibility(View.VISIBLE);
        }
        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved flag is flipped first, so a later rebind of this row shows the same
                // state.
                mClassifyBeen.get(position).setExpanded(!mClassifyBeen.get(position).isExpanded());
                if (!mClassifyBeen.get(position).isExpanded()){
                    // Updates this holder's views directly instead of rebinding the row.
                    holder.expandableLayout.collapse();
                    holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    // Keep the title highlighted while any entry in the group is selected
                    for (int i=0;i<bean.size();i++ ){
                        if (bean.get(i).isSelect()){
                            holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
                            break;
                        }
                    }
                    holder.mIvSelect.setImageResource(R.mipmap.ic_gray_small_gray);
                    holder.mDivide.setVisibility(View.VISIBLE);
                }else {
                    holder.mDivide.setVisibility(View.GONE);
                    holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
                    holder.expandableLayout.expand();
                    holder.mIvSelect.setImageResource(R.mipmap.ic_red_down);

                }

            }
        });



    }



    @Override
    public int getItemCount() {
        // One row per group, so mClassifyBeen must not be null.
        return mClassifyBeen.size();
    }


    /**
     * Holds the views of one group row and listens to its ExpandableLayout's expansion updates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ExpandableLayout.OnExpansionUpdateListener {

        private ExpandableLayout expandableLayout;
        private LinearLayout expandButton;
        private TextView mTvTitle;
        private ImageView mIvSelect;
        private AutoFlowLayout mFleHistory;
        private View mDivide;

        public ViewHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            // OvershootInterpolator makes the animation run briefly past its end value before
            // settling.
            expandableLayout.setInterpolator(new OvershootInterpolator());
            expandableLayout.setOnExpansionUpdateListener(this);
            expandButton = itemView.findViewById(R.id.expand_button);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mIvSelect = itemView.findViewById(R.id.iv_select);
            mFleHistory = itemView.findViewById(R.id.fle_history);
            mDivide = itemView.findViewById(R.id.divide);
        }

        @Override
        public void onExpansionUpdate(float expansionFraction, int state) {
            Log.d("ExpandableLayout", "State: " + state);
            // Runs on every expansion update, so the list keeps scrolling this row into view while
            // it opens or closes.
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }

    }
}
