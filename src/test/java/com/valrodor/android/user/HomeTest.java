/*
 * Exercises the home screen after log-in. The first test waits until AttachUploadNumber is stored,
 * taps each of the seven tiles to check the activity it starts, and checks that back must be
 * pressed twice to finish. The second test drives push broadcasts through JPushInterface and the
 * application. A received message stores the registration id and shows the dot, and opening a
 * notification starts MessageActivity and hides the dot. A new LoginActivity then reads the stored
 * id.
 */
package com.valrodor.android.user;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.fz.utils.SPUtils;
import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.BusinessMainActivity;
import com.valrodor.android.ui.client.activity.ClientQueryActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.login.LoginActivity;
import com.valrodor.android.ui.message.activity.MessageActivity;
import com.valrodor.android.ui.pay.activity.PayMainActivity;
import com.valrodor.android.ui.user.activity.UserMainActivity;
import com.valrodor.android.ui.visit.activity.HomeVisitActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: the upload limit, its tiles, leaving it, and the push dot. */
public class HomeTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeStoresTheUploadLimitOpensEachTileAndExitsOnTheSecondBack() throws Exception {
        // Removing the key first means the wait below only passes once the home screen has stored
        // the value afresh.
        SPUtils.remove(app(), "AttachUploadNumber");
        MainActivity home = logIn("zhangwei", "123456");
        waitFor("upload limit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "9".equals(SPUtils.get(app(), "AttachUploadNumber", ""));
            }
        });

        // tiles and screens are parallel arrays: the tile at index i must start the class at the
        // same index.
        int[] tiles = {R.id.tv_credit, R.id.tv_visit, R.id.tv_business, R.id.tv_pay, R.id.tv_client, R.id.tv_message, R.id.tv_user};
        Class<?>[] screens = {CreditMainActivity.class, HomeVisitActivity.class, BusinessMainActivity.class,
                PayMainActivity.class, ClientQueryActivity.class, MessageActivity.class, UserMainActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            // getNextStartedActivity consumes the started intent, so each pass of the loop sees
            // only the intent its own click produced.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // One ACTION_DOWN event is reused: the first press only toasts and keeps the activity, the
        // second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushStoresTheDeviceIdShowsTheDotAndOpeningItShowsMessages() throws Exception {
        MainActivity home = logIn("zhangwei", "123456");
        View dot = home.findViewById(R.id.iv_point);
        // Cleared after log-in, so the later DeviceId check can only pass if the message broadcast
        // stored the id.
        SPUtils.remove(app(), "DeviceId");
        assertEquals(View.GONE, dot.getVisibility());
        // A registration broadcast is not a message, so the dot stays hidden.
        JPushInterface.init(app());
        // The broadcast is handled on the main looper, which must be idled before the dot is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, dot.getVisibility());

        // setPackage limits the broadcast to this app's own receivers.
        app().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app().getPackageName()));
        ShadowLooper.idleMainLooper();
        String id = JPushInterface.getRegistrationID(app());
        assertEquals(id, SPUtils.get(app(), "DeviceId", ""));
        assertEquals(View.VISIBLE, dot.getVisibility());

        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(MessageActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, dot.getVisibility());

        // The next log-in signs with the stored id and sends it; the server checks the two agree.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // deviceID is private, so reflection reads the value LoginActivity loaded during setup.
        java.lang.reflect.Field deviceId = LoginActivity.class.getDeclaredField("deviceID");
        deviceId.setAccessible(true);
        assertEquals(id, deviceId.get(login));
        logIn("zhangwei", "123456");
    }
}
