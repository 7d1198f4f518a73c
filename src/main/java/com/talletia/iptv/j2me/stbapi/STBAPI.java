package com.talletia.iptv.j2me.stbapi;

import com.talletia.iptv.j2me.stbapi.rank.RankCanvas;
import com.talletia.iptv.j2me.stbapi.recharge.RechageInterface;
import com.talletia.iptv.j2me.stbapi.recharge.RechargeCanvas;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Every member is static, so one configuration, one session and one pair of canvases serve the
 * whole application. Init must run first: before it, sessionId is null and checkSession rejects
 * every server call, and midlet is null for the two canvas methods.
 */
public class STBAPI {
    //---------------------------------------------------------------------------
    private static MIDlet midlet = null;
    //---------------------------------------------------------------------------
    private static String serverAddr = ""; //服务器地址
    /**
     * Read from the gameid property and required by checkConfig. It is sent as gameid in every
     * request except GetGameList, and Init uses it as the rank ID when rankid is not set.
     */
    private static String gameId = ""; //游戏ID
    /**
     * Read from the spid property and required by checkConfig. It is sent as cpid only by
     * PlayGame, GetBalance, Recharge, OrderGame, OrderTool, SaveGameData, GetSaveList,
     * LoadGameData, DelGameData and ConsumeNotify.
     */
    private static String cpId = ""; //内容提供商ID
    /**
     * Read from the usrid property. Login sends it in the userlabel element, and every later
     * request sends it in the userid element.
     */
    private static String userId = ""; //用户ID
    /**
     * Read from the sender property and required by checkConfig; it fills the sender element of
     * every request. The sender tag parsed in QueryUserMsg belongs to a message entry and never
     * writes this field.
     */
    private static String sender = ""; //请求方标识
    /**
     * Read from the authcode property and sent only in the login request; checkConfig does not
     * require it.
     */
    private static String authCode = ""; //鉴权码
    /**
     * Null until a login response carries a sessionid element. checkSession rejects both null and
     * empty, and every request after login echoes this value. ConsumeNotify and DealUserMsg
     * overwrite it whenever their reply contains a sessionid element.
     */
    private static String sessionId = null; //登录及操作后返回的标识
    /**
     * Sent only in the login request as useridtype; no method assigns it.
     */
    private static String userIdType = "3"; //用户标识类型

    /**
     * Prefix placed directly before the relative path in GetImage, GetText and CreateRemotePlayer.
     * Init adds a trailing slash when it is missing, so resurl "res" with path "a.png" gives
     * "res/a.png".
     */
    private static String resourceUrl =""; //资源URL
    /**
     * postXml tests it with "1".equals(flushFlag), so a missing property (null) or any other text
     * turns flushing off, and a null value cannot throw there.
     */
    private static String flushFlag = ""; //为"1"时发送后flush


    //---------------------------------------------------------------------------
    private static RechargeCanvas rechargeCanvas = null; //充值界面
    /**
     * GetRankListEx creates this canvas when the field is null and clears the field again after
     * showing it, so each call builds a fresh canvas. rechargeCanvas, by contrast, is kept and
     * reused after its first creation.
     */
    private static RankCanvas rankCanvas = null; //排行榜界面
    //---------------------------------------------------------------------------

    public static Config SysConfig = null;

    //抛异常
    private static void raise(String s) throws IOException {
        // Messages of 100 or more characters keep their first 100 characters and gain a newline,
        // so a 150-character text becomes 101 characters. A message of exactly 100 characters
        // takes the else branch too and only gains the newline. Both branches throw, so raise
        // never returns normally.
        if (s.length() < 100) //超长时截断
            throw new IOException(s);
        else
            throw new IOException(s.substring(0, 100) + "\n");
    }

    //检查配置
    private static void checkConfig() throws IOException {
        // The five checks run in this order and the first null or empty value raises, so one call
        // reports at most one missing setting. The message labels, such as gSvrAddr for the
        // loginurl property, are not the property keys that Init reads.
        if (serverAddr == null || serverAddr.equals(""))
            raise("not set gSvrAddr");

        if (gameId == null || gameId.equals(""))
            raise("not set GameID");

        if (cpId == null || cpId.equals(""))
            raise("not set CPID");

        if (userId == null || userId.equals(""))
            raise("not set UserID");

        if (sender == null || sender.equals(""))
            raise("not set Sender");
    }

    //检查会话
    private static void checkSession() throws IOException {
        // Guards every server call except login. sessionId stays null until a login response
        // supplies one, so any call made before a successful Init fails here with an IOException
        // and sends nothing. An empty sessionid element from the server is rejected the same way.
        if (sessionId == null || sessionId.equals(""))
            raise("SessionID is null,please login!");
    }

