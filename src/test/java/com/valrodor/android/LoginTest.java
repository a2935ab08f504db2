/*
 * Logs in against the stub server's seeded account: the right password reaches home and stores the
 * role and salesman values, and a wrong one shows the server's message as a toast.
 */
package com.valrodor.android;

import com.fz.utils.SPUtils;
import com.valrodor.android.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoginTest extends AppTest {

    @Test
    public void logInStoresTheTokenAndOpensHome() throws Exception {
        MainActivity home = logIn("zhangwei", "123456");
        assertNotNull(home);
        assertEquals("1", SPUtils.get(home, "Role_Judge", ""));
        assertEquals("张伟", SPUtils.get(home, "Salesman", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // Same setup as logIn, done by hand because no home screen follows to await.
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "CompanyNum", "100001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "zhangwei");
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.rl_login);
        waitForToast("账号或密码错误");
    }
}
