/*
 * Declares an interface with no constants and no methods.
 */
package com.talletia.iptv.j2me.stbapi.recharge;

public interface Language
{
}