    //向服务器发送xml格式数据, 并接收XMLParser
    private static boolean postXml(KXmlParser aParser, String url, String sendStr) {
        // Returns true only when the server answers 200 and the whole body has been buffered into
        // aParser. Every exception from encoding, connecting, writing, reading or setInput is
        // caught and printed, and the method then returns false. Callers treat false as no
        // response and keep their default result.
        DataOutputStream dos = null;
        HttpConnection con = null;
        // Request and response handling share one try block, so a failure at any step returns
        // false, and callers cannot tell a network error from an encoding or parser-setup error.
        try {
            // Asks the VM to collect garbage before each request allocates its byte arrays and
            // connection; it has no effect on what is sent.
            System.gc();
            // The body is encoded before the headers are set because Content-Length must count
            // bytes, not characters. A Chinese character adds three UTF-8 bytes, while
            // String.length() counts it as one.
            byte[] sendData = sendStr.getBytes("UTF-8");
            int sendDataLength = sendData.length;
            // Connector.open with an http URL returns an HttpConnection in its setup state. The
            // request method and headers can be set only then, so they come before the body is
            // written.
            con = (HttpConnection)Connector.open(url);
            // POST carries the XML body; the action name travels both in the msgType query
            // parameter and inside the body.
            con.setRequestMethod("POST");
            // The User-Agent and text/xml headers are the same for every call. The UTF-8 charset
            // is declared only in the XML prolog that each caller prepends.
            con.setRequestProperty("User-Agent", "ZTE IPTV");
            con.setRequestProperty("Content-Type", "text/xml");
            // Uses the byte count computed above, so the header matches exactly the bytes written
            // next.
            con.setRequestProperty("Content-Length",
                    Integer.toString(sendDataLength));

            dos = con.openDataOutputStream();
            dos.write(sendData);
            // Only the flush property set to "1" adds a flush. Either way the stream is closed
            // next, before the response code is requested.
            if ("1".equals(flushFlag))
                dos.flush(); //按配置决定是否flush
            // Closing the output stream ends the request body; nothing more can be written after
            // this.
            dos.close();
            // getResponseCode waits for the server's status line, so it comes after the body is
            // complete and its stream is closed.
            int rc = con.getResponseCode();
            // Any status other than 200, including redirects, ends the call with false without
            // reading the body.
            if (rc != HttpConnection.HTTP_OK) {
                System.out.println("sendHttpReq error1 " );
                return false;
            }
            else {
                //先读完响应: 关闭连接时会关闭响应流
                DataInputStream dis = con.openDataInputStream();
                // The response is copied into memory one byte at a time until read returns -1 at
                // the end of the stream, so the parser gets the complete body whatever the length
                // header says.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int i = 0;
                while ((i = dis.read()) != -1)
                    bos.write(i);
                // The parser reads the in-memory copy as UTF-8, so closing the stream and
                // connection on the next lines cannot cut parsing short. No parsing happens here;
                // callers pull the events afterwards.
                aParser.setInput(new ByteArrayInputStream(bos.toByteArray()), "UTF-8");
                // The stream and connection are closed only after the copy is complete, because
                // the parser depends on the copy, not on them.
                dis.close();
                con.close();
                return true;
            }
        } catch (Exception x) {
            // Failures are only logged: the stack trace and a fixed message go to standard output,
            // and control falls through to return false.
            x.printStackTrace();
            System.out.println("sendHttpReq error2 " );
        }

        return false;
    }

