/*
 * One leaderboard row: user ID, user name, rank number and score. RankList.list holds rows of this
 * type.
 */
package com.talletia.iptv.j2me.stbapi;

//排行榜条目
public class RankInfo {
    private String userID; //用户ID
    private String userName; //用户名
    /**
     * Plain int; this class does not enforce any ordering of rows by rankNo.
     */
    private int rankNo; //名次
    /**
     * Defaults to 0 when unset.
     */
    private int score; //积分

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

    public int getRankNo() {
        return rankNo;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
