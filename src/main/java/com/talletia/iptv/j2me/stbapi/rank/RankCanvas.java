/*
 * A full-screen canvas that shows one rank list. The constructor records whichever screen is
 * current at that moment. start fetches page 1, holding up to 10 rows, and paint draws from that
 * answer on every repaint. Both keys that keyPressed accepts restore the recorded screen.
 */
package com.talletia.iptv.j2me.stbapi.rank;

import com.talletia.iptv.j2me.stbapi.RankInfo;
import com.talletia.iptv.j2me.stbapi.RankList;
import com.talletia.iptv.j2me.stbapi.STBAPI;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// the rank screen: the first page of a rank list and the player's own rank
public class RankCanvas extends Canvas
{
  private MIDlet midlet = null;
  private Displayable previousDisplayable = null;
  private RankList rankList = null;
  private Font font;

  public RankCanvas(MIDlet paramMIDlet)
  {
    setFullScreenMode(true);
    this.midlet = paramMIDlet;
    this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

    // This is read before anything can show this canvas, so back() returns to the caller's screen
    // and not to this one.
    this.previousDisplayable = Display.getDisplay(paramMIDlet).getCurrent();
  }

  public final void start(String rankId, int type)
  {
    try
    {
      // The request runs on the calling thread. Any exception leaves rankList null, and paint then
      // draws the failure text.
      this.rankList = STBAPI.GetRankList(rankId, type, 1, 10);
    }
    catch (Exception localException)
    {
      this.rankList = null;
      localException.printStackTrace();
    }
  }

  protected void paint(Graphics paramGraphics)
  {
    paramGraphics.setColor(0, 0, 0);
    paramGraphics.fillRect(0, 0, getWidth(), getHeight());
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.setFont(this.font);
    if ((this.rankList == null) || (this.rankList.getResult() != 0))
    {
      paramGraphics.drawString("网络异常，获取排行榜失败", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
      return;
    }
    int lineHeight = this.font.getHeight() + 4;
    RankInfo[] list = this.rankList.list;
    // The loop stops at the first null slot, because the array can be longer than the rows it
    // holds. Rows go down from y = 20 in steps of font height + 4.
    for (int j = 0; (list != null) && (j < list.length) && (list[j] != null); j++)
    {
      paramGraphics.drawString(Integer.toString(list[j].getRankNo()), 20, 20 + j * lineHeight, 0);
      paramGraphics.drawString(list[j].getUserName(), 80, 20 + j * lineHeight, 0);
      paramGraphics.drawString(Integer.toString(list[j].getScore()), getWidth() - 20, 20 + j * lineHeight, Graphics.TOP | Graphics.RIGHT);
    }
    paramGraphics.drawString("我的排名：" + this.rankList.getMyRankNo() + "  我的积分：" + this.rankList.getMyScore(), getWidth() / 2, getHeight() - 10, Graphics.HCENTER | Graphics.BOTTOM);
  }

  protected void keyPressed(int keyCode)
  {
    // ScreensTest sends -5 as OK and -7 as BACK, and either one closes the screen.
    if ((keyCode == -7) || (keyCode == -5))
      back();
  }

  public final void back()
  {
    Display.getDisplay(this.midlet).setCurrent(this.previousDisplayable);
  }
}
