/*
 * Draws a row of 11 keys and turns key codes into edits of the password in PassWord's static
 * fields. The highlight shows only while PassWord.FocusControl is -1, and key -1 gives focus back
 * by setting it to 1. passWidth changes by the width, in this same font, of each character typed
 * or removed, so it stays equal to the width of the string.
 */
package com.talletia.iptv.j2me.stbapi.recharge;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// the on-screen keypad of the password form: keys 0 to 9 and '←' in one row
public class KeyBoard
{
  private static final String[] keys = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "←" };

  private Font font;
  private int selectedKey = 0;

  public KeyBoard(RechargeCanvas paramRechargeCanvas)
  {
    // PassWord repaints the canvas after every key
    this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
  }

  public final void reset()
  {
    this.selectedKey = 0;
  }

  public final void paint(Graphics paramGraphics, int x, int y, int size)
  {
    paramGraphics.setFont(this.font);
    for (int i = 0; i < keys.length; i++)
    {
      // Key i starts at x + i·size, so the row is 11·size pixels wide.
      int j = x + i * size;
      paramGraphics.setColor(255, 255, 255);
      if ((PassWord.FocusControl == -1) && (i == this.selectedKey))
      {
        paramGraphics.setColor(221, 221, 0);
        paramGraphics.fillRect(j, y, size, size);
        paramGraphics.setColor(0);
      }
      paramGraphics.drawRect(j, y, size, size);
      paramGraphics.drawString(keys[i], j + size / 2, y + (size - this.font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
    }
  }

  public final void onKey(int keyCode)
  {
    // The selection stops at 0 and at 10 and does not wrap. For example, ten -4 presses from 0
    // reach '←' at index 10, and seven -3 presses from there reach '3'.
    if ((keyCode == -3) && (this.selectedKey > 0))
    {
      this.selectedKey -= 1;
    }
    else if ((keyCode == -4) && (this.selectedKey < keys.length - 1))
    {
      this.selectedKey += 1;
    }
    else if (keyCode == -1)
    {
      PassWord.FocusControl = 1;
    }
    else if ((keyCode == -5) && (this.selectedKey < 10) && (PassWord.PasswordStr.length() < 25))
    {
      char c = keys[this.selectedKey].charAt(0);
      PassWord.PasswordStr = PassWord.PasswordStr + c;
      PassWord.passWidth += this.font.charWidth(c);
    }
    else if ((keyCode == -5) && (this.selectedKey == 10) && (PassWord.PasswordStr.length() > 0))
    {
      char c = PassWord.PasswordStr.charAt(PassWord.PasswordStr.length() - 1);
      PassWord.PasswordStr = PassWord.PasswordStr.substring(0, PassWord.PasswordStr.length() - 1);
      PassWord.passWidth -= this.font.charWidth(c);
    }
  }
}
