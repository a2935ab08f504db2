/*
 * Covers the log-in screen and the screens it opens. An empty company number is refused; a padded
 * one is trimmed, saved under CompanyNum and returned with result code 777 to request 666. That
 * number is then used for log-in and prefilled on the next visit. Four taps on the screen root
 * open ChooseIpActivity, and the base URLs change only once every address part is filled. The
 * form's empty-field checks send nothing, and a refused connection both toasts and posts one
 * NetErrorEvent, which NetErrors collects.
 */
package com.valrodor.android.user;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.fz.utils.SPUtils;
import com.valrodor.android.AppTest;
import com.valrodor.android.R;
import com.valrodor.android.anychat.bean.NetErrorEvent;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.HttpManagerID;
import com.valrodor.android.ui.login.ChooseIpActivity;
import com.valrodor.android.ui.login.CompanyNumActivity;
import com.valrodor.android.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The log-in screen and what it opens: company number, server address, the form's checks. */
public class LoginSetupTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void companyNumberIsSavedReturnedAndPrefilled() throws Exception {
        // Removing CompanyNum makes the prefilled value at the end come only from this run.
        SPUtils.remove(app(), "CompanyNum");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_company_num);
        ShadowActivity.IntentForResult asked = shadowOf(login).peekNextStartedActivityForResult();
        assertEquals(666, asked.requestCode);
        CompanyNumActivity company = next(login, CompanyNumActivity.class);

        click(company, R.id.btn_sure);
        assertEquals("请输入企业编号", ShadowToast.getTextOfLatestToast());
        assertFalse(company.isFinishing());

        // The spaces around the number check trimming: " 100001 " is stored and returned as
        // "100001".
        type(company, R.id.et_num, " 100001 ");
        click(company, R.id.btn_sure);
        assertTrue(company.isFinishing());
        assertEquals(777, shadowOf(company).getResultCode());
        assertEquals("100001", SPUtils.get(app(), "CompanyNum", ""));
        // receiveResult hands the company screen's result intent to the log-in screen as the
        // answer to request 666.
        shadowOf(login).receiveResult(asked.intent, 777, shadowOf(company).getResultIntent());

        // The number came back to this screen: logging in works without opening it again.
        type(login, R.id.et_username, "zhangwei");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.rl_login);
        // The log-in answer arrives later, so the test waits until the screen has started an
        // activity.
        waitFor("home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        assertEquals("com.valrodor.android.MainActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A fresh LoginActivity that received no result shows the prefill comes from the saved
        // CompanyNum.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.ll_company_num);
        CompanyNumActivity prefilled = next(again, CompanyNumActivity.class);
        assertEquals("100001", ((EditText) prefilled.findViewById(R.id.et_num)).getText().toString());
    }

    @Test
    public void chooseIpSetsTheBaseUrlsAndRefusesAnIncompleteAddress() throws Exception {
        // Both URLs are set to a marker so the test can tell whether the chooser changed them.
        HttpManager.BASE_URL = "unset";
        HttpManagerID.BASE_URL = "unset";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Three taps on the root layout start nothing; only the fourth opens the chooser.
        for (int i = 0; i < 3; i++) {
            click(login, R.id.activity_login);
        }
        assertNull(shadowOf(login).peekNextStartedActivity());
        click(login, R.id.activity_login);
        ChooseIpActivity choose = next(login, ChooseIpActivity.class);

        // ocr points at the test server's /id/ path and is expected back in HttpManagerID.BASE_URL
        // unchanged.
        String ocr = "http://127.0.0.1:" + server.port() + "/id/";
        type(choose, R.id.ev_ip_first_paragraph, "127");
        type(choose, R.id.ev_ip_second_paragraph, "0");
        type(choose, R.id.ev_ip_third_paragraph, "0");
        type(choose, R.id.ev_ip_port, String.valueOf(server.port()));
        type(choose, R.id.ev_ocr, ocr);
        // With the fourth address part still empty, two toasts appear, the incomplete-address one
        // first and 请完整信息 latest, and both URLs keep the marker.
        click(choose, R.id.btn_all_confirmation);
        assertTrue(ShadowToast.showedToast("请输入完整的ip地址"));
        assertEquals("请完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        assertEquals("unset", HttpManager.BASE_URL);

        type(choose, R.id.ev_ip_fourth_paragraph, "1");
        click(choose, R.id.btn_all_confirmation);
        assertTrue(choose.isFinishing());
        assertEquals("http://127.0.0.1:" + server.port() + "/api/application/", HttpManager.BASE_URL);
        assertEquals(ocr, HttpManagerID.BASE_URL);
        // Logging in afterwards shows the built URL reaches the test server.
        logIn("zhangwei", "123456");
    }

    @Test
    public void emptyFieldsAreRefusedAndNothingIsSent() {
        // Clearing CompanyNum and UserName makes all three fields start empty, so each check fires
        // in turn.
        SPUtils.remove(app(), "CompanyNum");
        SPUtils.remove(app(), "UserName");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The latest dialog before any click is the reference for the check that no request
        // started.
        Dialog before = ShadowDialog.getLatestDialog();
        click(login, R.id.rl_login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "zhangwei");
        click(login, R.id.rl_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.rl_login);
        // The checks run in the order account, password, company number, and each click reports
        // only the first field still empty.
        assertEquals("请输入企业编号", ShadowToast.getTextOfLatestToast());
        // A request would have shown its progress dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void refusedConnectionToastsAndPostsNetErrorEvent() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket at once leaves a local port
        // that refuses connections.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int closedPort = socket.getLocalPort();
        socket.close();
        HttpManager.BASE_URL = "http://127.0.0.1:" + closedPort + "/api/application/";
        // Called right after BASE_URL changes, so the log-in below is sent to the closed port.
        HttpManager.DestroyInstance();
        NetErrors errors = new NetErrors();
        EventBus.getDefault().register(errors);
        try {
            SPUtils.put(app(), "CompanyNum", "100001");
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.et_username, "zhangwei");
            type(login, R.id.et_pwd, "123456");
            click(login, R.id.rl_login);
            waitForToast("网络中断，请检查您的网络状态");
            // Exactly one event arrives, carrying the same text as the toast.
            assertEquals("[网络中断，请检查您的网络状态]", errors.messages.toString());
            // The request's progress dialog was shown and must be dismissed once the connection
            // fails.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Unregistering in finally keeps this subscriber out of later tests even when an
            // assertion above fails.
            EventBus.getDefault().unregister(errors);
        }
    }

    public static class NetErrors {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void on(NetErrorEvent event) {
            messages.add(event.getMessage());
        }
    }
}
