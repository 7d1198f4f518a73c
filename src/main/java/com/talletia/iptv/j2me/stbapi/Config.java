/*
 * Plain public fields for system settings; each starts as 0 or null until assigned. ExampleMIDlet
 * reads Fee100 and RankID through STBAPI.SysConfig to start recharge and ranking.
 */
package com.talletia.iptv.j2me.stbapi;

//系统配置, 由Init从JAD参数读取
public class Config {
    public int RechargeFlag = 0; //充值标志
    public int Feeratio = 0; //计费比例
    public String Fee100 = null; //计费代码
    public String Fee200 = null;
    public String Fee500 = null;
    public String Fee1000 = null;
    public String RankID = null; //排行榜ID, 未配置时为游戏ID
    public String RankID1 = null;
    public String RankID2 = null;
    public String RankID3 = null;
    public String RankID4 = null;
    public String CoinUnit = null; //货币单位
}
