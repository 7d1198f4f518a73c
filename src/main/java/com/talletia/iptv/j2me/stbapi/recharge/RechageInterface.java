package com.talletia.iptv.j2me.stbapi.recharge;

import com.talletia.iptv.j2me.stbapi.Account;

// implemented by the game: called after each Recharge that the recharge screen sends
public abstract interface RechageInterface
{
  public abstract void AfterRechage(String paramString, Account paramAccount);
}
