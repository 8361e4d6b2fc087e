/*
 * Handles push broadcasts whose actions use the cn.jpush prefix. Registration, custom messages and
 * received notifications are only logged, while an opened notification becomes a screen.
 * openNotification parses the EXTRA JSON from the broadcast bundle, then picks the target activity
 * from its type and linkType values. Order and feedback targets first check the token saved
 * through UserSP, and users without one are sent to the login guide instead. Every activity is
 * started from the receiver's context, so each intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.welmenix.fumamall.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.welmenix.fumamall.feature.discover.activity.ContentDetailActivity;
import com.welmenix.fumamall.feature.home.activity.AdActivity;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.my.activity.FeedBackActivity;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // 返回该广播的操作方法字符串
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // Registration and custom messages get only a log line; no screen or notification
            // comes from them.
            Log.d(TAG, "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            // A notification that is only received, not tapped, just has its title, alert text and
            // extras logged; nothing is parsed or opened.
            receivingNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.d(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.d(TAG, "extras : " + extras);
    }

    private void openNotification(Context context, Bundle bundle) {
        // 消息内容
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // All eight values are assigned inside the try block, so the dispatch below runs only
        // after a successful parse. optString returns "" for an absent key, so the checks below
        // compare against "" rather than null.
        String type, targetId, linkType, url, title, message, shareTitle, shareSubTitle;
        try {
            // 获取消息内容中的extras JSON对象
            JSONObject extrasJson = new JSONObject(extras);
            // 根据key获取相应的value
            type = extrasJson.optString("type");
            targetId = extrasJson.optString("targetId");
            linkType = extrasJson.optString("linkType");
            url = extrasJson.optString("url");
            title = extrasJson.optString("title");
            message = extrasJson.optString("message");
            shareTitle = extrasJson.optString("shareTitle");
            shareSubTitle = extrasJson.optString("shareSubTitle");

        } catch (Exception e) {
            // A missing or unparsable EXTRA string makes the JSONObject constructor throw; the
            // handler logs it and returns without opening any screen.
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        // 通知类型（0内部链接，1外部链接）
        if (!"0".equals(linkType)) {
            // Reached only when linkType is not "0", and an empty linkType also passes. For types
            // 1, 2 and 3, linkType "1" opens AdActivity with the url, and any other value opens
            // the goods page. For example, type "2" with linkType "" opens GoodsDetailActivity
            // with targetId. A type outside 1 to 8, or an empty type, opens nothing.
            if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                if ("1".equals(linkType)) {
                    // 外部链接
                    Intent mIntent = new Intent(context, AdActivity.class).putExtra("title", shareTitle).putExtra("content", shareSubTitle)
                            .putExtra("url", url);
                    // The context here belongs to a broadcast receiver, not an Activity, so
                    // starting an activity from it needs FLAG_ACTIVITY_NEW_TASK; every branch
                    // below sets it.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                } else {
                    // 商品详情
                    Intent mIntent = new Intent(context, GoodsDetailActivity.class).putExtra("id", targetId);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            } else if ("5".equals(type)) {
                // 商品详情
                Intent mIntent = new Intent(context, GoodsDetailActivity.class).putExtra("id", targetId);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else if ("4".equals(type) || "8".equals(type)) {
                // 订单详情
                if (TextUtils.isEmpty(UserSP.getToken(context))) {
                    // 未登录
                    Intent mIntent = new Intent(context, LoginGuideActivity.class);
                    // The whole push bundle is forwarded to the login guide, and targetId is not
                    // put on its own, so the login screen receives the raw extras.
                    mIntent.putExtras(bundle);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                } else {
                    // 已登录
                    Intent mIntent = new Intent(context, OrderDetailActivity.class).putExtra("id", targetId);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            } else if ("6".equals(type)) {
                // Type 6 uses the same token check as types 4 and 8, but a user who has a token
                // goes to FeedBackActivity with targetId.
                if (TextUtils.isEmpty(UserSP.getToken(context))) {
                    // 未登录
                    Intent mIntent = new Intent(context, LoginGuideActivity.class);
                    mIntent.putExtras(bundle);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                } else {
                    // 已登录
                    Intent mIntent = new Intent(context, FeedBackActivity.class).putExtra("id", targetId);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            } else if ("7".equals(type)) {
                // For type 7, the url is added only when linkType is "1". Both branches pass
                // title, message and state false to ContentDetailActivity.
                if ("1".equals(linkType)) {
                    // 外部链接
                    Intent mIntent = new Intent(context, ContentDetailActivity.class).putExtra("url", url).putExtra("id", targetId)
                            .putExtra("title", title).putExtra("content", message).putExtra("state", false);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                } else {
                    // 内部链接
                    Intent mIntent = new Intent(context, ContentDetailActivity.class).putExtra("id", targetId)
                            .putExtra("title", title).putExtra("content", message).putExtra("state", false);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            }
        }
    }
}
