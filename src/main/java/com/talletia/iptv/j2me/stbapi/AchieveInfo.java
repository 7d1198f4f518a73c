/*
 * Plain holder for one achievement: ID, name, finished flag and score, each with an unchecked
 * getter and setter. AchieveList stores entries of this type in its list array.
 */
package com.talletia.iptv.j2me.stbapi;

//成就信息
public class AchieveInfo {
    private String achieveID; //成就ID
    private String achieveName; //成就名称
    /**
     * Stored as an int; no value is checked or mapped here.
     */
    private int isFinished; //是否完成
    private int score; //积分

    public String getAchieveID() {
        return achieveID;
    }

    public void setAchieveID(String achieveID) {
        this.achieveID = achieveID;
    }

    public String getAchieveName() {
        return achieveName;
    }

    public void setAchieveName(String achieveName) {
        this.achieveName = achieveName;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
