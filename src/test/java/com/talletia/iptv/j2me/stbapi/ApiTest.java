/*
 * Signs in once through GameHost and STBAPI.Init, then makes each STBAPI request against the
 * PlatformStub server and checks the objects that come back. All tests in the class share one
 * session and the server's in-memory state, so a test that changes billing, as the recharge test
 * does with setPaid, switches it back.
 */
package com.talletia.iptv.j2me.stbapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

// the STBAPI calls as a game makes them, against the platform stand-in
public class ApiTest {
    @BeforeClass
    public static void signIn() throws Exception {
        // If this call fails, every test in the class fails.
        assertEquals(0, STBAPI.Init(GameHost.start()));
    }

    @Test
    public void signInReadsTheSettings() {
        // Each value is the one GameHost writes into the JAD under fee1000, rechargeflag, rankid,
        // rankid4 and coinunit.
        assertEquals("F1000", STBAPI.SysConfig.Fee1000);
        assertEquals(1, STBAPI.SysConfig.RechargeFlag);
        assertEquals("R001", STBAPI.SysConfig.RankID);
        assertEquals("R005", STBAPI.SysConfig.RankID4);
        assertEquals("coin", STBAPI.SysConfig.CoinUnit);
    }

    @Test
    public void userInfoAndBalance() throws Exception {
        UserInfo user = STBAPI.GetUserInfo();
        assertEquals(0, user.getResult());
        assertEquals("U1001", user.getUserID());
        assertEquals("测试玩家", user.getUserName());
        assertEquals(3, user.getUserLevel());
        assertEquals(1000, user.getBalance());
        assertEquals(1000, STBAPI.GetBalance().getBalance());
    }

    @Test
    public void catalogueAndOrdering() throws Exception {
        GameList games = STBAPI.GetGameList("1", "STB", 0, 1, 10);
        assertEquals(2, games.getCurNum());
        assertEquals("泡泡龙", games.list[0].getGameName());
        assertEquals(4, games.list[1].getRate());
        // An empty category keeps every row. The server's page() turns page 2 of size 1 into rows
        // from (2-1)*1 = 1 up to 2, which is the second of 3 games.
        games = STBAPI.GetGameList("", "STB", 0, 2, 1); //第2页, 每页1条
        assertEquals(3, games.getTotalNum());
        assertEquals(2, games.getPageNum());
        assertEquals("G002", games.list[0].getGameID());

        // The products are those whose game column matches G001, the gameid in the JAD.
        ProductList products = STBAPI.PlayGame(); //本游戏G001的产品
        assertEquals(2, products.getTotalNum());
        assertEquals("金币100", products.list[1].getProductName());
        ServiceList services = STBAPI.GetServiceList(1);
        assertEquals(2, services.getTotalNum());
        assertEquals("每日礼包", services.list[0].getServiceName());
        assertEquals(0, services.list[1].getIsVisible());
        // This is non-zero because the server answers unpaid until setPaid(true) is called.
        assertNotEquals(0, STBAPI.OrderGame("P001")); //替身不收费
    }

    @Test
    public void bestScoresRankedWithMine() throws Exception {
        // The server stores a score only when it beats the player's current one, so the later 100
        // leaves 500 in place.
        assertEquals(0, STBAPI.ReportScore("R001", 500));
        assertEquals(0, STBAPI.ReportScore("R001", 100)); //保留最高分
        // Rows come back sorted by score, highest first, with rankno equal to position + 1. With
        // 900 ahead of the player's 500, the player gets rank 2 and myRankNo 2.
        RankList rank = STBAPI.GetRankList("R001", 0, 1, 10);
        assertEquals(3, rank.getCurNum());
        assertEquals("小明", rank.list[0].getUserName());
        assertEquals(900, rank.list[0].getScore());
        assertEquals(2, rank.list[1].getRankNo());
        assertEquals("U1001", rank.list[1].getUserID());
        assertEquals(2, rank.getMyRankNo());
        assertEquals(500, rank.getMyScore());
    }

    @Test
    public void achievements() throws Exception {
        assertEquals(0, STBAPI.ReportAchieve("A002"));
        // An achievement is marked finished when this user and game reported it, so A002 shows 1
        // and the other shows 0.
        AchieveList list = STBAPI.GetAchieveList(0, 1, 10);
        assertEquals(2, list.getCurNum());
        assertEquals("初出茅庐", list.list[0].getAchieveName());
        assertEquals(0, list.list[0].getIsFinished());
        assertEquals(1, list.list[1].getIsFinished());
        assertEquals(50, list.list[1].getScore());
    }

