/*
 * Fetches an image or UTF-8 text over HTTP GET and builds media Players from a remote URL or a
 * bundled resource. Each helper catches every exception, prints its stack trace and returns null
 * (or an empty string for text) instead of throwing, so callers must check the result.
 * createResourcePlayer chooses a MIME type from the file suffix through guessContentType.
 */
package com.talletia.iptv.j2me.stbapi;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class PublicFunc
{
  /**
   * Returns the decoded image only on a 200 response; any other status or an exception leaves it
   * null. A fixed User-Agent header goes with the request.
   */
  public static Image MyGetImage(String url)
  {
    Image localImage = null;
    try
    {
      HttpConnection localHttpConnection = (HttpConnection)Connector.open(url, Connector.READ);
      localHttpConnection.setRequestProperty("User-Agent", "ZTE IPTV");
      localHttpConnection.setRequestMethod("GET");
      if (localHttpConnection.getResponseCode() == HttpConnection.HTTP_OK)
      {
        DataInputStream localDataInputStream = localHttpConnection.openDataInputStream();
        localImage = Image.createImage(localDataInputStream);
        localDataInputStream.close();
        localHttpConnection.close();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localImage;
  }

  /**
   * Buffers the whole body before decoding it as UTF-8, so multi-byte characters are never split.
   * A non-200 status or a failure gives an empty string, not null.
   */
  public static String MyGetText(String url)
  {
    String str = "";
    try
    {
      HttpConnection localHttpConnection = (HttpConnection)Connector.open(url, Connector.READ);
      localHttpConnection.setRequestMethod("GET");
      localHttpConnection.setRequestProperty("User-Agent", "ZTE IPTV");
      localHttpConnection.setRequestProperty("Content-Type", "text/plain");
      if (localHttpConnection.getResponseCode() == HttpConnection.HTTP_OK)
      {
        DataInputStream localDataInputStream = localHttpConnection.openDataInputStream();
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        int i = 0;
        while ((i = localDataInputStream.read()) != -1)
          localByteArrayOutputStream.write(i);
        str = new String(localByteArrayOutputStream.toByteArray(), "UTF-8");
        localDataInputStream.close();
        localHttpConnection.close();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return str;
  }

  public static Player CreateRemotePlayer(String url)
  {
    Player player = null;
    try
    {
      player = Manager.createPlayer(url);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return player;
  }

  /**
   * An instance method because getClass().getResourceAsStream resolves the path against this
   * class. An unknown suffix makes guessContentType throw, which is caught here and yields null.
   */
  public final Player createResourcePlayer(String url)
  {
    Player player = null;
    try
    {
      player = Manager.createPlayer(getClass().getResourceAsStream(url), guessContentType(url));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return player;
  }

  /**
   * Suffix checks are case-sensitive. wav and mp3 match only all-lowercase or all-uppercase, and
   * jts and mid only lowercase, so "a.Mp3" throws.
   */
  private static String guessContentType(String url)
    throws Exception
  {
    String str;
    if ((!url.endsWith("wav")) && (!url.endsWith("WAV")))
    {
      if (url.endsWith("jts"))
        str = "audio/x-tone-seq";
      else if (url.endsWith("mid"))
        str = "audio/midi";
      else
      {
        if ((!url.endsWith("mp3")) && (!url.endsWith("MP3")))
          throw new Exception("Cannot guess content type from URL: " + url);
        str = "audio/mpeg";
      }
    }
    else
    {
      str = "audio/x-wav";
    }
    return str;
  }
}
