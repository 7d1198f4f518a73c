/*
 * One page of achievements: a result code, the total count, the page number, the number of entries
 * on this page, and the entry array. The total drives the array size, so setTotalNum must be
 * called before entries are stored.
 */
package com.talletia.iptv.j2me.stbapi;

//成就列表
public class AchieveList {
    /**
     * Starts at 1, so a list that is never filled reads as failed.
     */
    private int result = 1; //结果码, 0为成功
    private int totalNum; //总数
    private int pageNum; //页码
    private int curNum; //本页条数
    public AchieveInfo[] list = null; //条目, 由setTotalNum按总数分配

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        // Replaces list with totalNum null slots and drops any earlier entries; zero gives an
        // empty array, and a negative value throws NegativeArraySizeException.
        list = new AchieveInfo[totalNum];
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
