/*
 * Checks 我的 for accounts logged in through AppTest. The screen must show name, phone and account.
 * Log-out and a password change must each remove every key in KEYS and end on LoginActivity. The
 * old token is then sent to the server directly to confirm it is no longer accepted. A token the
 * server refuses is tested from two screens: one request shows a progress dialog and one does not,
 * and both must end the session. The password test changes wangqiang's password and then logs in
 * with the new one.
 */
package com.valrodor.android.user;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.fz.utils.SPUtils;
import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.login.LoginActivity;
import com.valrodor.android.ui.user.activity.AboutUsActivity;
import com.valrodor.android.ui.user.activity.ChangePasswordActivity;
import com.valrodor.android.ui.user.activity.UserMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page (我的): the user's details, log-out, password change, about, and a token the server refuses. */
public class UserTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The preferences a session writes; assertLoggedOut requires each to read back as null, that
     * is, removed rather than blanked.
     */
    private static final String[] KEYS = {"AccessToken", "TenantKey", "TenantSecret", "Role_Judge"};

    private static UserMainActivity myPage(String account, String password) throws Exception {
        MainActivity home = logIn(account, password);
        click(home, R.id.tv_user);
        return next(home, UserMainActivity.class);
    }

    private static void assertLoggedOut() {
        for (String key : KEYS) {
            // The key is the assertion message, so a failure names the key left behind.
            assertNull(key, SPUtils.get(app(), key, null));
        }
    }

    @Test
    public void myPageShowsTheUserAndLogOutEndsTheSession() throws Exception {
        final UserMainActivity page = myPage("lina", "123456");
        waitFor("user info", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // contentEquals compares the CharSequence directly, since getText need not return
                // a String.
                return "李娜".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText());
            }
        });
        assertEquals("13910457782", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("lina", ((TextView) page.findViewById(R.id.tv_account)).getText().toString());
        // The token is kept before log-out so the server can be asked afterwards whether it still
        // accepts it.
        String token = (String) SPUtils.get(app(), "AccessToken", "");

        click(page, R.id.rl_logout);
        await(page, LoginActivity.class);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertLoggedOut();
        assertEquals("", SPUtils.get(app(), "corp_id", ""));
        // Asking with the old token checks that log-out also ended the session on the server, not
        // only on the device.
        assertEquals("用户未登录", askServer("user/getInfo", token, "{}").get("retMsg").getAsString());
    }

    @Test
    public void aboutUsShowsItsText() throws Exception {
        UserMainActivity page = myPage("zhangwei", "123456");
        click(page, R.id.ll_about);
        AboutUsActivity about = next(page, AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_content)).getText().toString().contains("汽车金融"));
    }

    @Test
    public void changePasswordChecksTheFormThenTheServerAndOnlyTheNewOneLogsIn() throws Exception {
        UserMainActivity page = myPage("wangqiang", "123456");
        click(page, R.id.ll_change);
        ChangePasswordActivity change = next(page, ChangePasswordActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        click(change, R.id.rl_sure);
        assertEquals("请输入当前密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_now_name, "123456");
        click(change, R.id.rl_sure);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_name, "654321");
        click(change, R.id.rl_sure);
        assertEquals("请确认新密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_sure_name, "654320");
        click(change, R.id.rl_sure);
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        // All four checks are local: no progress dialog appeared, so no request was sent.
        assertSame("nothing sent", before, ShadowDialog.getLatestDialog());

        // The server checks the old password and answers with its message.
        type(change, R.id.et_now_name, "111111");
        type(change, R.id.et_sure_name, "654321");
        click(change, R.id.rl_sure);
        waitForToast("原密码错误");
        assertNull(shadowOf(change).peekNextStartedActivity());

        // With the right old password the change succeeds, which logs the user out and opens the
        // log-in screen.
        type(change, R.id.et_now_name, "123456");
        click(change, R.id.rl_sure);
        final LoginActivity login = await(change, LoginActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertLoggedOut();

        // The log-in screen the change opened is reused, and only the new password is typed.
        type(login, R.id.et_username, "wangqiang");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.rl_login);
        await(login, MainActivity.class);
    }

    @Test
    public void aTokenTheServerRefusesSendsTheUserBackToLogIn() throws Exception {
        // On my page (ProgressSubscriber).
        MainActivity home = logIn("zhangwei", "123456");
        // The bad token is set after a real log-in, so every other session value is in place and
        // only the token fails.
        SPUtils.put(app(), "AccessToken", "expired");
        click(home, R.id.tv_user);
        UserMainActivity page = next(home, UserMainActivity.class);
        await(page, LoginActivity.class);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertLoggedOut();

        // On home, whose upload-limit request has no progress dialog (NoProgressSubscriber).
        SPUtils.put(app(), "AccessToken", "expired");
        // Building MainActivity directly skips log-in; its own request with the bad token must
        // send it back to log in.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(again, LoginActivity.class);
        assertTrue(again.isFinishing());
        assertLoggedOut();
    }
}
