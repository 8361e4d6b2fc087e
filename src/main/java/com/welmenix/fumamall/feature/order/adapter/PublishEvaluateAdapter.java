/*
 * Builds one review form per ordered product: a star rating with a word label, a text box, the
 * product image and name, and a five-column grid of photos. Ratings and text are written straight
 * back into each OrderListBean.OrderDetailListEntity, so the adapter's list holds the form's
 * state. Both inputs tag their view with the row's layout position, and their listeners write only
 * while that tag still matches. Photo clicks from each grid pass through this adapter to the
 * listener set by setOnPicItemClicks.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.RatingBar;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PublishEvaluateAdapter extends BaseQuickAdapter<OrderListBean.OrderDetailListEntity, BaseViewHolder> implements EvaluatePicAdapter.onPicItemClick {
    /**
     * Starts null, and onClick calls it without a check, so setOnPicItemClicks must run before any
     * photo is tapped.
     */
    EvaluatePicAdapter.onPicItemClick onPicItemClicks;

    public PublishEvaluateAdapter(@Nullable List<OrderListBean.OrderDetailListEntity> data) {
        super(R.layout.item_evaluate, data);
    }

    public void setOnPicItemClicks(EvaluatePicAdapter.onPicItemClick onPicItemClicks) {
        this.onPicItemClicks = onPicItemClicks;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderListBean.OrderDetailListEntity item) {
        final RatingBar ratingBar = (RatingBar) helper.getView(R.id.ratingbar);
        final EditText mEtEvaluate = (EditText) helper.getView(R.id.et_evaluate);
        // These position tags let the listeners below check that the view is still bound to this
        // row before they write into item.
        mEtEvaluate.setTag(helper.getLayoutPosition());
        ratingBar.setTag(helper.getLayoutPosition());
        // An unrated item gets the score "5", so the parse further down has a value and a new form
        // starts at the top rating.
        if (item.getScore() == null) {
            item.setScore("5");
            ratingBar.setStar(5f);
            helper.setText(R.id.tv_status, "非常棒");
        }
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The bands overlap at whole numbers and the first match wins: 1.0 gives 差, 2.0
                // gives 一般, and 3.5 gives " 棒". The score is stored as the float's text, so a
                // rating of 4 becomes "4.0".
                if ((int) ratingBar.getTag() == helper.getLayoutPosition()) {
                    item.setScore(RatingCount + "");
                    if (RatingCount >= 0 && RatingCount <= 1) {
                        helper.setText(R.id.tv_status, "差");
                    } else if (RatingCount >= 1 && RatingCount <= 2) {
                        helper.setText(R.id.tv_status, "一般");
                    } else if (RatingCount >= 2 && RatingCount <= 3) {
                        helper.setText(R.id.tv_status, "较好");
                    } else if (RatingCount >= 3 && RatingCount <= 4) {
                        helper.setText(R.id.tv_status, " 棒");
                    } else if (RatingCount >= 4 && RatingCount <= 5) {
                        helper.setText(R.id.tv_status, "非常棒");
                    }
                }
            }
        });
        // The stored score, default or edited, is parsed on every bind so a reused row shows this
        // item's rating and label. A score that is not a number throws NumberFormatException.
        float score = Float.parseFloat(item.getScore());
        ratingBar.setStar(score);
        helper.setText(R.id.tv_status, getStatusText(score));

        mEtEvaluate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.et_evaluate:
                        // When the text can scroll, the parent is asked not to intercept touches,
                        // so drags scroll the text rather than the enclosing list. Returning false
                        // lets the EditText still handle the event itself.
                        if (CommonUtils.canVerticalScroll(mEtEvaluate)) {
                            //禁止ScrollView的触摸事件（拦截事件，使其不继续向下分发）
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                //手指松开，恢复之前的状态
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });
        // The watcher from this view's previous bind is stored under the R.id.et_evaluate key,
        // which is separate from the position tag. It must be removed before setText. Otherwise it
        // would pass its position check on the same holder and copy the new item's text into the
        // old item.
        Object oldWatcher = mEtEvaluate.getTag(R.id.et_evaluate);
        if (oldWatcher instanceof TextWatcher) {
            mEtEvaluate.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        mEtEvaluate.setText(item.getContent());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ((int) mEtEvaluate.getTag() == helper.getLayoutPosition()) {
                    item.setContent(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mEtEvaluate.addTextChangedListener(watcher);
        mEtEvaluate.setTag(R.id.et_evaluate, watcher);
        ImageView iv = helper.getView(R.id.iv_product);
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext)
                    .load(R.mipmap.ic_default)
                    .into(iv);
        } else {
            GlideApp.with(mContext)

                    .load(item.getPreviewUrl())
                    .placeholder(R.mipmap.ic_default)
                    .into(iv);
        }
        helper.setText(R.id.tv_name, StringUtils.getValue(item.getCommodityName()));
        // A missing photo list is replaced by an empty one stored on the item, so the photo grid
        // and the item share one list.
        if(item.getPhotoBeen()==null){
            item.setPhotoBeen(new ArrayList<>());
        }
        //图片
        RecyclerView recycleView = (RecyclerView) helper.getView(R.id.recycleview_pic);
        // The grid gets the row position and this adapter as its click callback. A photo click
        // therefore reaches onClick as (row position, photo position).
        EvaluatePicAdapter evaluateAdapter = new EvaluatePicAdapter(helper.getLayoutPosition(), item.getPhotoBeen(), PublishEvaluateAdapter.this);
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 5));
        recycleView.setAdapter(evaluateAdapter);


    }

    /**
     * Uses the same bands as the rating listener. Any value not caught by the 0 to 4 range, such
     * as 4.5, returns 非常棒.
     */
    private static String getStatusText(float RatingCount) {
        if (RatingCount >= 0 && RatingCount <= 1) {
            return "差";
        } else if (RatingCount >= 1 && RatingCount <= 2) {
            return "一般";
        } else if (RatingCount >= 2 && RatingCount <= 3) {
            return "较好";
        } else if (RatingCount >= 3 && RatingCount <= 4) {
            return " 棒";
        }
        return "非常棒";
    }

    @Override
    public void onClick(int parPosition, int position) {
        onPicItemClicks.onClick(parPosition, position);

    }

    @Override
    public void onDelete() {

    }
}
