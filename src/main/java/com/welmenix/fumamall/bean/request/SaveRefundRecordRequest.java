/*
 * Builds params for a refund record: refund id and type flag always, express name and number only
 * when they have text.
 */
package com.welmenix.fumamall.bean.request;

import android.text.TextUtils;

public class SaveRefundRecordRequest extends MapParamRequest {
    private String refundId;
    private String typeFlag;
    private String expressName;
    private String expressNo;

    public SaveRefundRecordRequest(String refundId, String typeFlag, String expressName, String expressNo) {
        this.refundId = refundId;
        this.typeFlag = typeFlag;
        this.expressName = expressName;
        this.expressNo = expressNo;
    }

    /**
     * Leaves expressName and expressNo null, so putParams skips both keys; for example, ("12",
     * "1") yields only refundId and typeFlag.
     */
    public SaveRefundRecordRequest(String refundId, String typeFlag) {
        this.refundId = refundId;
        this.typeFlag = typeFlag;
    }

    @Override
    protected void putParams() {
        params.put("refundId", refundId);
        params.put("typeFlag", typeFlag);
        if(!TextUtils.isEmpty(expressName)){
            params.put("expressName", expressName);
        }
        if(!TextUtils.isEmpty(expressNo)){
            params.put("expressNo", expressNo);
        }
    }
}
