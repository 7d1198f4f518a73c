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

  public final void paint(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
  {
    paramGraphics.setFont(this.font);
    for (int i = 0; i < keys.length; i++)
    {
      int j = paramInt1 + i * paramInt3;
      paramGraphics.setColor(255, 255, 255);
      if ((PassWord.FocusControl == -1) && (i == this.selectedKey))
      {
        paramGraphics.setColor(221, 221, 0);
        paramGraphics.fillRect(j, paramInt2, paramInt3, paramInt3);
        paramGraphics.setColor(0);
      }
      paramGraphics.drawRect(j, paramInt2, paramInt3, paramInt3);
      paramGraphics.drawString(keys[i], j + paramInt3 / 2, paramInt2 + (paramInt3 - this.font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
    }
  }

  public final void onKey(int paramInt)
  {
    if ((paramInt == -3) && (this.selectedKey > 0))
    {
      this.selectedKey -= 1;
    }
    else if ((paramInt == -4) && (this.selectedKey < keys.length - 1))
    {
      this.selectedKey += 1;
    }
    else if (paramInt == -1)
    {
      PassWord.FocusControl = 1;
    }
    else if ((paramInt == -5) && (this.selectedKey < 10) && (PassWord.PasswordStr.length() < 25))
    {
      char c = keys[this.selectedKey].charAt(0);
      PassWord.PasswordStr = PassWord.PasswordStr + c;
      PassWord.passLoop += this.font.charWidth(c);
    }
    else if ((paramInt == -5) && (this.selectedKey == 10) && (PassWord.PasswordStr.length() > 0))
    {
      char c = PassWord.PasswordStr.charAt(PassWord.PasswordStr.length() - 1);
      PassWord.PasswordStr = PassWord.PasswordStr.substring(0, PassWord.PasswordStr.length() - 1);
      PassWord.passLoop -= this.font.charWidth(c);
    }
  }
}
