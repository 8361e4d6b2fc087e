/*
 * One product review that picks its own list layout from its content, so the adapter only needs to
 * call getItemType.
 */
package com.welmenix.fumamall.bean.response;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 商品的一条评价。列表类型：1 纯文字，2 带图片，3 带商家回复。
 */
public class EvaluateBean implements MultiItemEntity {
    private String nickName;
    private String headImgUrl;
    private String content;
    /**星级，数字文本*/
    private String stars;
    private String evaluateTime;
    private ArrayList<String> picUrlList;
    /**商家回复*/
    private String revert;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getStars() {
        return stars;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public ArrayList<String> getPicUrlList() {
        return picUrlList;
    }

    public String getRevert() {
        return revert;
    }

    @Override
    public int getItemType() {
        // A reply takes priority over pictures. A review with a reply and two photos gives 3, one
        // with only photos gives 2, and one with a null or empty picture list and no reply gives
        // 1.
        if (!TextUtils.isEmpty(revert)) {
            return 3;
        }
        if (picUrlList != null && picUrlList.size() > 0) {
            return 2;
        }
        return 1;
    }
}
