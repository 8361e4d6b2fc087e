/*
 * Builds the params entries for a covert save: commodity id and address id always, and remark only
 * when it has text.
 */
package com.welmenix.fumamall.bean.request;

import android.text.TextUtils;

public class SaveCovertRequest extends MapParamRequest {
    public String commodityId;
    public String addressId;
    public String remark;
    public SaveCovertRequest(String commodityId, String addressId, String remark) {
        this.commodityId = commodityId;
        this.addressId = addressId;
        this.remark = remark;
    }


    @Override
    protected void putParams() {
        params.put("commodityId", commodityId);
        params.put("addressId", addressId);
        // TextUtils.isEmpty is true for both null and "", so a blank remark leaves the key out
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
    }
}
