/*
 * Shares a web link through the Umeng social SDK. The constructor builds one UMWeb from the title,
 * description and url, and share sends it to the chosen platform. The instance is its own share
 * callback and reports success, error or cancel as long toasts on the constructor's context.
 */
package com.welmenix.fumamall.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.welmenix.fumamall.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils implements UMShareListener {
    public Context context;
    public UMWeb web;
    public String imgPath;
    public String title;
    public String content;

    public ShareUtils(Context ctx, String title, String content, String url) {
        this.context = ctx;
        // The thumbnail is always the app launcher icon, compressed with the SCALE style, whatever
        // is being shared.
        UMImage thumb = new UMImage(ctx, R.mipmap.ic_launcher);
        thumb.compressStyle = UMImage.CompressStyle.SCALE;
        web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(content);//描述
    }

    /**
     * platform must be "QQ", "WEIXIN" or "CIRCLE"; any other value shares nothing, and null
     * throws NullPointerException from the string switch.
     */
    public void share(Activity activity, String platform) {
        // Each case builds a fresh ShareAction for the given activity and reuses the same UMWeb
        // built in the constructor.
        switch (platform) {
            case "QQ":
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(this).share();
                break;
            case "WEIXIN":
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(this).share();
                break;
            case "CIRCLE":
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(this).share();
                break;
        }


    }

    /**
     * Nothing is shown when the share starts.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable's message is appended to "失败"; a throwable without a message shows
        // "失败null".
        Toast.makeText(context, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
    }
}
