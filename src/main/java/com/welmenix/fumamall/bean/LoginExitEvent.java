package com.welmenix.fumamall.bean;

/**
 * 登出账号事件
 */
public class LoginExitEvent { //仅仅只是一个空实现就行.任何实例或属性都不用

}
