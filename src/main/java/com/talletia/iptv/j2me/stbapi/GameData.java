/*
 * Result of a save-data call: a result code, the save ID and the save content as a string, exposed
 * through plain accessors.
 */
package com.talletia.iptv.j2me.stbapi;

//游戏存档数据
public class GameData {
    /**
     * Starts at 1, so a GameData that is never set reads as failure, not success.
     */
    private int result = 1; //结果码, 0为成功
    private String saveID; //存档ID
    private String dataValue; //存档内容

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSaveID() {
        return saveID;
    }

    public void setSaveID(String saveID) {
        this.saveID = saveID;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
