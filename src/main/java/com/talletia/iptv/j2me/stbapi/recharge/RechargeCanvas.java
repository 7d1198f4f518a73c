/*
 * Full-screen purchase screen: start loads product data and images, paint draws the form, and
 * keyPressed moves among the three states. Choosing the button at index 1 calls STBAPI.Recharge
 * with whatever PassWord.PasswordStr holds and notifies the callback. It then shows
 * GetInformation's message, or on 9103 hands painting and keys to a PassWord panel built on first
 * use. back restores the screen that was current when the canvas was built and drops the images,
 * so start must run before each showing. productName and productPrice are static so that the
 * static GetInformation, also called from PassWord, can read the price.
 */
package com.talletia.iptv.j2me.stbapi.recharge;

import com.talletia.iptv.j2me.stbapi.Account;
import com.talletia.iptv.j2me.stbapi.STBAPI;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class RechargeCanvas extends Canvas
  implements Language
{
  /**
   * 0 is the background, 1 and 2 the two button frames, 3 and 4 the button labels, and 5 the
   * message frame used in state 1.
   */
  private static final String[] imagePaths = { "/res/form_buy.jpg", "/res/button_back1.png", "/res/button_back2.png", "/res/button_txt1.png", "/res/button_txt2.png", "/res/onebuttonframe.png" };

  private static int[][] buttonPositions = { { 164, 407 }, { 375, 407 } };
  private static int[][] buttonTextPositions = { { 187, 411 }, { 398, 411 } };
  /**
   * Top-left points of the product name and the price lines.
   */
  private static int[][] infoTextPositions = { { 232, 300 }, { 232, 359 } };

  private MIDlet midlet = null;
  private Displayable previousDisplayable = null;
  private static String productName;
  private static String productPrice;
  public String FeeCode;
  public int ChargeType;
  public String Reason;
  public RechageInterface callback;
  private Image[] images = null;
  private Font font;
  private String message = "";
  private int selectedButton = 0;
  private int resultCode = -1;
  // 0: confirm form, 1: result message, 2: password form
  private int state = 0;
  private PassWord passwordPanel;

  public RechargeCanvas(MIDlet paramMIDlet, RechageInterface paramRechageInterface)
  {
    setFullScreenMode(true);
    this.midlet = paramMIDlet;
    this.callback = paramRechageInterface;

    // Captured once here, not in start, so back always returns to the screen shown when this
    // canvas was created.
    this.previousDisplayable = Display.getDisplay(paramMIDlet).getCurrent();
  }

  /**
   * Must run before the canvas is shown, since paint and keyPressed dereference the images it
   * loads. It always resets to state 0 with button 0 selected.
   */
  public final void start(String feeCode, String name, String price, int chargeType, String reason)
  {
    this.FeeCode = feeCode;
    productName = name;
    productPrice = price;
    this.ChargeType = chargeType;
    this.Reason = reason;
    this.selectedButton = 0;
    this.resultCode = -1;
    this.state = 0;
    this.message = "";
    try
    {
      this.images = new Image[imagePaths.length];
      for (int i = 0; i < imagePaths.length; i++)
      {
        this.images[i] = Image.createImage(imagePaths[i]);
      }
      this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  protected void paint(Graphics paramGraphics)
  {
    paramGraphics.clipRect(0, 0, 1000, 1000);
    if (this.state != 2)
    {
      paramGraphics.drawImage(this.images[0], 0, 0, 0);

      // Button 0 gets frame 1 and button 1 frame 2 while selectedButton is 0, and the two swap
      // otherwise, so the frames show the selection.
      for (int i = 0; i < 2; i++)
      {
        if (this.selectedButton == 0)
          paramGraphics.drawImage(this.images[(i + 1)], buttonPositions[i][0], buttonPositions[i][1], 0);
        else {
          paramGraphics.drawImage(this.images[(2 - i)], buttonPositions[i][0], buttonPositions[i][1], 0);
        }
        paramGraphics.drawImage(this.images[(i + 3)], buttonTextPositions[i][0], buttonTextPositions[i][1], 0);
      }
      paramGraphics.setColor(255, 255, 255);
      paramGraphics.setFont(this.font);
      // drawn twice with a one-pixel offset for a bold look
      for (int i = 0; i < 2; i++)
      {
        paramGraphics.drawString(productName, infoTextPositions[0][0] + i, infoTextPositions[0][1] + i, 0);

        paramGraphics.drawString(productPrice, infoTextPositions[1][0] + i, infoTextPositions[1][1] + i, 0);
      }
      if (this.state == 1)
      {
        // The result frame and message are drawn over the form, which stays visible behind them.
        paramGraphics.drawImage(this.images[5], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        paramGraphics.setColor(0, 0, 0);
        paramGraphics.drawString(this.message, getWidth() / 2, getHeight() / 2 - this.font.getHeight() / 2 - 20, Graphics.HCENTER | Graphics.TOP);
      }
    }
    else
    {
      this.passwordPanel.paintPassword(paramGraphics);
    }
  }

  /**
   * State 0: -7, or -5 on button 0, leaves; -3 and -4 move the selection; -5 on button 1
   * recharges. State 1 leaves only on -5. State 2 forwards every key to the password panel.
   */
  protected void keyPressed(int keyCode)
  {
    System.out.println("keyPressed.keyCode=" + keyCode);
    if (this.state == 0)
    {
      if ((keyCode == -7) || (
        (keyCode == -5) && (this.selectedButton == 0)))
      {
        this.selectedButton = 0;
        back();
      }
      else if ((keyCode == -3) && (this.selectedButton == 0))
      {
        this.selectedButton = 1;

        // Repaints a strip from the first button, three button-images wide, rather than the whole
        // form.
        repaint(buttonPositions[0][0], buttonPositions[0][1], 3 * this.images[1].getWidth(), this.images[1].getHeight());
      }
      else if ((keyCode == -4) && (this.selectedButton == 1))
      {
        this.selectedButton = 0;

        repaint(buttonPositions[0][0], buttonPositions[0][1], 3 * this.images[1].getWidth(), this.images[1].getHeight());
      }
      else if ((keyCode == -5) && (this.selectedButton == 1))
      {
        Account localAccount = null;
        this.state = 1;
        try
        {
          localAccount = STBAPI.Recharge(this.FeeCode, this.ChargeType, this.Reason, PassWord.PasswordStr);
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
        try
        {
          // The callback runs before the result is checked, so it also sees 9103 and failed
          // attempts.
          this.callback.AfterRechage(this.FeeCode, localAccount);
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
        }
        // 9103: a password is needed, switch to the password form
        if (this.resultCode == 9103)
        {
          this.state = 2;
          // The panel is built once and reused; reset reloads its images and clears the typed
          // password for each new attempt.
          if (this.passwordPanel == null)
            this.passwordPanel = new PassWord(this);
          this.passwordPanel.reset();
        }
        else {
          this.message = GetInformation(this.resultCode, localAccount);
        }
        repaint();
      }
    } else if (this.state == 1) {
      if (keyCode == -5) {
        back();
      }
    } else if (this.state == 2)
      if (this.passwordPanel != null) this.passwordPanel.onKey(keyCode);
  }

  /**
   * On result 0 the price is appended to the account's description; for example, "Paid " with
   * price "5" gives "Paid 5". A null account always gives the fixed network-failure text, whatever
   * the code.
   */
  public static String GetInformation(int resultCode, Account paramAccount)
  {
    if (paramAccount != null)
    {
      if (resultCode == 0)
        return paramAccount.getDesc() + productPrice;
      return paramAccount.getDesc();
    }
    return "网络异常，充值失败";
  }

  /**
   * Switches the display before dropping the images; start must run again before this canvas is
   * shown.
   */
  public final void back()
  {
    Display.getDisplay(this.midlet).setCurrent(this.previousDisplayable);
    releaseImages();
  }

  private void releaseImages() {
    for (int i = 0; i < this.images.length; i++)
    {
      if (this.images[i] != null)
        this.images[i] = null;
    }

    System.gc();
  }
}
