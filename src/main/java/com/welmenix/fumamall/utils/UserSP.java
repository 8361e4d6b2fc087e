/*
 * Reads and writes the user's profile, login token, chosen city and a few app flags as key-value
 * pairs, using the static strings as keys. Most accessors go through SPUtil. The first-launch flag
 * and the service phone each live in their own private SharedPreferences file, "guide" and "tel".
 * save copies a whole UserInfoResponse at once, and the single setters update one field
 * afterwards. Getters return a default when a key was never written.
 */
package com.welmenix.fumamall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmenix.fumamall.bean.response.UserInfoResponse;

/**
 * 用户信息
 */
public class UserSP {
    public static String oid = "oid";//用户id
    /**
     * The field is named integra, but the key it holds is "integral".
     */
    public static String integra = "integral";//积分
    public static String userLevel = "userLevel";//用户级别
    public static String personCertificated = "personCertificated";//用户个人认证
    public static String shopCertificated = "shopCertificated";//用户商铺认证
    public static String signIntegralToday = "signIntegralToday";//当天签到积分
    public static String signedToday = "signedToday";//今天是否签到
    public static String couponCount = "couponCount";//优惠券数
    public static String token = "token";//token
    public static String nickname = "nickname";
    public static String headimgurl = "headimgurl";
    public static String isFirst = "isFirst";

    public static String cityId = "cityId";
    public static String cityName = "cityName";

    public static String sex = "sex";
    public static String birthday = "birthday";

    public static String serviceTel = "serviceTel";//客服电话

    public static String addressDetail = "addressDetail";//详细住址
    public static String weixin = "weixin";//微信号
    public static String qq = "qq";//qq号

    public static String realName = "realName";//真实姓名
    public static String idCardNo = "idCardNo";//身份证号
    public static String shopCityName = "shopCityName";//商铺城市
    public static String levelName = "levelName";//用户等级
    /**
     * This key is upper case, unlike the others.
     */
    public static String ordernum = "ORDERNUM";

    /**
     * Returns true until setFirst has run, because a missing key yields the default true.
     */
    public static boolean getFirst(Context context) {
        SharedPreferences shared = context.getSharedPreferences("guide", context.MODE_PRIVATE);
        return shared.getBoolean(isFirst, true);
    }

