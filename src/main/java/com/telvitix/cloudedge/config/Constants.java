package com.telvitix.cloudedge.config;

/**
 * 常量
 */
public class Constants {
    /**
     * 修改密码页的来源（Bundle 键）
     */
    public static final String PWD_WHICH_ACTIVITY = "PWD_WHICH_ACTIVITY";
    /**
     * 来自登录页：找回密码
     */
    public static final String PWD_FIND_ACTIVITY = "PWD_FIND_ACTIVITY";
    /**
     * 来自设置页：修改密码
     */
    public static final String PWD_CHANGE_ACTIVITY = "PWD_CHANGE_ACTIVITY";
}
