/*
 * Holds a third-party id, type, head image URL and nickname, set only through the constructor and
 * read by no accessor in this class.
 */
package com.welmenix.fumamall.bean.request;

public class LoginThirdRequest {

    private String thirdId;
    private String type;
    private String headImgUrl;
    private String nickname;

    public LoginThirdRequest(String thirdId, String type, String headImgUrl, String nickname) {
        this.thirdId = thirdId;
        this.type = type;
        this.headImgUrl = headImgUrl;
        this.nickname = nickname;
    }
}