    public static void setFirst(Context context) {
        SharedPreferences shared = context.getSharedPreferences("guide", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // apply writes to disk in the background, but it updates the in-memory copy first, so a
        // getFirst call right after it in the same process already sees false.
        editor.putBoolean(isFirst, false);
        editor.apply();
    }

    public static String getServiceTel(Context context) {
        SharedPreferences shared = context.getSharedPreferences("tel", context.MODE_PRIVATE);
        // "4008888" is returned until setServiceTel has stored a number.
        return shared.getString(serviceTel, "4008888");
    }

    public static void setServiceTel(Context context, String s) {
        SharedPreferences shared = context.getSharedPreferences("tel", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(serviceTel, s);
        editor.apply();
    }

    /**
     * An empty string means there is no token. MyReceiver checks this with TextUtils.isEmpty to
     * choose between the login guide and the order or feedback screen.
     */
    public static String getToken(Context ctx) {
        return (String) SPUtil.get(ctx, token, "");
    }

    public static void setToken(Context ctx, String s) {
        // save never writes this key; in this class only setToken does.
        SPUtil.put(ctx, token, s);
    }

    public static String getOrderNum(Context ctx) {
        return (String) SPUtil.get(ctx, ordernum, "");
    }

    public static void setOrderNum(Context ctx, String ordernums) {
        SPUtil.put(ctx, ordernum, ordernums);
    }

    public static void setPersonCertificated(Context ctx, String s) {
        SPUtil.put(ctx, personCertificated, s);
    }

    public static void setShopCertificated(Context ctx, String s) {
        SPUtil.put(ctx, shopCertificated, s);
    }

    public static String getCityId(Context ctx) {
        // The default pair "370200" / "青岛市" is returned until setCityId stores a city. The id and
        // the name are read separately, so callers get them from two calls.
        return (String) SPUtil.get(ctx, cityId, "370200");
    }

    public static String getCityName(Context ctx) {
        return (String) SPUtil.get(ctx, cityName, "青岛市");
    }

    public static String getPersonCertificated(Context ctx) {
        // "0" is the value when certification was never stored, both here and for the shop
        // certification.
        return (String) SPUtil.get(ctx, personCertificated, "0");
    }

    public static String getShopCertificated(Context ctx) {
        return (String) SPUtil.get(ctx, shopCertificated, "0");
    }

    public static String getAddressDetail(Context ctx) {
        return (String) SPUtil.get(ctx, addressDetail, "");
    }

    /**
     * The parameters shadow the static key fields, so the UserSP prefix is needed to select the
     * key. Without it, the value itself would be used as the key. Both keys are written together
     * so the id and name stay a pair.
     */
    public static void setCityId(Context ctx, String cityId, String cityName) {
        SPUtil.put(ctx, UserSP.cityId, cityId);
        SPUtil.put(ctx, UserSP.cityName, cityName);
    }

    public static void setSex(Context ctx, String s) {
        SPUtil.put(ctx, sex, s);
    }

    public static void setAddressDetail(Context ctx, String s) {
        SPUtil.put(ctx, addressDetail, s);
    }

    public static void setBir(Context ctx, String bir) {
        SPUtil.put(ctx, birthday, bir);
    }

    public static void setHeadimgurl(Context ctx, String url) {
        SPUtil.put(ctx, headimgurl, url);
    }

    /**
     * Writes the weixin key; the parameter called nickname is the value to store. save fills the
     * same key from getWeixNickname.
     */
    public static void setWeixin(Context ctx, String nickname) {
        SPUtil.put(ctx, weixin, nickname);
    }

    public static void setQq(Context ctx, String nickname) {
        SPUtil.put(ctx, qq, nickname);
    }

    public static void setNickname(Context ctx, String nickname) {
        // The UserSP prefix selects the key field, because the parameter has the same name.
        SPUtil.put(ctx, UserSP.nickname, nickname);
    }

    public static String getWeixin(Context ctx) {
        return (String) SPUtil.get(ctx, weixin, "");
    }

    public static String getUserLevel(Context ctx) {
        return (String) SPUtil.get(ctx, userLevel, "");
    }

    public static String getLevelName(Context ctx) {
        return (String) SPUtil.get(ctx, levelName, "");
    }

    public static String getQq(Context ctx) {
        return (String) SPUtil.get(ctx, qq, "");
    }

    /**
     * Overwrites the profile keys from the response, leaving token, the home city and the order
     * number untouched.
     */
    public static void save(Context ctx, UserInfoResponse bean) {
        SPUtil.put(ctx, oid, bean.getOid());
        SPUtil.put(ctx, integra, bean.getIntegral());
        SPUtil.put(ctx, userLevel, bean.getUserLevel());
        SPUtil.put(ctx, personCertificated, bean.getPersonCertificated());
        SPUtil.put(ctx, shopCertificated, bean.getShopCertificated());
        SPUtil.put(ctx, signIntegralToday, bean.getSignIntegralToday());
        // signedToday is stored as the boolean from isSignedToday, which getSignedToday casts back
        // to Boolean with false as the default.
        SPUtil.put(ctx, signedToday, bean.isSignedToday());
        SPUtil.put(ctx, couponCount, bean.getCouponCount());
        SPUtil.put(ctx, nickname, bean.getNickname());
        SPUtil.put(ctx, headimgurl, bean.getHeadimgurl());
        SPUtil.put(ctx, sex, bean.getSex());
        SPUtil.put(ctx, birthday, bean.getBirthday());
        SPUtil.put(ctx, addressDetail, bean.getAddressDetail());
        SPUtil.put(ctx, weixin, bean.getWeixNickname());
        SPUtil.put(ctx, qq, bean.getQqNickname());
        SPUtil.put(ctx, realName, bean.getRealName());
        SPUtil.put(ctx, idCardNo, bean.getIdCardNo());
        // The response's city name is stored under shopCityName, not cityName, so it is separate
        // from the pair written by setCityId.
        SPUtil.put(ctx, shopCityName, bean.getCityName());
        SPUtil.put(ctx, levelName, bean.getLevelName());
    }

    public static String getId(Context ctx) {
        return (String) SPUtil.get(ctx, oid, "");
    }

    public static String getRealName(Context ctx) {
        return (String) SPUtil.get(ctx, realName, "");
    }

    public static String getIdCardNo(Context ctx) {
        return (String) SPUtil.get(ctx, idCardNo, "");
    }

    public static String getShopCityName(Context ctx) {
        return (String) SPUtil.get(ctx, shopCityName, "");
    }

    /**
     * Reads the headimgurl key, which is written by setHeadimgurl and save.
     */
    public static String getPic_head(Context ctx) {
        return (String) SPUtil.get(ctx, headimgurl, "");
    }

    public static String getSex(Context ctx) {
        return (String) SPUtil.get(ctx, sex, "");
    }

    public static String getBirthday(Context ctx) {
        return (String) SPUtil.get(ctx, birthday, "");
    }

    public static String getNickname(Context ctx) {
        return (String) SPUtil.get(ctx, nickname, "");
    }

    public static boolean getSignedToday(Context ctx) {
        // The cast expects a Boolean, which save and setSignToday both store under this key.
        return (Boolean) SPUtil.get(ctx, signedToday, false);
    }

    public static String getIntegral(Context ctx) {
        return (String) SPUtil.get(ctx, integra, "");
    }

    public static void setIntegral(Context ctx, String integral) {
        SPUtil.put(ctx, integra, integral);
    }

    public static void setSignIntegralToday(Context ctx, String sign) {
        SPUtil.put(ctx, signIntegralToday, sign);
    }

    public static String getSignIntegralToday(Context ctx) {
        return (String) SPUtil.get(ctx, signIntegralToday, "");
    }

    /**
     * setSignToday and setSignIntegralToday update the sign-in state after a check-in without a
     * full save.
     */
    public static void setSignToday(Context ctx, boolean sign) {
        SPUtil.put(ctx, signedToday, sign);
    }

    /**
     * 登出清空内存
     */
    public static void clear(Context mcontext) {
        SPUtil.clear(mcontext);
    }
}
