/*
 * Describes one save slot: its ID, description and save time, all as unparsed strings. It has no
 * content field; the save data itself is carried by GameData.
 */
package com.talletia.iptv.j2me.stbapi;

//存档信息
public class SaveInfo {
    private String saveID; //存档ID
    private String saveDesc; //存档描述
    private String saveTime; //存档时间

    public String getSaveID() {
        return saveID;
    }

    public void setSaveID(String saveID) {
        this.saveID = saveID;
    }

    public String getSaveDesc() {
        return saveDesc;
    }

    public void setSaveDesc(String saveDesc) {
        this.saveDesc = saveDesc;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }
}
