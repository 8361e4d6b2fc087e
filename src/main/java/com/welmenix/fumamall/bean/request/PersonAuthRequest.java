/*
 * Wraps two ID card image URLs, a real name and an ID card number, and copies them into the
 * inherited params map.
 */
package com.welmenix.fumamall.bean.request;

public class PersonAuthRequest extends MapParamRequest {
    private String IDCardImgUrl1;
    private String IDCardImgUrl2;
    private String realname;
    private String IDCard;

    public PersonAuthRequest(String IDCardImgUrl1, String IDCardImgUrl2, String realname, String IDCard) {
        this.IDCardImgUrl1 = IDCardImgUrl1;
        this.IDCardImgUrl2 = IDCardImgUrl2;
        this.realname = realname;
        this.IDCard = IDCard;
    }

    /**
     * The string keys must match exactly, including the capitals in IDCardImgUrl1 and IDCard, so
     * renaming a field must leave its key text unchanged.
     */
    @Override
    protected void putParams() {
        params.put("IDCardImgUrl1", IDCardImgUrl1);
        params.put("IDCardImgUrl2", IDCardImgUrl2);
        params.put("realname", realname);
        params.put("IDCard", IDCard);
    }
}
