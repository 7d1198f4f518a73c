/*
 * Opens the rank and recharge screens through STBAPI on the emulated display, sends key codes as
 * the device would, and reads back what each screen draws. Key handling and repaints run on
 * MicroEmulator's event queue, so every press and every read waits on that queue through settle
 * before it looks at the display.
 */
package com.talletia.iptv.j2me.stbapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talletia.iptv.j2me.stbapi.recharge.PassWord;
import com.talletia.iptv.j2me.stbapi.recharge.RechageInterface;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

// the rank and recharge screens, driven with the key codes the device sends
public class ScreensTest {
    /**
     * The negative codes are the device's arrows, OK and back. Positive codes, such as '1', are
     * characters.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, BACK = -7;
    private static MIDlet midlet;
    private static Form game; //游戏的界面, 两个界面都应回到这里
    /**
     * Gets one line for each AfterRechage call: the fee code, result and desc. An empty password,
     * for example, gives "F100 9103 请输入密码".
     */
    private static final List<String> rechages = new Vector<String>();
    private static final RechageInterface callback = new RechageInterface() {
        public void AfterRechage(String feeCode, Account account) {
            rechages.add(feeCode + " " + account.getResult() + " " + account.getDesc());
        }
    };

    @BeforeClass
    public static void signIn() throws Exception {
        midlet = GameHost.start();
        assertEquals(0, STBAPI.Init(midlet));
        game = new Form("game");
        // The form is made current before any screen opens, so each screen records this form as
        // the display to return to.
        Display.getDisplay(midlet).setCurrent(game);
        assertSame(game, current());
    }

    @Test
    public void rankScreenListsScoresInOrderAndGoesBack() throws Exception {
        STBAPI.ReportScore("R001", 500);
        STBAPI.GetRankListEx("R001", 0);
        // screen() lists the drawString arguments in call order: each row's rank, name and score,
        // then the footer.
        assertEquals("[1, 小明, 900, 2, 测试玩家, 500, 3, 小红, 300, 我的排名：2  我的积分：500]", screen());
        press(BACK);
        assertSame(game, current());
    }

    @Test
    public void rechargeScreenTakesThePasswordAndGoesBack() throws Exception {
        rechages.clear();
        STBAPI.RechargeEx("F100", "金币100", "1元", 100, "buy", callback);
        assertTrue(screen().contains("金币100"));
        press(RIGHT, LEFT, RIGHT, LEFT, OK); //从返回键移到确认键
        assertEquals("[F100 9103 请输入密码]", rechages.toString());
        assertTrue(screen().contains("提示：按上面的'←'删除已输入字符"));

        press('1', '2', '9', DOWN, DOWN); //输入129, 焦点移到键盘
        press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, OK); //'←'删除9
        press(LEFT, LEFT, LEFT, LEFT, LEFT, LEFT, LEFT, OK); //键盘输入3
        assertEquals("123", PassWord.PasswordStr);
        // The width of each typed character is added and the width of the removed '9' is
        // subtracted, which leaves the width of "123".
        assertEquals(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE).stringWidth("123"), PassWord.passWidth);

        press(UP, OK); //确认键
        // Index 1 holds the second callback, and index 0 holds the empty-password attempt.
        assertEquals("F100 1 平台替身不收费，未扣款", rechages.get(1));
        assertTrue(screen().contains("平台替身不收费，未扣款"));
        // The screen returns to the game on its own, and the loop waits up to 60 × 50 ms = 3 s for
        // that.
        for (int i = 0; i < 60 && current() != game; i++)
            Thread.sleep(50);
        assertSame(game, current());
    }

    @Test
    public void rechargeBackButtonSendsNothing() throws Exception {
        rechages.clear();
        STBAPI.RechargeEx("F100", "金币100", "1元", 100, "buy", callback);
        press(LEFT, RIGHT, OK);
        assertSame(game, current());
        assertTrue(rechages.isEmpty());
    }

    private static Displayable current() throws Exception {
        settle();
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Sends each code through MicroEmulator's display access and settles before the next one, so
     * every key sees the state the previous key left.
     */
    private static void press(int... keys) throws Exception {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
            settle();
        }
    }

    // waits until the device's event queue has handled what was put in it, and what that put in it (setCurrent)
    private static void settle() throws Exception {
        // A round fails the test if its callSerially task has not run within 5 s.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(midlet).callSerially(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    // the text that the current screen draws, painted on an image of the screen's size
    private static String screen() throws Exception {
        settle();
        final List<String> text = new Vector<String>();
        // The image matches the 640×530 device that GameHost starts, and it is clipped to match,
        // so the screen paints as it does on the device.
        J2SEMutableImage image = new J2SEMutableImage(640, 530);
        Graphics2D g = ((BufferedImage) image.getImage()).createGraphics();
        g.setClip(0, 0, 640, 530);
        // The Graphics subclass records each drawString argument in call order before drawing it.
        // The list's toString gives the "[a, b, ...]" form that the assertions compare.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(new J2SEDisplayGraphics(g, image) {
            public void drawString(String str, int x, int y, int anchor) {
                text.add(str);
                super.drawString(str, x, y, anchor);
            }
        });
        return text.toString();
    }
}
