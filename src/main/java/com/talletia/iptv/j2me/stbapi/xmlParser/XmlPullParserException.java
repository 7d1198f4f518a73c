package com.talletia.iptv.j2me.stbapi.xmlParser;

//XML解析异常, STBAPI各方法声明的异常
public class XmlPullParserException extends org.xmlpull.v1.XmlPullParserException {
    public XmlPullParserException(String s) {
        super(s);
    }
}
