/*
 * Mutable holder for the outcome of an account call: result code, description and balance, set and
 * read through plain accessors.
 */
package com.talletia.iptv.j2me.stbapi;

//账户信息(余额, 充值及道具消耗结果)
public class Account {
    /**
     * Starts at 1, so an Account whose result is never set reads as failure.
     */
    private int result = 1; //结果码, 0为成功
    private String desc; //结果描述
    private int balance; //余额

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
