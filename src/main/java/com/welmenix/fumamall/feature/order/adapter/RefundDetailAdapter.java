/*
 * Shows a refund's history as a list of records, choosing each row's layout from its item type and
 * filling the fields that layout holds. Every row gets its disposal time and its title. Refusal,
 * price-change, agreed-goods-return and freight rows also show their refund info text. The
 * agreed-goods-return row takes a courier name and tracking number as the user types. It keeps
 * them in two adapter fields that the owner reads through getFreightName and getFreightNum.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.RefundDetailResponse;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RefundDetailAdapter extends BaseMultiItemQuickAdapter<RefundDetailResponse.RefundRecordListEntity, BaseViewHolder> {
    /**
     * Both fields start null and change only through the text watchers on the agreed-goods-return
     * row. Each keystroke replaces the value with the box's whole current text.
     */
    private String freightName;
    private String freightNum;
    private String state;

    public String getFreightNum() {
        return freightNum;
    }

    public String getFreightName() {
        return freightName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public RefundDetailAdapter(List<RefundDetailResponse.RefundRecordListEntity> data) {
        // BaseMultiItemQuickAdapter picks each row's layout from the item type registered below.
        // Types that share a layout are still separate view types, so a row view is only reused
        // for records of the same type.
        super(data);

        // Several types share a layout: 1 and 3 use apply, 2 and 5 use refuse, 8 and 9 use return,
        // and 7 and 10 use success. Types 7, 10 and 11 have no case of their own and only get a
        // title.
        addItemType(RefundDetailResponse.RefundRecordListEntity.APPLY, R.layout.item_refund_apply);
        addItemType(RefundDetailResponse.RefundRecordListEntity.REFUSE, R.layout.item_refund_refuse);
        addItemType(RefundDetailResponse.RefundRecordListEntity.REFUSEAGAIN, R.layout.item_refund_refuse);
        addItemType(RefundDetailResponse.RefundRecordListEntity.APPLYAGAIN, R.layout.item_refund_apply);
        addItemType(RefundDetailResponse.RefundRecordListEntity.MODIFY, R.layout.item_refund_price_modify);
        addItemType(RefundDetailResponse.RefundRecordListEntity.AGREERETURNGOODS, R.layout.item_refund_saler_detail);
        addItemType(RefundDetailResponse.RefundRecordListEntity.AGREERETURNPRICE, R.layout.item_refund_success);
        addItemType(RefundDetailResponse.RefundRecordListEntity.FREIGHT, R.layout.item_refund_return);
        addItemType(RefundDetailResponse.RefundRecordListEntity.RETURN, R.layout.item_refund_return);
        addItemType(RefundDetailResponse.RefundRecordListEntity.SUCCESS, R.layout.item_refund_success);
        addItemType(RefundDetailResponse.RefundRecordListEntity.CANCEL, R.layout.item_refund_cancel);


    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetailResponse.RefundRecordListEntity item) {
        // This is set before the switch for every type, so each mapped layout is expected to
        // contain tv_refund_time.
        helper.setText(R.id.tv_refund_time, StringUtils.getValue(item.getDisposeTime()));
        switch (helper.getItemViewType()) {
            // First applications and reapplications are bound the same way. The service number
            // from UserSP is shown, and tapping it reads the number again and opens the dialer
            // with it filled in; ACTION_DIAL does not place the call.
            case RefundDetailResponse.RefundRecordListEntity.APPLY:
                helper.setText(R.id.tv_apply, StringUtils.getValue(item.getTitle()))
                        .setText(R.id.tv_tel, UserSP.getServiceTel(mContext));
                helper.getView(R.id.tv_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + UserSP.getServiceTel(mContext));
                        i.setData(data);
                        mContext.startActivity(i);
                    }
                });
                break;
            // Both refusal types show the refusal reason from getRefundInfo under the title.
            case RefundDetailResponse.RefundRecordListEntity.REFUSEAGAIN:
            case RefundDetailResponse.RefundRecordListEntity.REFUSE:
                helper.setText(R.id.tv_refund_refuse_reason, StringUtils.getValue(item.getRefundInfo()))
                        .setText(R.id.tv_refund_title, StringUtils.getValue(item.getTitle()));
                break;
            case RefundDetailResponse.RefundRecordListEntity.APPLYAGAIN:
                helper.setText(R.id.tv_apply, StringUtils.getValue(item.getTitle()))
                        .setText(R.id.tv_tel, UserSP.getServiceTel(mContext));
                helper.getView(R.id.tv_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + UserSP.getServiceTel(mContext));
                        i.setData(data);
                        mContext.startActivity(i);
                    }
                });
                break;
            case RefundDetailResponse.RefundRecordListEntity.MODIFY:
                helper.setText(R.id.tv_modify_price, StringUtils.getValue(item.getRefundInfo()))
                        .setText(R.id.tv_refund_title, StringUtils.getValue(item.getTitle()));
                break;
            case RefundDetailResponse.RefundRecordListEntity.AGREERETURNGOODS:
                // Only the record at the last position in the list shows the return detail entry
                // with the courier fields.
                if (helper.getLayoutPosition() == mData.size() - 1) {
                    helper.setVisible(R.id.ll_return_detail, true);
                } else {
                    helper.setVisible(R.id.ll_return_detail, false);
                }
                helper.setText(R.id.tv_refund_detail, StringUtils.getValue(item.getRefundInfo()))
                        .setText(R.id.tv_refund_title, StringUtils.getValue(item.getTitle()));
                ((EditText) helper.getView(R.id.et_freight_num)).addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        freightNum = charSequence.toString();

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                ((EditText) helper.getView(R.id.et_freight_name)).addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        freightName = charSequence.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            // FREIGHT and RETURN share one layout, and each sets both sections explicitly. FREIGHT
            // hides the return block and shows the tracking info from getRefundInfo; RETURN does
            // the reverse.
            case RefundDetailResponse.RefundRecordListEntity.FREIGHT:
                helper.setVisible(R.id.ll_refund_return, false)
                        .setVisible(R.id.ll_refund_freight_content, true)
                        .setText(R.id.tv_refund_title, StringUtils.getValue(item.getTitle()));
                helper.setText(R.id.tv_refund_freight_num, StringUtils.getValue(item.getRefundInfo()));
                break;
            case RefundDetailResponse.RefundRecordListEntity.RETURN:
                helper.setVisible(R.id.ll_refund_return, true)
                        .setVisible(R.id.ll_refund_freight_content, false)
                        .setText(R.id.tv_refund_title, StringUtils.getValue(item.getTitle()));
                break;
            // Any type without a case of its own lands here and shows only its title; no
            // type-specific view is touched.
            default:
                helper.setText(R.id.tv_refund_title, StringUtils.getValue(item.getTitle()));
                break;
        }
    }
}
