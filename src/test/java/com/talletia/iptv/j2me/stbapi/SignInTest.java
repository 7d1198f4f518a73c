package com.talletia.iptv.j2me.stbapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

// Init's error paths, in a JVM of its own: no call before a login, no login with a setting missing
public class SignInTest {
    @Test
    public void initLogsInOnlyWithEverySetting() throws Exception {
        // Leaving out usrid makes Init fail; leaving out rankid shows the default RankID.
        MIDlet midlet = GameHost.start("usrid", "rankid");
        assertNotLoggedIn();
        // Init answers 1 and leaves no session, so calls still throw.
        assertEquals(1, STBAPI.Init(midlet));
        assertNotLoggedIn();
        assertEquals("G001", STBAPI.SysConfig.RankID); //未配置rankid时为游戏ID
    }

    private static void assertNotLoggedIn() throws Exception {
        try {
            STBAPI.GetBalance();
            fail("a call before the login went through");
        } catch (IOException x) {
            assertEquals("SessionID is null,please login!", x.getMessage());
        }
    }
}
