/*
 * Shows a login screen for the STB game API. On first start it calls STBAPI.Init, shows the user's
 * name and balance, and adds two commands. commandAction sends the recharge command to
 * STBAPI.RechargeEx, passing this object as the RechageInterface so the result comes back through
 * AfterRechage. It sends the rank command to STBAPI.GetRankListEx. The form field also marks
 * whether setup has already run.
 */
package example;

import com.talletia.iptv.j2me.stbapi.Account;
import com.talletia.iptv.j2me.stbapi.STBAPI;
import com.talletia.iptv.j2me.stbapi.UserInfo;
import com.talletia.iptv.j2me.stbapi.recharge.RechageInterface;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

//示例游戏: 登录, 显示用户名和余额, 打开充值界面和排行榜界面
public class ExampleMIDlet extends MIDlet implements CommandListener, RechageInterface {
    private Form form = null;
    private Command rechargeCmd = new Command("充值", Command.SCREEN, 1);
    private Command rankCmd = new Command("排行榜", Command.SCREEN, 2);

    protected void startApp() {
        // startApp runs again when the app resumes from pause; a non-null form means setup already
        // ran, so login is not repeated.
        if (form != null) //从暂停恢复
            return;

        form = new Form("STB game API");
        // Any nonzero result counts as failure; the form then gets no commands or listener, so the
        // user can only read the message.
        if (STBAPI.Init(this) != 0) { //按JAD参数登录
            form.append("登录失败");
        } else {
            try {
                UserInfo user = STBAPI.GetUserInfo();
                form.append("用户：" + user.getUserName() + "\n");
                form.append("余额：" + user.getBalance() + "\n");
            } catch (Exception x) {
                form.append("网络异常：" + x.getMessage());
            }
            form.addCommand(rechargeCmd);
            form.addCommand(rankCmd);
            form.setCommandListener(this);
        }
        Display.getDisplay(this).setCurrent(form);
    }

    /**
     * Commands are matched by identity against the two fields; an exception from either call is
     * only printed and the screen is left as it is.
     */
    public void commandAction(Command c, Displayable d) {
        try {
            if (c == rechargeCmd)
                STBAPI.RechargeEx(STBAPI.SysConfig.Fee100, "金币100", "1元", 100, "example", this);
            else if (c == rankCmd)
                STBAPI.GetRankListEx(STBAPI.SysConfig.RankID, 0);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    //充值界面每次发送充值后回调
    public void AfterRechage(String feeCode, Account account) {
        // A null account means no answer arrived; otherwise result and desc are printed as
        // received.
        if (account == null)
            System.out.println("AfterRechage: " + feeCode + " no answer");
        else
            System.out.println("AfterRechage: " + feeCode + " result=" + account.getResult() + " desc=" + account.getDesc());
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
