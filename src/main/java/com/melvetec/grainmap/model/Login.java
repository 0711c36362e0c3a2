/*
 * Holds the logged-in user's account data (auth state, company details, phone, invite code, token,
 * user id and real name) as a plain bean. Each private field has one getter and one setter that
 * store and return the value unchanged, with no checks. The no-argument constructor plus setters
 * let a reflective JSON parser build it property by property.
 */
package com.melvetec.grainmap.model;

/**
 * 登录用户信息
 */
public class Login {

    private int isAuth;//0 未认证 1 审核中 2 已认证 3 未通过
    private String companyName;
    private String companyAddress;
    private String companyNumber;
    private String passWord;
    private String phone;
    private String inviteCode;
    private String token;
    private int userId;
    private String realName;

    /**
     * Leaves every field at its Java default, so isAuth starts at 0 and userId at 0 until set, and
     * all strings start null.
     */
    public Login() {
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyNumber() {
        return companyNumber;
    }

    public void setCompanyNumber(String companyNumber) {
        this.companyNumber = companyNumber;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
