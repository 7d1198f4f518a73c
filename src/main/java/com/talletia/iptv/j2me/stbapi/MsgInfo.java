/*
 * One announcement entry: the publisher's ID and name, the publish time and the content. All are
 * strings, held without parsing or checks and exposed through plain accessors.
 */
package com.talletia.iptv.j2me.stbapi;

//公告信息
public class MsgInfo {
    private String userID; //发布者ID
    private String userName; //发布者名称
    /**
     * The time stays a raw string; no date parsing or ordering happens here.
     */
    private String msgTime; //发布时间
    private String msgValue; //公告内容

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

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgValue() {
        return msgValue;
    }

    public void setMsgValue(String msgValue) {
        this.msgValue = msgValue;
    }
}
