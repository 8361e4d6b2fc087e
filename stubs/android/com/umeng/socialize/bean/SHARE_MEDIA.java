/* Stand-in for U-Share's com.umeng.socialize.bean.SHARE_MEDIA: the platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}
