package com.netease.loginapi.expose.vo;

/**
 * Options of a password or SMS login.
 */
public class LoginOptions {
    /** Send the password as its md5. */
    public boolean encryptPassword = true;
    /** Ask the server for abnormal-login information. */
    public int abnormalQueryFlag = 0;
    /** Ask the server for password-leak information. */
    public int leakQueryFlag = 0;
}
