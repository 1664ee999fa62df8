/*
 * Tests that MainActivity opens only with a non-empty Api.TOKEN, and that LoginActivity stores a
 * new token and returns to MainActivity. With a token, the four tabs are fragments tagged "tab0"
 * to "tab3", shown and hidden rather than replaced. Without one, MainActivity finishes and starts
 * the login screen. Login posts mobile and passwd, and saves the token in Hawk, Api.TOKEN and App.
 */
package com.talrorio.waimaibiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.biz.httputils.App;
import com.orhanobut.hawk.Hawk;
import com.talrorio.waimaibiz.Net;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.fragment.MineFragment;
import com.talrorio.waimaibiz.fragment.OrderCustomerFragment;
import com.talrorio.waimaibiz.fragment.OrderListFragment;
import com.talrorio.waimaibiz.fragment.OrderMangerFragment;
import com.talrorio.waimaibiz.model.Api;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    @Rule
    public final TestRule net = Net.rule();

    @Test
    public void withTokenShowsFourTabsSwitchedByShowAndHide() throws Exception {
        Api.TOKEN = "t1";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Net.flush();
        assertTrue(tab(activity, 0) instanceof OrderMangerFragment);
        // Shop info is not requested at start, only once the mine tab is first shown.
        assertNull(Net.last("biz/v3/shop/shop/info"));

        int[] ids = {R.id.tv_tab_list, R.id.tv_tab_customer, R.id.tv_tab_mine, R.id.tv_tab_manager};
        Class<?>[] types = {OrderListFragment.class, OrderCustomerFragment.class, MineFragment.class, OrderMangerFragment.class};
        for (int t = 0; t < ids.length; t++) {
            activity.findViewById(ids[t]).performClick();
            Net.flush();
            // The buttons map to tabs shifted by one: list shows tab1, customer shows tab2, mine
            // shows tab3, and manager shows tab0.
            int shown = (t + 1) % 4;
            assertTrue(types[t].isInstance(tab(activity, shown)));
            for (int i = 0; i < 4; i++) {
                // Tabs other than the shown one are either not created yet (null) or hidden.
                assertEquals(i != shown, tab(activity, i) == null || tab(activity, i).isHidden());
                // ids[(i + 3) % 4] is the button for tab i. For example, tab 0 maps to ids[3], the
                // manager button, and only the shown tab's button is selected.
                assertEquals(i == shown, activity.findViewById(ids[(i + 3) % 4]).isSelected());
            }
        }
        // Showing the mine tab once in this loop triggers exactly one shop info request.
        assertEquals(1, Net.count("biz/v3/shop/shop/info"));
    }

    /**
     * Returns null until the fragment for that tab has been added.
     */
    private static Fragment tab(MainActivity activity, int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + i);
    }

    @Test
    public void withoutTokenOpensLogin() {
        // An empty string counts as logged out.
        Api.TOKEN = "";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginKeepsTokenAndOpensMain() throws Exception {
        Net.answer("biz/account/login", "{\"token\":\"tok9\"}");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret1");
        activity.findViewById(R.id.bt_login).performClick();
        Net.flush();

        assertEquals("13800000000", Net.data("biz/account/login").getString("mobile"));
        assertEquals("secret1", Net.data("biz/account/login").getString("passwd"));
        // All three token stores must agree with the token returned by the login reply.
        assertEquals("tok9", Hawk.get("token", ""));
        assertEquals("tok9", Api.TOKEN);
        assertEquals("tok9", App.getTOKEN());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The mobile is checked before the password. After the flush, the login endpoint has still
     * received nothing.
     */
    @Test
    public void loginWithAnEmptyFieldToastsAndSendsNothing() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000000");
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals("密码为空", ShadowToast.getTextOfLatestToast());
        Net.flush();
        assertNull(Net.last("biz/account/login"));
    }
}