    //用户登录
    private static int login() throws IOException,  XmlPullParserException {
        // Runs before anything is sent, so a missing loginurl, gameid, spid, usrid or sender
        // property makes login throw an IOException, which Init catches and turns into 1.
        checkConfig(); //检查配置是否合法

        // Stays 1 when the post fails or the reply has no result element; otherwise the server's
        // code replaces it.
        int result = 1;
        int eventType;
        String action = "Login";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;
        //组装XML请求

        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        // Each line copies the growing string into a new StringBuffer and back, appending one
        // element. The order is msgtype, sender, gameid, userlabel, useridtype, authcode, and
        // login is the only request that sends userlabel, useridtype and authcode.
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userlabel>").append(userId).append("</userlabel>").toString();
        postStr = new StringBuffer().append(postStr).append("<useridtype>").append(userIdType).append("</useridtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<authcode>").append(authCode).append("</authcode>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        // When postXml returns false the whole parse is skipped: result stays 1 and sessionId
        // keeps whatever value it had before.
        if (postXml(aParser, url, postStr) == true) {
            // A freshly set input reports START_DOCUMENT, so the loop begins before the root
            // element and visits every event in order.
            eventType = aParser.getEventType();
            while (eventType != KXmlParser.END_DOCUMENT) {

                if (eventType == KXmlParser.START_TAG) {
                    // Tag names are compared without regard to case. nextText returns the
                    // element's text and leaves the parser on its end tag. parseInt throws
                    // NumberFormatException on non-numeric text, and that exception propagates out
                    // of login.
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        result = Integer.parseInt(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("sessionid")) {
                        // This assignment opens the session for every later call. A sessionid
                        // element anywhere before the response end tag sets it, and the last one
                        // wins if several appear.
                        sessionId = aParser.nextText();
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    // The closing response tag ends the scan early; if that tag never appears, the
                    // loop runs until END_DOCUMENT.
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                // next() advances one event. The only exits are the break above and END_DOCUMENT,
                // and malformed XML makes next throw XmlPullParserException out of login.
                eventType = aParser.next();
            }
        }

        // Returns the parsed code unchecked. Within this class only GetServiceDate compares a
        // result with "0", and only to log it.
        return result;
    }

    //初始化与服务器确认身份
    public static int Init(MIDlet midlet) {
        // Stores the MIDlet, loads the configuration, builds SysConfig and then logs in. It
        // returns login's result, or 1 when login throws. A non-numeric rechargeflag or feeratio
        // is parsed before the try, so its NumberFormatException leaves Init uncaught and no login
        // happens.
        STBAPI.midlet = midlet;

        // getAppProperty returns null for a missing key. A null here is not rejected until
        // checkConfig runs inside login, which raises, and Init then returns 1.
        serverAddr = midlet.getAppProperty("loginurl"); //取配置参数
        gameId = midlet.getAppProperty("gameid"); //取配置参数
        cpId = midlet.getAppProperty("spid"); //取配置参数
        userId = midlet.getAppProperty("usrid"); //取配置参数
        sender = midlet.getAppProperty("sender"); //取配置参数
        authCode = midlet.getAppProperty("authcode"); //取配置参数
        // A missing flush property leaves flushFlag null, which postXml treats as no flush.
        flushFlag = midlet.getAppProperty("flush"); //取配置参数
        resourceUrl = midlet.getAppProperty("resurl"); //取配置参数
        // A slash is added only when missing: resurl "res" becomes "res/", while "res/" is left as
        // it is. A missing resurl skips the check and leaves resourceUrl null.
        if (resourceUrl != null && !resourceUrl.endsWith("/"))
            resourceUrl = resourceUrl + "/";

        // Each Init builds a new Config, so settings from an earlier call are dropped. The fields
        // below are filled only from properties that are present.
        SysConfig = new Config();
        // The raw strings are checked for null and empty before parsing, so unset numeric
        // properties keep the values of a freshly built Config.
        String rf = midlet.getAppProperty("rechargeflag");
        String fee = midlet.getAppProperty("feeratio");

        //取配置参数
        if (rf != null && !rf.equals("")) {
            // The property is read again and parsed as a decimal int. Text such as "yes" throws
            // NumberFormatException out of Init before any login.
            SysConfig.RechargeFlag = Integer.parseInt( midlet.getAppProperty("rechargeflag") );
        }

        if (fee != null && !fee.equals("")) {
            // Follows the same rule as rechargeflag: feeratio is parsed only when it is non-empty,
            // and it must be a decimal integer.
            SysConfig.Feeratio = Integer.parseInt( midlet.getAppProperty("feeratio") );
        }
        // The four fee settings are copied as strings without checks, so each is null when its
        // property is absent.
        SysConfig.Fee100 = midlet.getAppProperty("fee100");
        SysConfig.Fee200 = midlet.getAppProperty("fee200");
        SysConfig.Fee500 = midlet.getAppProperty("fee500");
        SysConfig.Fee1000 = midlet.getAppProperty("fee1000");

        //排行榜ID, 未配置时使用游戏ID
        String gid = midlet.getAppProperty("rankid");
        // rankid falls back to gameId when it is missing or empty. For example, gameid "g1" with
        // no rankid gives RankID "g1".
        if (gid != null && !gid.equals(""))
            SysConfig.RankID = gid;
        else
            SysConfig.RankID = gameId;

        // The numbered rank IDs have no fallback and stay null when their properties are absent.
        SysConfig.RankID1 = midlet.getAppProperty("rankid1");
        SysConfig.RankID2 = midlet.getAppProperty("rankid2");
        SysConfig.RankID3 = midlet.getAppProperty("rankid3");
        SysConfig.RankID4 = midlet.getAppProperty("rankid4");
        // coinunit is copied as it is, or null when absent.
        SysConfig.CoinUnit = midlet.getAppProperty("coinunit");

        try {
            // login's result becomes Init's return value. An IOException from checkConfig, or a
            // parse or number exception inside login, lands in the empty catch; a failed post
            // returns 1 without throwing.
            return login(); //发送请求
        } catch (Exception x) {
        }

        // Every failure path ends with 1, which is indistinguishable from a server result code of
        // 1.
        return 1;
    }

    //获取用户信息
    public static UserInfo GetUserInfo() throws IOException,  XmlPullParserException {
        // Posts GetUserInfo with the stored user, game and session. It returns a UserInfo filled
        // from the reply, or null when postXml fails; tags missing from the reply leave the
        // object's defaults in place.
        checkSession(); //检查会话状态

        int eventType;
        String action = "GetUserInfo";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        // This request identifies the user with a userid element, where login used userlabel.
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        // Stays null when the post fails; a UserInfo is created only after a response has been
        // buffered.
        UserInfo aInfo = null;

        if (postXml(aParser, url, postStr) == true) {
            aInfo = new UserInfo();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {

                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        // result, userlevel and balance are parsed as ints and throw
                        // NumberFormatException on non-numeric text. The string fields are stored
                        // exactly as nextText returns them.
                        aInfo.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("userid")) {
                        aInfo.setUserID(aParser.nextText());

                    } else if (aParser.getName().equalsIgnoreCase("username")) {
                        aInfo.setUserName(aParser.nextText());

                    } else if (aParser.getName().equalsIgnoreCase("usericon")) {
                        aInfo.setUserIcon(aParser.nextText());

                    } else if (aParser.getName().equalsIgnoreCase("userlevel")) { //注意度量标准, 这里不是字符串
                        aInfo.setUserLevel(Integer.parseInt(aParser.nextText()));

                    } else if (aParser.getName().equalsIgnoreCase("Balance")) { //注意度量标准, 这里不是字符串
                        // The literal is "Balance", but equalsIgnoreCase also matches a lower-case
                        // balance tag.
                        aInfo.setBalance(Integer.parseInt(aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    // The scan stops at the closing userinfo tag, so elements after it, such as a
                    // later result, are never read. Without that tag the loop runs to
                    // END_DOCUMENT.
                    if (aParser.getName().equalsIgnoreCase("userinfo")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aInfo;
    }

    //获取游戏列表
    public static GameList GetGameList(String catId, String devType, int type, int pageNum, int pageCnt) throws IOException,  XmlPullParserException {
        // Posts GetGameList with category, device type, list type and paging, and returns a
        // GameList of gameinfo entries, or null when postXml fails. Unlike every other request,
        // this one carries no gameid.
        checkSession(); //检查会话状态

        int eventType;
        String action = "GetGameList";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<categoryid>").append(catId).append("</categoryid>").toString();
        postStr = new StringBuffer().append(postStr).append("<devicetype>").append(devType).append("</devicetype>").toString();
        // The int arguments are written in decimal: type 2, pageNum 1 and pageCnt 10 produce
        // listtype 2, pagenum 1 and pagecount 10.
        postStr = new StringBuffer().append(postStr).append("<listtype>").append(Integer.toString(type)).append("</listtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagenum>").append(Integer.toString(pageNum)).append("</pagenum>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagecount>").append(Integer.toString(pageCnt)).append("</pagecount>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        GameList aList = null;
        GameInfo gameInfo = null;
        // pos counts the finished gameinfo entries and is the next free index in aList.list. It
        // only grows, so entries keep document order starting at index 0.
        int pos = 0;

        // On a failed post aList stays null, so callers must check for null before reading the
        // list.
        if (postXml(aParser, url, postStr) == true) {
            aList = new GameList();
            eventType = aParser.getEventType();

            // No closing tag breaks this loop, so it reads to END_DOCUMENT and collects every
            // gameinfo in the reply.
            while (eventType != KXmlParser.END_DOCUMENT) {

                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aList.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("totalnum")) {
                        aList.setTotalNum(Integer.parseInt(aParser.nextText()));

                    } else if (aParser.getName().equalsIgnoreCase("pagenum")) {
                        aList.setPageNum(Integer.parseInt(aParser.nextText()));

                    } else if (aParser.getName().equalsIgnoreCase("curnum")) {
                        aList.setCurNum(Integer.parseInt(aParser.nextText()));


                    } else if (aParser.getName().equalsIgnoreCase("gameinfo")) {
                        // A new GameInfo starts at each gameinfo open tag. gameInfo is null before
                        // the first one, so the child tags below are expected only inside an
                        // entry.
                        gameInfo = new GameInfo();
                    } else if (aParser.getName().equalsIgnoreCase("gameid")) {
                        // A gameid inside an entry is the listed game's ID and goes into gameInfo;
                        // the static gameId field is not touched.
                        gameInfo.setGameID(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("gamename")) {
                        gameInfo.setGameName(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("pictureurl")) {
                        gameInfo.setPictureURL(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("pricedesc")) {
                        gameInfo.setPriceDesc(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("supplier")) {
                        gameInfo.setSupplier(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("rate")) { //注意度量标准, 这里是数字
                        // rate is parsed as an int, and non-numeric text throws
                        // NumberFormatException out of the method.
                        gameInfo.setRate(Integer.parseInt(aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("gameinfo")) {
                        // An entry is stored only at its closing tag, so a gameinfo without an end
                        // tag is never added. An index past the end of aList.list throws
                        // ArrayIndexOutOfBoundsException.
                        aList.list[pos++] = gameInfo;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aList;
    }

    //播放游戏
    public static ProductList PlayGame() throws IOException,  XmlPullParserException {
        // Posts PlayGame with the game, user, CP and session IDs and returns a ProductList built
        // from the productinfo entries in the reply, or null when postXml fails.
        checkSession(); //检查会话状态

        int eventType;
        String action = "PlayGame";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        ProductList aList = null;
        ProductInfo aInfo = null;
        int pos = 0;

        if (postXml(aParser, url, postStr) == true) {
            aList = new ProductList();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aList.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("totalnum")) {
                        aList.setTotalNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("productinfo")) {
                        // Follows the same open, fill, close pattern as GetGameList: productinfo
                        // starts an entry, then name, desc and pricedesc fill the product name,
                        // description and price text.
                        aInfo = new ProductInfo();
                    } else if (aParser.getName().equalsIgnoreCase("productid")) {
                        aInfo.setProductID(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("name")) {
                        aInfo.setProductName(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("desc")) {
                        aInfo.setProductDesc(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("pricedesc")) {
                        aInfo.setPriceDesc(aParser.nextText());
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("productinfo")) {
                        // Stored at the productinfo end tag, in order of arrival from index 0.
                        aList.list[pos++] = aInfo;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aList;
    }

    /**
     * Posts the action named GetService, a shorter name than the method's, with the type as
     * servicetype. It returns a ServiceList of serviceinfo entries, or null when postXml fails.
     */
    public static ServiceList GetServiceList(int type) throws IOException,  XmlPullParserException {
        checkSession(); //检查会话状态

        int eventType;
        String action = "GetService";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<servicetype>").append(Integer.toString(type)).append("</servicetype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        ServiceList aList = null;
        ServiceInfo aInfo = null;
        int pos = 0;

        if (postXml(aParser, url, postStr) == true) {
            aList = new ServiceList();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aList.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("totalnum")) {
                        aList.setTotalNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("serviceinfo")) {
                        aInfo = new ServiceInfo();
                    } else if (aParser.getName().equalsIgnoreCase("serviceid")) {
                        aInfo.setServiceID(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("servicename")) {
                        aInfo.setServiceName(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("isvisible")) { //注意度量标准, 这里不是字符串
                        // isvisible is numeric text parsed with parseInt, unlike the two string
                        // fields before it.
                        aInfo.setIsVisible(Integer.parseInt(aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("serviceinfo")) {
                        // An entry enters the list only when its serviceinfo element closes.
                        aList.list[pos++] = aInfo;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aList;
    }

    //排行榜上报
    public static int ReportScore(String rankId, int score) throws IOException,  XmlPullParserException {
        // Posts a score for rankId and returns the reply's result code. It returns 1 when the post
        // fails or no result element arrives before the response end tag.
        checkSession(); //检查会话状态

        int result = 1;
        int eventType;
        String action = "ReportScore";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<rankid>").append(rankId).append("</rankid>").toString();
        // The score is sent as decimal text with its sign, so -5 becomes "-5".
        postStr = new StringBuffer().append(postStr).append("<score>").append(Integer.toString(score)).append("</score>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        // Only the result element is read; any other tags in the reply are passed over.
        if (postXml(aParser, url, postStr) == true) {
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        result = Integer.parseInt(aParser.nextText());
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return result;
    }

    //成就上报
    public static int ReportAchieve(String achieveId) throws IOException,  XmlPullParserException {
        // Follows the same single-result pattern as ReportScore but sends only achieveId, and
        // returns 1 when no result is read.
        checkSession(); //检查会话状态

        int result = 1;
        int eventType;
        String action = "ReportAchieve";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<achieveid>").append(achieveId).append("</achieveid>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        if (postXml(aParser, url, postStr) == true) {
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        result = Integer.parseInt(aParser.nextText());
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return result;
    }

    //排行榜列表
     public static RankList GetRankList(String rankId, int type, int pageNum, int pageCnt) throws IOException,  XmlPullParserException {
        // Posts rank paging parameters and returns a RankList, or null when postXml fails.
        // Top-level elements fill the list itself, and each rankinfo element becomes a RankInfo
        // entry.
        checkSession(); //检查会话状态

        int eventType;
        String action = "GetRankList";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<rankid>").append(rankId).append("</rankid>").toString();
        postStr = new StringBuffer().append(postStr).append("<ranktype>").append(Integer.toString(type)).append("</ranktype>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagenum>").append(Integer.toString(pageNum)).append("</pagenum>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagecount>").append(Integer.toString(pageCnt)).append("</pagecount>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        RankList aList = null;
        RankInfo aInfo = null;
        int pos = 0;

        if (postXml(aParser, url, postStr) == true) {
            aList = new RankList();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aList.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("myrankno")) {
                        // myrankno and myscore describe the current user's own standing and go
                        // onto the list, not into an entry.
                        aList.setMyRankNo(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("myscore")) {
                        aList.setMyScore(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("rankid")) {
                        // rankid and gameid are written to the list object even when they appear
                        // inside an open rankinfo.
                        aList.setRankID(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("gameid")) {
                        aList.setGameID((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("totalnum")) {
                        aList.setTotalNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("pagenum")) {
                        aList.setPageNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("curnum")) {
                        aList.setCurNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("rankinfo")) {
                        // userid, username, rankno and score go to the current RankInfo, which
                        // exists only after a rankinfo open tag.
                        aInfo = new RankInfo();
                    } else if (aParser.getName().equalsIgnoreCase("userid")) {
                        aInfo.setUserID(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("username")) {
                        aInfo.setUserName(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("rankno")) {
                        aInfo.setRankNo(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("score")) {
                        aInfo.setScore(Integer.parseInt(aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("rankinfo")) {
                        // An entry is added at its rankinfo end tag, at index pos, which then
                        // moves to the next slot.
                        aList.list[pos++] = aInfo;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aList;
    }

    //排行榜界面
     public static void GetRankListEx(String rankId, int type) throws IOException,  XmlPullParserException {
        // After the session check, a RankCanvas is created for the stored MIDlet when none is
        // held. start runs before setCurrent, so the canvas already has the rank ID and type when
        // it is shown.
        checkSession(); //检查会话状态

        if (rankCanvas == null) {
            rankCanvas = new RankCanvas(midlet);
        }

        rankCanvas.start(rankId, type);
        Display.getDisplay(midlet).setCurrent(rankCanvas);
        // The static reference is cleared right after the canvas is shown. The Display still holds
        // the canvas, and the next call creates a new one.
        rankCanvas = null;
        // The collection is requested after the reference is dropped; the shown canvas stays
        // reachable through the Display.
        System.gc();
    }

    //成就列表
    public static AchieveList GetAchieveList(int type, int pageNum, int pageCnt) throws IOException,  XmlPullParserException {
        // Posts achievement type and paging, and returns an AchieveList of achieveinfo entries, or
        // null when postXml fails.
        checkSession(); //检查会话状态

        int eventType;
        String action = "GetAchieveList";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<achievetype>").append(Integer.toString(type)).append("</achievetype>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagenum>").append(Integer.toString(pageNum)).append("</pagenum>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagecount>").append(Integer.toString(pageCnt)).append("</pagecount>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        AchieveList aList = null;
        AchieveInfo aInfo = null;
        int pos = 0;

        if (postXml(aParser, url, postStr) == true) {
            aList = new AchieveList();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aList.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("totalnum")) {
                        aList.setTotalNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("pagenum")) {
                        aList.setPageNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("curnum")) {
                        aList.setCurNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("achieveinfo")) {
                        aInfo = new AchieveInfo();
                    } else if (aParser.getName().equalsIgnoreCase("achieveid")) {
                        aInfo.setAchieveID((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("achievename")) {
                        aInfo.setAchieveName((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("isfinished")) {
                        // isfinished and score are parsed as ints into the current entry;
                        // non-numeric text throws NumberFormatException.
                        aInfo.setIsFinished(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("score")) {
                        aInfo.setScore(Integer.parseInt(aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("achieveinfo")) {
                        aList.list[pos++] = aInfo;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aList;
    }

    //获取用户余额
    public static Account GetBalance() throws IOException,  XmlPullParserException {
        // Returns an Account holding result and balance from the reply, or null when postXml
        // fails. The scan stops at the response end tag.
        checkSession(); //检查会话状态

        int eventType;
        String action = "GetBalance";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        Account aInfo = null;

        if (postXml(aParser, url, postStr) == true) {
            aInfo = new Account();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aInfo.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("balance")) {
                        // balance is parsed as an int; a missing tag leaves the Account's default
                        // value.
                        aInfo.setBalance(Integer.parseInt(aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aInfo;
    }

    //充值
    public static Account Recharge(String fee, int trueFee, String reason, String password) throws IOException,  XmlPullParserException {
        // Posts a recharge with the fee code, reason and password, and returns an Account with
        // result, desc and balance, or null when postXml fails.
        checkSession(); //检查会话状态

        int eventType;
        String action = "Recharge";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        postStr = new StringBuffer().append(postStr).append("<feecode>").append(fee).append("</feecode>").toString();
        postStr = new StringBuffer().append(postStr).append("<chargetype>0</chargetype>").toString(); //固定传0
        postStr = new StringBuffer().append(postStr).append("<reason>").append(reason).append("</reason>").toString();
        postStr = new StringBuffer().append(postStr).append("<password>").append(password).append("</password>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        Account aInfo = null;
        //此处不需要trueFee

        if (postXml(aParser, url, postStr) == true) {
            aInfo = new Account();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aInfo.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("desc")) {
                        // desc is read only by this call; GetBalance and OrderTool fill result and
                        // balance alone.
                        aInfo.setDesc(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("balance")) {
                        aInfo.setBalance(Integer.parseInt(aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aInfo;
    }

    //充值界面
    public static void RechargeEx(String fee, String gameName, String gameDesc, int trueFee, String reason, RechageInterface callback) throws IOException,  XmlPullParserException {
        // Creates the RechargeCanvas on first use with the MIDlet and the callback, then starts
        // and shows it. The canvas stays in the static field, so later calls reuse it and the
        // callback passed on those calls never reaches it.
        checkSession(); //检查会话状态

        if (rechargeCanvas == null) {
            rechargeCanvas = new RechargeCanvas(midlet, callback);
        }

        // start runs before setCurrent, so the canvas holds the fee code, names and reason when it
        // appears.
        rechargeCanvas.start(fee, gameName, gameDesc, 0, reason);
        // The method returns as soon as the canvas is current and hands back no result; the
        // callback is the only caller object given to the canvas.
        Display.getDisplay(midlet).setCurrent(rechargeCanvas);
    }

    //游戏订购
    public static int OrderGame(String orderId) throws IOException,  XmlPullParserException {
        // Posts OrderGame and returns the result code, or 1 when the post fails or the reply has
        // no result.
        checkSession(); //检查会话状态

        int result = 1;
        int eventType;
        String action = "OrderGame";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        // The orderId argument travels in the productid element.
        postStr = new StringBuffer().append(postStr).append("<productid>").append(orderId).append("</productid>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        if (postXml(aParser, url, postStr) == true) {
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        result = Integer.parseInt(aParser.nextText());
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return result;
    }

    //道具消耗
    public static Account OrderTool(String toolId, String reason) throws IOException,  XmlPullParserException {
        // Posts OrderTool with toolId and reason, and returns an Account with result and balance,
        // or null when the post fails.
        checkSession(); //检查会话状态

        int eventType;
        String action = "OrderTool";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        // toolId is sent as consumeid, the same element name ConsumeNotify uses for its consumeId.
        postStr = new StringBuffer().append(postStr).append("<consumeid>").append(toolId).append("</consumeid>").toString();
        postStr = new StringBuffer().append(postStr).append("<reason>").append(reason).append("</reason>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        Account aInfo = null;

        if (postXml(aParser, url, postStr) == true) {
            aInfo = new Account();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aInfo.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("balance")) {
                        aInfo.setBalance(Integer.parseInt(aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aInfo;
    }

    //游戏存档
    public static int SaveGameData(String saveId, String saveName, String value) throws IOException,  XmlPullParserException {
        // Posts a save with saveId, saveName sent as savedesc and value sent as datavalue, and
        // returns the result code, 1 by default.
        checkSession(); //检查会话状态

        int result = 1;
        int eventType;
        String action = "SaveGameData";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        postStr = new StringBuffer().append(postStr).append("<saveid>").append(saveId).append("</saveid>").toString();
        postStr = new StringBuffer().append(postStr).append("<savedesc>").append(saveName).append("</savedesc>").toString();
        // LoadGameData later reads the datavalue element back with nextText, so the saved text
        // comes back as a string.
        postStr = new StringBuffer().append(postStr).append("<datavalue>").append(value).append("</datavalue>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        if (postXml(aParser, url, postStr) == true) {
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        result = Integer.parseInt(aParser.nextText());
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return result;
    }

    //游戏存档列表
    public static SaveList GetSaveList() throws IOException,  XmlPullParserException {
        // Returns a SaveList of saveinfo entries holding ID, description and time strings, or null
        // when postXml fails. No paging arguments are sent.
        checkSession(); //检查会话状态

        int eventType;
        String action = "GetSaveList";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        SaveList aList = null;
        SaveInfo aInfo = null;
        int pos = 0;

        if (postXml(aParser, url, postStr) == true) {
            aList = new SaveList();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aList.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("totalnum")) {
                        aList.setTotalNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("saveinfo")) {
                        aInfo = new SaveInfo();
                    } else if (aParser.getName().equalsIgnoreCase("saveid")) {
                        aInfo.setSaveID((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("savedesc")) {
                        aInfo.setSaveDesc((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("savetime")) {
                        aInfo.setSaveTime((aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("saveinfo")) {
                        // An entry is stored at its saveinfo end tag, so the list keeps the
                        // reply's order.
                        aList.list[pos++] = aInfo;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aList;
    }

    //游戏数据
    public static GameData LoadGameData(String saveId) throws IOException,  XmlPullParserException {
        // Posts saveId and returns a GameData with result, saveid and datavalue, or null when
        // postXml fails.
        checkSession(); //检查会话状态

        int eventType;
        String action = "LoadGameData";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        postStr = new StringBuffer().append(postStr).append("<saveid>").append(saveId).append("</saveid>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        GameData aInfo = null;

        if (postXml(aParser, url, postStr) == true) {
            aInfo = new GameData();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aInfo.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("saveid")) {
                        aInfo.setSaveID(aParser.nextText());
                    } else if (aParser.getName().equalsIgnoreCase("datavalue")) {
                        // datavalue is kept as plain text; unlike msgvalue in QueryUserMsg, no
                        // Base64 decoding is applied.
                        aInfo.setDataValue(aParser.nextText());
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aInfo;
    }

    //删除存档
    public static int DelGameData(String saveId) throws IOException,  XmlPullParserException {
        // Posts saveId for deletion and returns the result code, 1 by default.
        checkSession(); //检查会话状态

        int result = 1;
        int eventType;
        String action = "DelGameData";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        postStr = new StringBuffer().append(postStr).append("<saveid>").append(saveId).append("</saveid>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        if (postXml(aParser, url, postStr) == true) {
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        result = Integer.parseInt(aParser.nextText());
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return result;
    }

    //获取平台当前时间
    public static String GetServiceDate() throws IOException,  XmlPullParserException {
        // Returns the datetime text from the reply, or an empty string when the post fails or the
        // tag is missing. The result code is logged but never thrown or returned.
        checkSession(); //检查会话状态

        int eventType;
        String action = "GetServiceDate";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        // Starting with an empty string means every failure path returns "" rather than null.
        String info = "";

        if (postXml(aParser, url, postStr) == true) {
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        String aStr = aParser.nextText();
                        // A result other than "0" is only printed; datetime is still read and
                        // returned when present.
                        if (!"0".equals(aStr)) {
                            System.out.println("GetServiceDate: " + "result=" + aStr);
                        }
                    } else if (aParser.getName().equalsIgnoreCase("datetime")) {
                        // If several datetime elements appear before the response end tag, the
                        // last one is returned.
                        info = aParser.nextText();
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return info;
    }

    //发送公告信息
    public static int PostBulletin(String type, String value, String expire) throws IOException,  XmlPullParserException {
        // Posts a bulletin of the given type, text and expiry, all sent as strings, and returns
        // the result code, 1 by default.
        checkSession(); //检查会话状态

        int result = 1;
        int eventType;
        String action = "PostBulletin";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<bulletintype>").append(type).append("</bulletintype>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgvalue>").append(value).append("</msgvalue>").toString();
        postStr = new StringBuffer().append(postStr).append("<expiretime>").append(expire).append("</expiretime>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        if (postXml(aParser, url, postStr) == true) {
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        result = Integer.parseInt(aParser.nextText());
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return result;
    }

    //获取公告信息列表
    public static MsgList GetBulletin(String type, int pageNum, int pageCnt) throws IOException,  XmlPullParserException {
        // Posts a bulletin type and paging, and returns a MsgList of msginfo entries with user,
        // time and text, or null when postXml fails.
        checkSession(); //检查会话状态

        int eventType;
        String action = "GetBulletin";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<bulletintype>").append(type).append("</bulletintype>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagenum>").append(Integer.toString(pageNum)).append("</pagenum>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagecount>").append(Integer.toString(pageCnt)).append("</pagecount>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        MsgList aList = null;
        MsgInfo msgInfo = null;
        int pos = 0;

        if (postXml(aParser, url, postStr) == true) {
            aList = new MsgList();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aList.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("totalnum")) {
                        aList.setTotalNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("pagenum")) {
                        aList.setPageNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("curnum")) {
                        aList.setCurNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("msginfo")) {
                        // Each msginfo opens a new MsgInfo, which the following userid, username,
                        // msgtime and msgvalue tags fill.
                        msgInfo = new MsgInfo();
                    } else if (aParser.getName().equalsIgnoreCase("userid")) {
                        msgInfo.setUserID((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("username")) {
                        msgInfo.setUserName((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("msgtime")) {
                        msgInfo.setMsgTime((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("msgvalue")) {
                        msgInfo.setMsgValue((aParser.nextText()));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("msginfo")) {
                        // The finished entry is placed at index pos when its msginfo element
                        // closes.
                        aList.list[pos++] = msgInfo;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aList;
    }

    //金币消耗通知
    public static int ConsumeNotify(int consumePoints, int leftPoints, String consumeId,String reason) throws IOException,  XmlPullParserException {
        // Reports consumed and remaining points with consumeId and reason, and returns the result
        // code, 1 by default. It also replaces sessionId when the reply carries a sessionid
        // element.
        checkSession(); //检查会话状态

        int result = 1;
        int eventType;
        String action = "ConsumeNotify";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<cpid>").append(cpId).append("</cpid>").toString();
        postStr = new StringBuffer().append(postStr).append("<consumeid>").append(consumeId).append("</consumeid>").toString();
        // Points are sent as decimal text: consumePoints 20 and leftPoints 80 produce
        // consumepoints 20 and leftpoints 80.
        postStr = new StringBuffer().append(postStr).append("<consumepoints>").append(Integer.toString(consumePoints)).append("</consumepoints>").toString();
        postStr = new StringBuffer().append(postStr).append("<leftpoints>").append(Integer.toString(leftPoints)).append("</leftpoints>").toString();
        postStr = new StringBuffer().append(postStr).append("<reason>").append(reason).append("</reason>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        if (postXml(aParser, url, postStr) == true) {
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        result = Integer.parseInt(aParser.nextText());
                    }
                    else if (aParser.getName().equalsIgnoreCase("sessionid")) {
                        // This reply can replace the session. Every later request uses the new
                        // value, and checkSession tests it, so an empty sessionid element here
                        // makes the following calls raise.
                        sessionId = aParser.nextText();
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return result;
    }


    //查询用户消息
    public static UserMsgList QueryUserMsg(int type, int readFlag, int pageNum, int pageCnt) throws IOException,  XmlPullParserException {
        // Posts mail type, read flag and paging, and returns a UserMsgList of usermsg entries, or
        // null when postXml fails. Message bodies arrive Base64-encoded.
        checkSession(); //检查会话状态

        int eventType;
        String action = "QueryUserMsg";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<mailtype>").append(Integer.toString(type)).append("</mailtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<readflag>").append(Integer.toString(readFlag)).append("</readflag>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagenum>").append(Integer.toString(pageNum)).append("</pagenum>").toString();
        postStr = new StringBuffer().append(postStr).append("<pagecount>").append(Integer.toString(pageCnt)).append("</pagecount>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        UserMsgList aList = null;
        UserMsg userMsg = null;
        int pos = 0;

        if (postXml(aParser, url, postStr) == true) {
            aList = new UserMsgList();
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        aList.setResult(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("totalnum")) {
                        aList.setTotalNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("pagenum")) {
                        aList.setPageNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("curnum")) {
                        aList.setCurNum(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("usermsg")) {
                        userMsg = new UserMsg();
                    } else if (aParser.getName().equalsIgnoreCase("sender")) {
                        // This sender is a field of the message entry; the static sender field is
                        // not changed.
                        userMsg.setSender((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("sendtime")) {
                        userMsg.setSendTime((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("mailtype")) {
                        // mailtype, msgindex and readflag are parsed as ints. DealUserMsg sends an
                        // element of the same msgindex name.
                        userMsg.setMailType(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("msgindex")) {
                        userMsg.setMsgIndex(Integer.parseInt(aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("readflag")) {
                        userMsg.setReadFlag((Integer.parseInt(aParser.nextText())));
                    } else if (aParser.getName().equalsIgnoreCase("msgtitle")) {
                        userMsg.setMsgTitle((aParser.nextText()));
                    } else if (aParser.getName().equalsIgnoreCase("msgvalue")) {
                        //Base64解码
                        byte[] dest = Base64.decode((aParser.nextText()));
                        // The bytes from Base64.decode are turned into text as UTF-8, so msgValue
                        // holds the readable text, not the encoded form.
                        userMsg.setMsgValue(new String(dest, "UTF-8"));
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("usermsg")) {
                        // Entries are added at each usermsg end tag, from index 0 in reply order.
                        aList.list[pos++] = userMsg;
                    }
                }

                eventType = aParser.next();
            }
        }

        return aList;
    }

    //处理用户消息
    public static int DealUserMsg(int msgIndex, int dealFlag) throws IOException,  XmlPullParserException {
        // Posts msgIndex and dealFlag and returns the result code, 1 by default. Like
        // ConsumeNotify, it replaces sessionId when the reply has a sessionid element.
        checkSession(); //检查会话状态

        int result = 1;
        int eventType;
        String action = "DealUserMsg";

        //组成URL
        String url = "http://" + serverAddr + "/entry?msgType=" + action;

        //组装XML请求
        String postStr = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgtype>").append(action).append("</msgtype>").toString();
        postStr = new StringBuffer().append(postStr).append("<sender>").append(sender).append("</sender>").toString();
        postStr = new StringBuffer().append(postStr).append("<gameid>").append(gameId).append("</gameid>").toString();
        postStr = new StringBuffer().append(postStr).append("<userid>").append(userId).append("</userid>").toString();
        postStr = new StringBuffer().append(postStr).append("<msgindex>").append(Integer.toString(msgIndex)).append("</msgindex>").toString();
        postStr = new StringBuffer().append(postStr).append("<dealflag>").append(Integer.toString(dealFlag)).append("</dealflag>").toString();
        postStr = new StringBuffer().append(postStr).append("<sessionid>").append(sessionId).append("</sessionid>").toString();
        postStr = new StringBuffer().append(postStr).append("</request>").toString();

        //发送XML请求, 解释XML响应
        KXmlParser aParser = new KXmlParser();
        if (postXml(aParser, url, postStr) == true) {
            eventType = aParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                if (eventType == KXmlParser.START_TAG) {
                    if (aParser.getName().equalsIgnoreCase("result")) {
                        result = Integer.parseInt(aParser.nextText());
                    }
                    else if (aParser.getName().equalsIgnoreCase("sessionid")) {
                        // The new session value is shared by all later calls, in the same way as
                        // in login and ConsumeNotify.
                        sessionId = aParser.nextText();
                    }
                } else if (eventType == KXmlParser.END_TAG) {
                    if (aParser.getName().equalsIgnoreCase("response")) {
                        break;
                    }
                }

                eventType = aParser.next();
            }
        }

        return result;
    }

    //*******************************************************
    //                     资源加载
    //*******************************************************
    //获取图片
    public static Image GetImage(String url) {
        // Joins resourceUrl and the path directly, so "res/" plus "/a.png" gives "res//a.png". The
        // result is what PublicFunc.MyGetImage returns; no session is checked.
        url = resourceUrl + url;
        return PublicFunc.MyGetImage(url);
    }

    //获取文本
    public static String GetText(String url) {
        // Uses the same prefixing as GetImage, then PublicFunc.MyGetText; it also needs no
        // session.
        url = resourceUrl + url;
        return PublicFunc.MyGetText(url);
    }

    /**
     * Prefixes resourceUrl as GetImage does and passes the full location to
     * PublicFunc.CreateRemotePlayer; no session is checked.
     */
    public static Player CreateRemotePlayer(String url) {
        url = resourceUrl + url;
        return PublicFunc.CreateRemotePlayer(url);
    }

    /**
     * Uses url as given, without resourceUrl, and goes through a new PublicFunc instance instead
     * of a static call.
     */
    public static Player CreateLocalPlayer(String url) {
        PublicFunc PF = new PublicFunc();
        return PF.createResourcePlayer(url);
    }
}
