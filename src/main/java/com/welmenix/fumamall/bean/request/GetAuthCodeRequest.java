/*
 * Verification code request built from four public strings. Because the fields are public and can
 * change after construction, putParams copies whatever they hold when it runs, with no empty
 * checks.
 */
package com.welmenix.fumamall.bean.request;

public class GetAuthCodeRequest extends MapParamRequest {
    public String mobileTel;
    public String path;
    public String validateCode;
    public String timeStamp;

    public GetAuthCodeRequest(String mobileTel, String path, String validateCode, String timeStamp) {
        this.mobileTel = mobileTel;
        this.path = path;
        this.validateCode = validateCode;
        this.timeStamp = timeStamp;
    }

    @Override
    protected void putParams() {
        params.put("mobileTel",mobileTel);
        params.put("path",path);
        params.put("validateCode",validateCode);
        params.put("timeStamp",timeStamp);
    }
}
