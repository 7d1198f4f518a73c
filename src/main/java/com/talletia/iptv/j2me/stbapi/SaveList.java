/*
 * List of save slots with a result code, which starts at 1 (failure), and a total count.
 */
package com.talletia.iptv.j2me.stbapi;

//存档列表
public class SaveList {
    private int result = 1; //结果码, 0为成功
    private int totalNum; //总数
    public SaveInfo[] list = null; //条目, 由setTotalNum按总数分配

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
        // Replaces list with totalNum null slots and drops earlier entries; call it before filling
        // the list.
        list = new SaveInfo[totalNum];
    }
}
