package com.talletia.iptv.j2me.stbapi.xmlParser;

import java.io.IOException;

//kXML解析器, 抛出本包的XmlPullParserException
public class KXmlParser extends org.kxml2.io.KXmlParser {
    public int getEventType() throws XmlPullParserException {
        try {
            return super.getEventType();
        } catch (org.xmlpull.v1.XmlPullParserException x) {
            throw new XmlPullParserException(x.getMessage());
        }
    }

    public int next() throws XmlPullParserException, IOException {
        try {
            return super.next();
        } catch (org.xmlpull.v1.XmlPullParserException x) {
            throw new XmlPullParserException(x.getMessage());
        }
    }

    public String nextText() throws XmlPullParserException, IOException {
        try {
            return super.nextText();
        } catch (org.xmlpull.v1.XmlPullParserException x) {
            throw new XmlPullParserException(x.getMessage());
        }
    }
}
