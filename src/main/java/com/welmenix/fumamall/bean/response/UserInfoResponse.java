/*
 * Holds one user's profile and account data as a plain JavaBean: every property is a private field
 * exposed through a matching getter and setter, with no logic, checks or conversion in between.
 * Values go in exactly as given and come out unchanged, so null, empty or malformed text is stored
 * as is. Most properties are kept as String, including ones whose names suggest numbers, counts,
 * flags or times, so any parsing or arithmetic must be done by the caller. A few properties are
 * primitives (int and boolean), and these read as 0 or false until they are set.
 */
package com.welmenix.fumamall.bean.response;

/**
 * Declares no constructor, so Java supplies a public no-argument one; every String field therefore
 * starts as null and every primitive field as 0 or false.
 */
public class UserInfoResponse {
    /**
     * The address, image, birthday and region fields below are free text; a region's id and its
     * name are held in separate fields, and setting one never updates the other.
     */
    private String addressDetail;
    private String backimgid;
    private String backimgurl;
    private String birthday;
    private String cityId;
    private String city;
    private String district;
    private String email;
    /**
     * The valid and certificated markers in this block (emailValid, mobileValid, nameValid,
     * personCertificated, shopCertificated) are Strings, not booleans, so callers must compare
     * their text rather than test them as true or false.
     */
    private String emailValid;
    private String headimgid;
    private String headimgurl;
    /**
     * idnumber here and idCardNo further down are independent fields, as are city and cityName,
     * and name and realName; nothing in this class copies or reconciles one with the other.
     */
    private String idnumber;
    private String idcardcontraryurl;
    private String idcardfronturl;
    /**
     * mobiletel and phone are separate properties with their own accessors; the class does not
     * relate them.
     */
    private String mobiletel;
    private String mobileValid;

    private String nickname;
    /**
     * oid, parentuserid and recommenduserid hold ids as text, and no link to other objects is kept
     * or checked here.
     */
    private String oid;
    private String parentuserid;
    private String phone;
    private String name;
    private String nameValid;
    private String qqId;
    private String personCertificated;
    private String province;
    private String provinceId;
    private String recommenduserid;

    private String registertime;
    private String remark;
    private String sex;
    private String signature;
    private String shopCertificated;
    /**
     * The one int in the profile block; an unset value reads as 0, which callers cannot tell apart
     * from an explicit 0.
     */
    private int type;

    /**
     * integral, integralCount, unReadMsgCount, totalTransAmount and totalTransCount look numeric
     * but are Strings, so sums or comparisons need explicit parsing, and a null or non-numeric
     * value has to be handled by the caller.
     */
    private String integral;
    private String integralCount;
    private String unReadMsgCount;
    private String userLevel;
    private String customerNo;
    /**
     * The token is stored and returned as plain text with no expiry or validation kept alongside
     * it.
     */
    private String token;
    /**
     * couponCount and showCert are ints that default to 0; signedToday and certificated are
     * booleans that default to false, so a missing value looks the same as a false one.
     */
    private int couponCount;
    private boolean signedToday;
    private boolean certificated;
    /**
     * signIntegralToday is a String kept separately from the boolean signedToday; the class never
     * derives one from the other.
     */
    private String signIntegralToday;
    private String totalTransAmount;
    private String totalTransCount;
    /**
     * lastTransTime is text, so no date format is enforced or parsed here.
     */
    private String lastTransTime;
    private String levelName;
    private int showCert;
    private String idCardNo;
    private String realName;
    private String cityName;
    private String qqNickname;
    private String weixNickname;
    private String weixinId;
    /**
     * tags is a single String, so any list encoding inside it is left to the producer and the
     * consumer.
     */
    private String tags;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getQqNickname() {
        return qqNickname;
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public String getWeixNickname() {
        return weixNickname;
    }

    public void setWeixNickname(String weixNickname) {
        this.weixNickname = weixNickname;
    }

    public String getQqId() {
        return qqId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public String getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(String integralCount) {
        this.integralCount = integralCount;
    }

    public String getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(String unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public String getPersonCertificated() {
        return personCertificated;
    }

    public void setPersonCertificated(String personCertificated) {
        this.personCertificated = personCertificated;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getShopCertificated() {
        return shopCertificated;
    }

    public void setShopCertificated(String shopCertificated) {
        this.shopCertificated = shopCertificated;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getBackimgid() {
        return backimgid;
    }

    public void setBackimgid(String backimgid) {
        this.backimgid = backimgid;
    }

    public String getBackimgurl() {
        return backimgurl;
    }

    public void setBackimgurl(String backimgurl) {
        this.backimgurl = backimgurl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailValid() {
        return emailValid;
    }

    public void setEmailValid(String emailValid) {
        this.emailValid = emailValid;
    }

    public String getHeadimgid() {
        return headimgid;
    }

    public void setHeadimgid(String headimgid) {
        this.headimgid = headimgid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getIdcardcontraryurl() {
        return idcardcontraryurl;
    }

    public void setIdcardcontraryurl(String idcardcontraryurl) {
        this.idcardcontraryurl = idcardcontraryurl;
    }

    public String getIdcardfronturl() {
        return idcardfronturl;
    }

    public void setIdcardfronturl(String idcardfronturl) {
        this.idcardfronturl = idcardfronturl;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }

    public String getMobileValid() {
        return mobileValid;
    }

    public void setMobileValid(String mobileValid) {
        this.mobileValid = mobileValid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameValid() {
        return nameValid;
    }

    public void setNameValid(String nameValid) {
        this.nameValid = nameValid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getParentuserid() {
        return parentuserid;
    }

    public void setParentuserid(String parentuserid) {
        this.parentuserid = parentuserid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRecommenduserid() {
        return recommenduserid;
    }

    public void setRecommenduserid(String recommenduserid) {
        this.recommenduserid = recommenduserid;
    }

    public String getRegistertime() {
        return registertime;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the primitive int, so an unset type is reported as 0 rather than null.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns 0 when never set; the int type means a missing count cannot be told apart from zero
     * coupons.
     */
    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * Boolean properties use the is prefix of the JavaBeans convention, so tools following that
     * convention see them as signedToday and certificated.
     */
    public boolean isSignedToday() {
        return signedToday;
    }

    public void setSignedToday(boolean signedToday) {
        this.signedToday = signedToday;
    }

    /**
     * Returned as text; nothing here keeps it consistent with isSignedToday.
     */
    public String getSignIntegralToday() {
        return signIntegralToday;
    }

    public void setSignIntegralToday(String signIntegralToday) {
        this.signIntegralToday = signIntegralToday;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public void setCertificated(boolean certificated) {
        this.certificated = certificated;
    }

    public String getTotalTransAmount() {
        return totalTransAmount;
    }

    public void setTotalTransAmount(String totalTransAmount) {
        this.totalTransAmount = totalTransAmount;
    }

    public String getTotalTransCount() {
        return totalTransCount;
    }

    public void setTotalTransCount(String totalTransCount) {
        this.totalTransCount = totalTransCount;
    }

    public String getLastTransTime() {
        return lastTransTime;
    }

    public void setLastTransTime(String lastTransTime) {
        this.lastTransTime = lastTransTime;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * int property that defaults to 0; what its values stand for is not defined in this class.
     */
    public int getShowCert() {
        return showCert;
    }

    public void setShowCert(int showCert) {
        this.showCert = showCert;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
