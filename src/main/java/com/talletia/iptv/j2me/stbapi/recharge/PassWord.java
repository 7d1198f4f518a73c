/*
 * Password entry screen that RechargeCanvas shows when a recharge answers 9103: it paints the
 * form, routes keys among the field, an on-screen KeyBoard and two buttons, and retries
 * STBAPI.Recharge with the typed digits. FocusControl and PasswordStr are static, so they are
 * shared by every instance, and RechargeCanvas reads PasswordStr for its first attempt. reset must
 * run before painting because it loads the images that paintPassword and cancel dereference. After
 * each attempt focus -3 shows a message, and a one-shot task 1.5 s later either returns focus to a
 * button for a retry or leaves.
 */
package com.talletia.iptv.j2me.stbapi.recharge;

import com.talletia.iptv.j2me.stbapi.Account;
import com.talletia.iptv.j2me.stbapi.STBAPI;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PassWord
  implements Language
{
  /**
   * Index 0 is the form background; 1 and 2 are the two looks of the button at index 0, 3 and 4
   * those of the button at index 1.
   */
  private static String[] imagePaths = { "/res/form_passwd.jpg", "/res/button_ok1.png", "/res/button_ok2.png", "/res/button_cance1.png", "/res/button_cance2.png" };
  private static int[][] buttonPositions = { { 189, 289 }, { 343, 289 } };
  /**
   * In state -3, image 0 is tiled behind the message box, 1 forms its corners and 2 its edges.
   */
  private static String[] overlayImagePaths = { "/res/bk_passwd.png", "/res/bk_dot.png", "/res/bk_line.png" };
  // -3: message shown, -2: password field, -1: on-screen keyboard, 0: cancel button, 1: OK button
  public static int FocusControl = -2;

  /**
   * Digits typed so far, at most 25. Static so RechargeCanvas can send it without holding this
   * panel.
   */
  public static String PasswordStr = "";
  /**
   * Pixel width of PasswordStr in font; places the cursor just after the last digit.
   */
  public static int passWidth = 0;
  private boolean cursorVisible = true;
  /**
   * Set when the last attempt returned 9103; makes the delayed task retry instead of leaving.
   */
  private boolean passwordError = false;
  /**
   * -1 until this panel runs a recharge. cancel keeps the typed password only when it is 0.
   */
  private int resultCode = -1;
  private String message = "";
  private Font font;
  private KeyBoard keyBoard = null;
  private RechargeCanvas canvas;
  private Timer blinkTimer;
  private Timer delayTimer;
  private Image[] images = null;
  private Image[] overlayImages = null;

  public PassWord(RechargeCanvas paramRechargeCanvas)
  {
    this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    this.canvas = paramRechargeCanvas;
    this.keyBoard = new KeyBoard(paramRechargeCanvas);
    this.delayTimer = new Timer();
    this.blinkTimer = new Timer();
    // Starts at construction and toggles every 500 ms, redrawing only the 270x44 strip at
    // (195,234) that holds the text and cursor.
    this.blinkTimer.schedule(new TimerTask()
    {
      public final void run()
      {
        cursorVisible = !cursorVisible;
        canvas.repaint(195, 234, 270, 44);
      }
    }
    , 0L, 500L);
  }

  /**
   * Reloads all images each time because cancel drops them, and clears the static focus and
   * password.
   */
  public final void reset()
  {
    this.keyBoard.reset();
    FocusControl = -2;
    PasswordStr = "";
    passWidth = 0;
    this.cursorVisible = true;
    this.passwordError = false;
    try
    {
      this.images = new Image[imagePaths.length];
      for (int i = 0; i < imagePaths.length; i++)
        this.images[i] = Image.createImage(imagePaths[i]);
      this.overlayImages = new Image[overlayImagePaths.length];
      for (int i = 0; i < this.overlayImages.length; i++)
        this.overlayImages[i] = Image.createImage(overlayImagePaths[i]);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public final void paintPassword(Graphics paramGraphics)
  {
    // Layers in order: background, keyboard, text and cursor, buttons, and in state -3 the dimmed
    // message box over all of it.
    paramGraphics.drawImage(this.images[0], 0, 0, 0);

    this.keyBoard.paint(paramGraphics, 166, 375, 30);
    if (this.cursorVisible)
    {
      paramGraphics.setColor(0);
      // For example, after "12" in a font with 10-pixel digits, passWidth is 20 and the cursor is
      // at x=215.
      paramGraphics.drawLine(195 + passWidth, 234, 195 + passWidth, 256);
    }
    paramGraphics.setFont(this.font);
    paramGraphics.setColor(0);
    paramGraphics.drawString(PasswordStr, 195, 234, 0);
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("提示：按上面的'←'删除已输入字符", this.canvas.getWidth() / 2, this.canvas.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
    // The image pair chosen marks which button holds focus. Any other focus uses the unfocused
    // pair, and the field alone gets a two-pixel yellow frame.
    if (FocusControl == 0)
    {
      paramGraphics.drawImage(this.images[1], buttonPositions[0][0], buttonPositions[0][1], 0);
      paramGraphics.drawImage(this.images[4], buttonPositions[1][0], buttonPositions[1][1], 0);
    }
    else if (FocusControl == 1)
    {
      paramGraphics.drawImage(this.images[2], buttonPositions[0][0], buttonPositions[0][1], 0);
      paramGraphics.drawImage(this.images[3], buttonPositions[1][0], buttonPositions[1][1], 0);
    }
    else
    {
      paramGraphics.drawImage(this.images[1], buttonPositions[0][0], buttonPositions[0][1], 0);
      paramGraphics.drawImage(this.images[3], buttonPositions[1][0], buttonPositions[1][1], 0);
      if (FocusControl == -2)
      {
        paramGraphics.setColor(221, 221, 0);
        paramGraphics.drawRect(185, 220, 274, 47);
        paramGraphics.drawRect(186, 221, 272, 45);
      }
    }
    if (FocusControl == -3)
    {
      int i = 0;
      // Covers the screen with a 21 by 17 grid of overlay tile 0.
      for (i = 0; i < 21; i++)
        for (int j = 0; j < 17; j++)
          paramGraphics.drawImage(this.overlayImages[0], i * this.overlayImages[0].getHeight(), j * this.overlayImages[0].getWidth(), 0);
      paramGraphics.setColor(0);
      paramGraphics.fillRect(123, 202, 405, 81);

      paramGraphics.setColor(255, 255, 255);
      paramGraphics.drawString(this.message, this.canvas.getWidth() / 2, this.canvas.getHeight() / 2 - this.font.getHeight() / 2 - 20, Graphics.HCENTER | Graphics.TOP);
      // Fifteen edge tiles run along the top at y=199 and, turned 180 degrees, along the bottom at
      // y=283, so the box spans 15 tile widths from x=123.
      for (i = 0; i < 15; i++)
      {
        paramGraphics.drawImage(this.overlayImages[2], 123 + i * this.overlayImages[2].getWidth(), 199, 0);
        paramGraphics.drawRegion(this.overlayImages[2], 0, 0, this.overlayImages[2].getWidth(), this.overlayImages[2].getHeight(), Sprite.TRANS_ROT180, 123 + i * this.overlayImages[2].getWidth(), 283, Graphics.TOP | Graphics.LEFT);
      }
      // Three edge tiles down each side: turned 270 degrees at x=120, and 90 degrees just past the
      // fifteenth top tile.
      for (i = 0; i < 3; i++)
      {
        paramGraphics.drawRegion(this.overlayImages[2], 0, 0, this.overlayImages[2].getWidth(), this.overlayImages[2].getHeight(), Sprite.TRANS_ROT270, 120, 202 + i * this.overlayImages[2].getWidth(), Graphics.TOP | Graphics.LEFT);
        paramGraphics.drawRegion(this.overlayImages[2], 0, 0, this.overlayImages[2].getWidth(), this.overlayImages[2].getHeight(), Sprite.TRANS_ROT90, 123 + 15 * this.overlayImages[2].getWidth(), 202 + i * this.overlayImages[2].getWidth(), Graphics.TOP | Graphics.LEFT);
      }
      // The corner piece sits unturned at top left, then turned 90, 270 and 180 degrees for top
      // right, bottom left and bottom right.
      paramGraphics.drawImage(this.overlayImages[1], 120, 199, 0);
      paramGraphics.drawRegion(this.overlayImages[1], 0, 0, this.overlayImages[1].getWidth(), this.overlayImages[1].getHeight(), Sprite.TRANS_ROT90, 123 + 15 * this.overlayImages[2].getWidth(), 199, Graphics.TOP | Graphics.LEFT);
      paramGraphics.drawRegion(this.overlayImages[1], 0, 0, this.overlayImages[1].getWidth(), this.overlayImages[1].getHeight(), Sprite.TRANS_ROT270, 120, 202 + 3 * this.overlayImages[2].getWidth(), Graphics.TOP | Graphics.LEFT);
      paramGraphics.drawRegion(this.overlayImages[1], 0, 0, this.overlayImages[1].getWidth(), this.overlayImages[1].getHeight(), Sprite.TRANS_ROT180, 123 + 15 * this.overlayImages[2].getWidth(), 202 + 3 * this.overlayImages[2].getWidth(), Graphics.TOP | Graphics.LEFT);
    }
  }

  /**
   * Branches are tried in order and at most one runs. -7 always cancels and leaves, even from the
   * keyboard; while the keyboard has focus every other key goes to it. In state -3 no other branch
   * matches, so keys do nothing until the delayed task moves focus. Every key ends with a full
   * repaint.
   */
  public final void onKey(int keyCode)
  {
    if (keyCode == -7)
    {
      cancel();
      this.canvas.back();
    }
    else if (FocusControl == -1)
    {
      this.keyBoard.onKey(keyCode);
    }
    else if ((keyCode == -2) && (FocusControl == -2))
    {
      FocusControl = 1;
    }
    else if ((keyCode == -1) && (FocusControl >= 0))
    {
      FocusControl = -2;
    }
    else if ((keyCode == -2) && (FocusControl >= 0))
    {
      FocusControl = -1;
      this.keyBoard.reset();
    }
    else if ((keyCode == -3) && (FocusControl == 0))
    {
      FocusControl = 1;
    }
    else if ((keyCode == -4) && (FocusControl == 1))
    {
      FocusControl = 0;
    }
    else if ((keyCode >= Canvas.KEY_NUM0) && (keyCode <= Canvas.KEY_NUM9) && (FocusControl == -2) && (PasswordStr.length() < 25))
    {
      // Canvas.KEY_NUM0 to KEY_NUM9 equal the character codes of '0' to '9', so the cast gives the
      // digit itself; KEY_NUM7 is 55, which is '7'.
      char c = (char)keyCode;
      PasswordStr = PasswordStr + c;
      passWidth += this.font.charWidth(c);
    }
    else if ((keyCode == -5) && (FocusControl == 0))
    {
      FocusControl = 0;
      cancel();
      this.canvas.back();
    }
    else if ((keyCode == -5) && (FocusControl == 1))
    {
      // A null Account or an exception forces result 1. GetInformation then reports the
      // network-failure text, because the account is null.
      Account localAccount = null;
      try
      {
        localAccount = STBAPI.Recharge(this.canvas.FeeCode, this.canvas.ChargeType, this.canvas.Reason, PasswordStr);
        if (localAccount != null)
          this.resultCode = localAccount.getResult();
        else
          this.resultCode = 1;
      }
      catch (Exception localException)
      {
        this.resultCode = 1;
        localException.printStackTrace();
      }
      // Here 9103 means the password was wrong; the message asks the user to enter it again.
      if (this.resultCode == 9103)
      {
        this.message = "您输入的密码错误，请重新输入";
        this.passwordError = true;
      }
      else
      {
        this.message = RechargeCanvas.GetInformation(this.resultCode, localAccount);
        this.passwordError = false;
      }
      // after showing the message: retry on a wrong password, otherwise leave
      this.delayTimer.schedule(new TimerTask()
      {
        public final void run()
        {
          if (passwordError)
          {
            passwordError = false;
            PassWord.FocusControl = 1;
            canvas.repaint();
          }
          else {
            PassWord.this.cancel();
            canvas.back();
          }
        }
      }, 1500L);

      // Focus -3 makes paintPassword draw the message box until the delayed task changes focus or
      // leaves.
      FocusControl = -3;
      try
      {
        // The callback hears of every attempt, wrong passwords included, with a null account if
        // Recharge threw.
        this.canvas.callback.AfterRechage(this.canvas.FeeCode, localAccount);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
    }
    this.canvas.repaint();
  }

  /**
   * A successful recharge (result 0) keeps PasswordStr for later attempts from RechargeCanvas; any
   * other result clears it. Images are dropped either way, so reset must run before this panel is
   * painted again.
   */
  public final void cancel()
  {
    if (this.resultCode != 0)
    {
      PasswordStr = "";
      passWidth = 0;
    }
    releaseImages();
  }

  /**
   * Empties each image slot but keeps the arrays, then asks for a garbage collection.
   */
  private void releaseImages()
  {
    for (int i = 0; i < this.images.length; i++)
      if (this.images[i] != null)
        this.images[i] = null;

    for (int i = 0; i < this.overlayImages.length; i++)
      if (this.overlayImages[i] != null)
        this.overlayImages[i] = null;

    System.gc();
  }
}
