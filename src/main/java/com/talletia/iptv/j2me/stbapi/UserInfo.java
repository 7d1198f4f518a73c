/*
 * User profile from a user-info call: result code, ID, name, icon, level and balance.
 * ExampleMIDlet shows getUserName and getBalance after a successful Init.
 */
package com.talletia.iptv.j2me.stbapi;

//用户信息
public class UserInfo {
    /**
     * Starts at 1, so an object that is never given a result reads as failure.
     */
    private int result = 1; //结果码, 0为成功
    private String userID; //用户ID
    private String userName; //用户名
    /**
     * Held as a string; nothing here loads or checks an image.
     */
    private String userIcon; //用户头像
    private int userLevel; //用户等级
    /**
     * Plain int; Account also has a balance, and the two are not linked here.
     */
    private int balance; //余额

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
