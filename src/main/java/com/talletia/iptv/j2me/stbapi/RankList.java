/*
 * A page of leaderboard results. It holds the caller's own rank and score, the rank and game IDs
 * it belongs to, the paging counters and the row array. setTotalNum sizes the array by the total,
 * not by curNum, so the array can have more slots than the page fills.
 */
package com.talletia.iptv.j2me.stbapi;

//排行榜列表
public class RankList {
    /**
     * Starts at 1, so a RankList that is never filled reads as failure.
     */
    private int result = 1; //结果码, 0为成功
    private int myRankNo; //我的排名
    private int myScore; //我的积分
    private String rankID; //排行榜ID
    private String gameID; //游戏ID
    private int totalNum; //总数
    private int pageNum; //页码
    /**
     * The page counters are separate from the array; nothing checks curNum against list.length.
     */
    private int curNum; //本页条数
    public RankInfo[] list = null; //条目, 由setTotalNum按总数分配

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getMyRankNo() {
        return myRankNo;
    }

    public void setMyRankNo(int myRankNo) {
        this.myRankNo = myRankNo;
    }

    public int getMyScore() {
        return myScore;
    }

    public void setMyScore(int myScore) {
        this.myScore = myScore;
    }

    public String getRankID() {
        return rankID;
    }

    public void setRankID(String rankID) {
        this.rankID = rankID;
    }

    public String getGameID() {
        return gameID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        // Each call replaces list with a new array of null entries, so rows stored before it are
        // lost; set the total first. A negative total throws NegativeArraySizeException.
        list = new RankInfo[totalNum];
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getCurNum() {
        return curNum;
    }

    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }
}
