/*
 * One message in a user's mailbox: sender, send time, type, index, read flag, title and content.
 * Each has a plain getter and setter with no checks. The int fields default to 0 and the strings
 * to null until set.
 */
package com.talletia.iptv.j2me.stbapi;

//用户消息
public class UserMsg {
    private String sender; //发送者
    private String sendTime; //发送时间
    private int mailType; //消息类型
    /**
     * Int index with no uniqueness or range check here.
     */
    private int msgIndex; //消息序号
    /**
     * Stored as an int; the setter accepts any value.
     */
    private int readFlag; //已读标志
    private String msgTitle; //消息标题
    /**
     * The setter stores whatever it is given; no Base64 decoding happens in this class.
     */
    private String msgValue; //消息内容(已Base64解码)

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getMailType() {
        return mailType;
    }

    public void setMailType(int mailType) {
        this.mailType = mailType;
    }

    public int getMsgIndex() {
        return msgIndex;
    }

    public void setMsgIndex(int msgIndex) {
        this.msgIndex = msgIndex;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgValue() {
        return msgValue;
    }

    public void setMsgValue(String msgValue) {
        this.msgValue = msgValue;
    }
}
