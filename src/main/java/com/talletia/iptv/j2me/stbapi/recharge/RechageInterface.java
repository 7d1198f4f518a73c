package com.talletia.iptv.j2me.stbapi.recharge;

import com.talletia.iptv.j2me.stbapi.Account;

// implemented by the game: called after each Recharge that the recharge screen sends
public interface RechageInterface
{
  /**
   * Also called when the recharge is refused, e.g. with result 9103 when no password is given;
   * check paramAccount's result.
   */
  public void AfterRechage(String feeCode, Account paramAccount);
}
