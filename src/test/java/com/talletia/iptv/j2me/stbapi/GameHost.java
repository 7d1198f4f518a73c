/*
 * Starts a PlatformStub, then writes a temporary JAD that names GameHost as the MIDlet and carries
 * game settings pointing at that server. It launches the JAD with MicroEmulator's Headless runner.
 * startApp publishes the instance through the static midlet field, and start polls that field
 * before returning it.
 */
package com.talletia.iptv.j2me.stbapi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.microemu.app.Headless;

import platform.PlatformStub;

// starts the platform stand-in in-process and a game MIDlet in MicroEmulator, its JAD pointing at the stand-in
public class GameHost extends MIDlet {
    public static PlatformStub stub;
    private static volatile GameHost midlet;

    // one host a JVM (surefire forks one a test class); settings named in without are left out of the JAD
    public static MIDlet start(String... without) throws Exception {
        // Port 0 lets the system pick a free port, and getPort reads it back for the loginurl and
        // resurl settings.
        stub = new PlatformStub(0, "stubs/platform.properties", "stubs/res");
        String host = "127.0.0.1:" + stub.getPort();
        // Keys and values alternate, with keys at even indices, and the loop below depends on
        // that.
        String[] settings = {"loginurl", host, "gameid", "G001", "spid", "SP01", "usrid", "U1001", "sender", "STB",
            "authcode", "AUTH", "flush", "1", "resurl", "http://" + host + "/res", "rechargeflag", "1",
            "feeratio", "10", "fee100", "F100", "fee200", "F200", "fee500", "F500", "fee1000", "F1000",
            "rankid", "R001", "rankid1", "R002", "rankid2", "R003", "rankid3", "R004", "rankid4", "R005", "coinunit", "coin"};
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        Writer w = new OutputStreamWriter(new FileOutputStream(jad), "UTF-8");
        w.write("MIDlet-1: Game,," + GameHost.class.getName() + "\nMIDlet-Name: Game\nMIDlet-Vendor: Talletia\nMIDlet-Version: 1.0\n");
        for (int i = 0; i < settings.length; i += 2)
            if (!Arrays.asList(without).contains(settings[i]))
                w.write(settings[i] + ": " + settings[i + 1] + "\n");
        w.close();
        // 640×530 is the screen size that ScreensTest paints into.
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "640", "530",
            GameHost.class.getName(), "--propertiesjad", jad.getPath()});
        // Waits up to 200 × 50 ms = 10 s. If startApp never runs, start returns null.
        for (int i = 0; i < 200 && midlet == null; i++)
            Thread.sleep(50);
        return midlet;
    }

    protected void startApp() {
        midlet = this;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