    @Test
    public void rechargeAsksForAPasswordAndPaysOnlyWhenSwitched() throws Exception {
        // An empty password gets 9103 before any billing check runs.
        assertEquals(9103, STBAPI.Recharge("F100", 100, "buy", "").getResult());
        Account account = STBAPI.Recharge("F100", 100, "buy", "123456");
        assertNotEquals(0, account.getResult());
        assertEquals("平台替身不收费，未扣款", account.getDesc());
        // The finally block resets this, so a failing request cannot leave the later tests paid.
        GameHost.stub.setPaid(true);
        try {
            account = STBAPI.Recharge("F100", 100, "buy", "123456");
        } finally {
            GameHost.stub.setPaid(false);
        }
        assertEquals(0, account.getResult());
        // The balance comes back unchanged, because recharging does not add to it here.
        assertEquals(1000, account.getBalance());
    }

    @Test
    public void spending() throws Exception {
        assertNotEquals(0, STBAPI.OrderTool("T01", "buy").getResult());
        // The server only logs ConsumeNotify and answers 0.
        assertEquals(0, STBAPI.ConsumeNotify(10, 990, "T01", "use"));
    }

    @Test
    public void gameSaves() throws Exception {
        assertEquals(0, STBAPI.SaveGameData("s1", "第一关", "level=1"));
        assertEquals(0, STBAPI.SaveGameData("s2", "第二关", "level=2"));
        // Saves keep insertion order for each user and game, so s2 is second.
        SaveList saves = STBAPI.GetSaveList();
        assertEquals(2, saves.getTotalNum());
        assertEquals("第二关", saves.list[1].getSaveDesc());
        assertNotNull(saves.list[1].getSaveTime());
        assertEquals("level=2", STBAPI.LoadGameData("s2").getDataValue());
        assertEquals(0, STBAPI.DelGameData("s1"));
        assertEquals(1, STBAPI.GetSaveList().getTotalNum());
        // After DelGameData, s1 is gone, so loading it fails and deleting it a second time fails
        // too.
        assertNotEquals(0, STBAPI.LoadGameData("s1").getResult()); //未知存档
        assertNotEquals(0, STBAPI.DelGameData("s1"));
    }

    @Test
    public void bulletinsNewestFirst() throws Exception {
        assertEquals(0, STBAPI.PostBulletin("1", "第一条", "2027-01-01"));
        assertEquals(0, STBAPI.PostBulletin("1", "第二条", "2027-01-01"));
        MsgList list = STBAPI.GetBulletin("1", 1, 10);
        assertEquals(2, list.getCurNum());
        // PostBulletin inserts at the front, so the later post comes first.
        assertEquals("第二条", list.list[0].getMsgValue());
        assertEquals("测试玩家", list.list[1].getUserName());
    }

    @Test
    public void userMessagesDecodedAndDealt() throws Exception {
        UserMsgList list = STBAPI.QueryUserMsg(1, 0, 1, 10);
        assertEquals(2, list.getCurNum());
        // The server sends msgvalue as Base64-encoded UTF-8, so this checks that STBAPI decodes
        // it.
        assertEquals("欢迎来到游戏大厅！", list.list[0].getMsgValue()); //Base64编码的中文
        assertEquals("系统", list.list[0].getSender());
        assertEquals("周末积分x2", list.list[1].getMsgValue()); //'='补齐
        assertEquals(0, STBAPI.DealUserMsg(list.list[1].getMsgIndex(), 1));
        // DealUserMsg stores dealflag as the readflag of the message at index msgIndex - 1, which
        // here is message 2.
        assertEquals(1, STBAPI.QueryUserMsg(1, 0, 1, 10).list[1].getReadFlag());
        // 99 is past the number of messages, so the server rejects it.
        assertNotEquals(0, STBAPI.DealUserMsg(99, 1)); //未知消息
    }

    @Test
    public void platformTime() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The check uses startsWith because the server's value also carries the time of day.
        assertTrue(STBAPI.GetServiceDate().startsWith(today));
    }

    @Test
    public void remoteResources() {
        Image image = STBAPI.GetImage("logo.png");
        // The image is fetched over HTTP from the res path under resurl, which the server maps to
        // a file in its resource folder.
        assertEquals(16, image.getWidth());
        assertEquals("公告：周末双倍积分\n", STBAPI.GetText("notice.txt"));
    }

    @Test
    public void localSound() {
        assertNotNull(STBAPI.CreateLocalPlayer("/res/beep.wav"));
    }
}
