/*
 * PlatformStub: a plain stand-in for the IPTV game platform that STBAPI speaks to, which can't be had here.
 * Not the real platform: it keeps what the requests write in memory, reads the rest from one small data file,
 * listens on 127.0.0.1 only, and never takes money: billing answers unpaid, unless a test's own in-process
 * call to setPaid(true) switches it.
 *
 *   java stubs/platform/PlatformStub.java PORT DATAFILE RESDIR
 *
 * POST /entry?msgType=...: the XML request in, <response><result>N</result>...</response> out.
 * GET /res/NAME: the file NAME from RESDIR (GetImage, GetText).
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformStub {
    private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    private static final String UNPAID = "平台替身不收费，未扣款";

    private final HttpServer server;
    private final Properties data = new Properties();
    private final File resDir;
    private volatile boolean paid = false;
    private int balance;
    private final Set<String> sessions = new HashSet<String>();
    // userid/gameid -> saveid -> {savedesc, datavalue, savetime}
    private final Map<String, Map<String, String[]>> saves = new HashMap<String, Map<String, String[]>>();
    // rankid -> userid -> {userid, username, score}
    private final Map<String, Map<String, String[]>> scores = new HashMap<String, Map<String, String[]>>();
    // userid/gameid/achieveid
    private final Set<String> finished = new HashSet<String>();
    // bulletintype -> {userid, username, msgtime, msgvalue}, newest first
    private final Map<String, List<String[]>> bulletins = new HashMap<String, List<String[]>>();
    // {mailtype, sender, sendtime, msgtitle, msgvalue, readflag}, msgindex = position + 1
    private final List<String[]> userMsgs = new ArrayList<String[]>();

    public PlatformStub(int port, String dataFile, String resDir) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
        try {
            data.load(in);
        } finally {
            in.close();
        }
        this.resDir = new File(resDir);
        balance = Integer.parseInt(data.getProperty("user.balance", "0"));
        for (String[] s : rows("score"))
            scoresOf(s[0]).put(s[1], new String[] {s[1], s[2], s[3]});
        for (String[] m : rows("usermsg"))
            userMsgs.add(new String[] {m[0], m[1], m[2], m[3], m[4], "0"});

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // only a test's own in-process call: no command line, data file or request can
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PlatformStub stub = new PlatformStub(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("PlatformStub listening on 127.0.0.1:" + stub.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = read(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        int status = 200;
        if (path.startsWith("/res/")) {
            File f = new File(resDir, path.substring(5));
            body = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
            status = body == null ? 404 : 200;
        } else {
            Map<String, String> req = new HashMap<String, String>();
            Matcher m = ELEMENT.matcher(new String(body, "UTF-8"));
            while (m.find())
                req.put(m.group(1).toLowerCase(), unescape(m.group(2)));
            String query = String.valueOf(ex.getRequestURI().getQuery());
            StringBuilder out = new StringBuilder();
            int result;
            synchronized (this) {
                result = answer(query.replaceFirst("^(.*&)?msgType=([^&]*).*$", "$2"), req, out);
            }
            body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result>" + result + "</result>"
                    + out + "</response>").getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        }
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        if (body != null)
            os.write(body);
        os.close();
    }

    // what the platform answers to one request: the result code, and the elements after it in out
    private int answer(String type, Map<String, String> req, StringBuilder out) {
        String user = req.get("userid");
        String game = req.get("gameid");
        if (type.equals("Login")) {
            if (empty(game) || empty(req.get("userlabel")))
                return 1;
            String id = UUID.randomUUID().toString();
            sessions.add(id);
            el(out, "sessionid", id);
            return 0;
        }
        if (!sessions.contains(req.get("sessionid")))
            return 1; //no desc: PlayGame would set it on a product

        List<String[]> list = new ArrayList<String[]>();
        if (type.equals("GetUserInfo")) {
            out.append("<userinfo>");
            el(out, "userid", user);
            el(out, "username", data.getProperty("user.name"));
            el(out, "usericon", data.getProperty("user.icon"));
            el(out, "userlevel", data.getProperty("user.level"));
            el(out, "balance", balance);
            out.append("</userinfo>");
        } else if (type.equals("GetBalance")) {
            el(out, "balance", balance);
        } else if (type.equals("GetGameList")) {
            for (String[] g : rows("game"))
                if (empty(req.get("categoryid")) || g[6].equals(req.get("categoryid")))
                    list.add(g);
            page(out, list, req, "gameinfo", "gameid", "gamename", "pictureurl", "pricedesc", "supplier", "rate");
        } else if (type.equals("PlayGame")) {
            for (String[] p : rows("product"))
                if (p[4].equals(game))
                    list.add(p);
            page(out, list, req, "productinfo", "productid", "name", "desc", "pricedesc");
        } else if (type.equals("GetService")) {
            for (String[] s : rows("service"))
                if (s[3].equals(req.get("servicetype")))
                    list.add(s);
            page(out, list, req, "serviceinfo", "serviceid", "servicename", "isvisible");
        } else if (type.equals("ReportScore")) {
            Map<String, String[]> rank = scoresOf(req.get("rankid"));
            int score = Integer.parseInt(req.get("score"));
            if (!rank.containsKey(user) || Integer.parseInt(rank.get(user)[2]) < score)
                rank.put(user, new String[] {user, data.getProperty("user.name"), "" + score});
        } else if (type.equals("GetRankList")) {
            list.addAll(scoresOf(req.get("rankid")).values());
            list.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
            int myRankNo = 0;
            String myScore = "0";
            for (int i = 0; i < list.size(); i++) {
                String[] r = list.get(i);
                list.set(i, new String[] {r[0], r[1], "" + (i + 1), r[2]});
                if (r[0].equals(user)) {
                    myRankNo = i + 1;
                    myScore = r[2];
                }
            }
            el(out, "rankid", req.get("rankid"));
            el(out, "gameid", game);
            el(out, "myrankno", myRankNo);
            el(out, "myscore", myScore);
            page(out, list, req, "rankinfo", "userid", "username", "rankno", "score");
        } else if (type.equals("ReportAchieve")) {
            if (achieve(game, req.get("achieveid")) == null)
                return desc(out, 1, "unknown achieveid");
            finished.add(user + "/" + game + "/" + req.get("achieveid"));
        } else if (type.equals("GetAchieveList")) {
            for (String[] a : rows("achieve"))
                if (a[3].equals(game))
                    list.add(new String[] {a[0], a[1], finished.contains(user + "/" + game + "/" + a[0]) ? "1" : "0", a[2]});
            page(out, list, req, "achieveinfo", "achieveid", "achievename", "isfinished", "score");
        } else if (type.equals("Recharge")) {
            if (empty(req.get("password")))
                return desc(out, 9103, "请输入密码");
            if (!paid)
                return desc(out, 1, UNPAID);
            el(out, "balance", balance);
            return desc(out, 0, "充值成功，");
        } else if (type.equals("OrderGame") || type.equals("OrderTool")) {
            if (!paid)
                return desc(out, 1, UNPAID);
            el(out, "balance", balance);
        } else if (type.equals("ConsumeNotify")) {
            System.out.println("ConsumeNotify: " + user + " " + req.get("consumeid") + " " + req.get("consumepoints")
                    + " left " + req.get("leftpoints") + " (" + req.get("reason") + ")");
        } else if (type.equals("SaveGameData")) {
            savesOf(user, game).put(req.get("saveid"), new String[] {req.get("savedesc"), req.get("datavalue"), now()});
        } else if (type.equals("GetSaveList")) {
            for (Map.Entry<String, String[]> s : savesOf(user, game).entrySet())
                list.add(new String[] {s.getKey(), s.getValue()[0], s.getValue()[2]});
            page(out, list, req, "saveinfo", "saveid", "savedesc", "savetime");
        } else if (type.equals("LoadGameData")) {
            String[] s = savesOf(user, game).get(req.get("saveid"));
            if (s == null)
                return desc(out, 1, "unknown saveid");
            el(out, "saveid", req.get("saveid"));
            el(out, "datavalue", s[1]);
        } else if (type.equals("DelGameData")) {
            if (savesOf(user, game).remove(req.get("saveid")) == null)
                return desc(out, 1, "unknown saveid");
        } else if (type.equals("PostBulletin")) {
            bulletinsOf(req.get("bulletintype")).add(0, new String[] {user, data.getProperty("user.name"), now(), req.get("msgvalue")});
        } else if (type.equals("GetBulletin")) {
            page(out, bulletinsOf(req.get("bulletintype")), req, "msginfo", "userid", "username", "msgtime", "msgvalue");
        } else if (type.equals("QueryUserMsg")) {
            for (int i = 0; i < userMsgs.size(); i++) {
                String[] m = userMsgs.get(i);
                if (m[0].equals(req.get("mailtype")))
                    list.add(new String[] {m[1], m[2], m[0], "" + (i + 1), m[5], m[3], base64(m[4])});
            }
            page(out, list, req, "usermsg", "sender", "sendtime", "mailtype", "msgindex", "readflag", "msgtitle", "msgvalue");
        } else if (type.equals("DealUserMsg")) {
            int index = Integer.parseInt(req.get("msgindex"));
            if (index < 1 || index > userMsgs.size())
                return desc(out, 1, "unknown msgindex");
            userMsgs.get(index - 1)[5] = req.get("dealflag");
        } else if (type.equals("GetServiceDate")) {
            el(out, "datetime", now());
        } else {
            return desc(out, 1, "unknown msgType " + type);
        }
        return 0;
    }

    // pagenum and pagecount pick the page; totalnum comes before the items, each wrapped in item
    private static void page(StringBuilder out, List<String[]> rows, Map<String, String> req, String item, String... names) {
        int num = req.containsKey("pagenum") ? Integer.parseInt(req.get("pagenum")) : 1;
        int count = req.containsKey("pagecount") ? Integer.parseInt(req.get("pagecount")) : rows.size();
        int from = Math.min(rows.size(), Math.max(0, (num - 1) * count));
        int to = Math.min(rows.size(), from + count);
        el(out, "totalnum", rows.size());
        el(out, "pagenum", num);
        el(out, "curnum", to - from);
        for (String[] row : rows.subList(from, to)) {
            out.append('<').append(item).append('>');
            for (int i = 0; i < names.length; i++)
                el(out, names[i], row[i]);
            out.append("</").append(item).append('>');
        }
    }

    // the data file's rows PREFIX.1, PREFIX.2, ..., each split on '|'
    private List<String[]> rows(String prefix) {
        List<String[]> list = new ArrayList<String[]>();
        for (int i = 1; data.containsKey(prefix + "." + i); i++)
            list.add(data.getProperty(prefix + "." + i).split("\\|", -1));
        return list;
    }

    private String[] achieve(String game, String id) {
        for (String[] a : rows("achieve"))
            if (a[0].equals(id) && a[3].equals(game))
                return a;
        return null;
    }

    private Map<String, String[]> scoresOf(String rankId) {
        if (!scores.containsKey(rankId))
            scores.put(rankId, new LinkedHashMap<String, String[]>());
        return scores.get(rankId);
    }

    private Map<String, String[]> savesOf(String user, String game) {
        if (!saves.containsKey(user + "/" + game))
            saves.put(user + "/" + game, new LinkedHashMap<String, String[]>());
        return saves.get(user + "/" + game);
    }

    private List<String[]> bulletinsOf(String type) {
        if (!bulletins.containsKey(type))
            bulletins.put(type, new ArrayList<String[]>());
        return bulletins.get(type);
    }

    private static int desc(StringBuilder out, int result, String desc) {
        el(out, "desc", desc);
        return result;
    }

    private static void el(StringBuilder out, String name, Object value) {
        String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        out.append('<').append(name).append('>').append(v).append("</").append(name).append('>');
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String base64(String text) {
        try {
            return Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
        } catch (IOException x) {
            throw new IllegalStateException(x);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
