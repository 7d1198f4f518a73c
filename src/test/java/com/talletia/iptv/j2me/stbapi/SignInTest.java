package com.talletia.iptv.j2me.stbapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

// job 1, in a JVM of its own: no call before a login, no login with a setting missing
public class SignInTest {
    @Test
    public void initLogsInOnlyWithEverySetting() throws Exception {
        MIDlet midlet = GameHost.start("usrid");
        assertNotLoggedIn();
        assertEquals(1, STBAPI.Init(midlet));
        assertNotLoggedIn();
        assertEquals("F100", STBAPI.SysConfig.Fee100); //读入的配置
        assertEquals(10, STBAPI.SysConfig.Feeratio);
        assertEquals("R001", STBAPI.SysConfig.RankID);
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
