/*
 * Decodes standard-alphabet Base64 text to bytes. It collects 6 bits for each recognized character
 * and writes out a byte whenever 8 bits are waiting.
 */
package com.talletia.iptv.j2me.stbapi;

import java.io.ByteArrayOutputStream;

//Base64解码(标准字母表, '='补齐), CLDC中没有此类
public class Base64 {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static byte[] decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0; //待输出的位
        int count = 0; //待输出的位数

        for (int i = 0; i < s.length(); i++) {
            int v = ALPHABET.indexOf(s.charAt(i));
            if (v < 0) //跳过'='及换行等
                continue;

            // bits is never masked; older high bits shift out of the int without touching the low
            // bits read below. Example: for "TQ==", T=19 and Q=16 give 12 bits; count drops to 4
            // and the byte written is 77. The leftover 4 bits are dropped.
            bits = (bits << 6) | v;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out.write((bits >> count) & 0xFF);
            }
        }

        return out.toByteArray();
    }
}
