/*
 * Each test starts in openMine with the static login state and order list reset, then builds
 * MainActivity and switches to the mine tab. From there a test drives the screens by tapping views
 * and follows each activity started, using inherited helpers such as next, follow, waitUntil and
 * toast. Assertions read toasts, visible text and the in-process LalaServer: lastCode for the
 * codes it issued, log for the requests it saw, and its private db through reflection. The private
 * helpers at the end chain the user steps so that each returns on the screen the next step
 * expects.
 */
package com.example.lala.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lala.activity.mine.DingdanActivity;
import com.example.lala.activity.mine.GuangyuActivity;
import com.example.lala.activity.mine.KefuActivity;
import com.example.lala.activity.mine.LoginActivity;
import com.example.lala.activity.mine.MimaActivity;
import com.example.lala.activity.mine.YanzmActivity;
import com.example.lala.activity.mine.ZhuceActivity;
import com.example.lala.activity.mine.shezhi.Mima_xiugaiActivity;
import com.example.lala.activity.mine.shezhi.MineXinxiActivity;
import com.example.lala.activity.mine.shezhi.Name_xiugaiActivity;
import com.example.lala.activity.mine.shezhi.Phone_xiugaiActivity;
import com.example.lala.activity.mine.shezhi.Qianm_xiugaiActivity;
import com.example.lala.activity.mine.shezhi.ShezhiActivity;
import com.example.lala.activity.mine.shezhi.Yanzm_shezhiActivity;
import com.example.lala.server.LalaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account side of the app (MainActivity → 我的): login, logout and a restart;
 * register; profile; password change; orders; static pages. Then the rules they rest on: wrong
 * password, an existing phone, a wrong code, and orders of state 5 or more.
 * Seed: user 1 = 13800000000 / 123456 (小拉, 爱逛市集) with orders of states 1, 2, 3, 4, 2.
 */
public class AccountTest extends AppTest {

    /**
     * The seed account's phone, used both to log in and to read the last code the server issued.
     */
    private static final String PHONE = "13800000000";
    /**
     * The tests pause and resume this controller after another screen finishes, before reading the
     * mine screen again.
     */
    private ActivityController<MainActivity> mainCtl;
    private MainActivity main;

    @Before
    public void openMine() throws Exception {
        // Static state outlives a test, so it is reset here. Otherwise a login from an earlier
        // test would leave the mine screen in its logged-in layout.
        MineFragment.LOGINSTATE = MineFragment.LOGINSTATE_NOTLOGIN;
        // Also static; clearing it keeps orders loaded in an earlier test out of this one.
        MineFragment.dingdanList.clear();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is tapped.
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        click(main.findViewById(R.id.rb_mine));
    }

    @Test
    public void loginSurvivesRestartAndLogout() throws Exception {
        LoginActivity login = login(PHONE, "123456");
        // submit has already waited for this toast, so reading it here is not early.
        assertEquals("登录成功!", toast());
        assertTrue(login.isFinishing());
        assertEquals("小拉\n爱逛市集\n", texts(main.findViewById(R.id.denglu_true)));
        assertFalse(main.findViewById(R.id.denglu).isShown());

        // a restart: a fresh process state, the application created again, the app opened again
        MineFragment.LOGINSTATE = MineFragment.LOGINSTATE_NOTLOGIN;
        // The application's cached name and signature are cleared so the header cannot be filled
        // from memory after the restart.
        MyApplication app = (MyApplication) main.getApplication();
        app.setName(null);
        app.setGexing(null);
        // Runs the application's start-up again on the same object, together with the reset static
        // above.
        app.onCreate();
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        click(main.findViewById(R.id.rb_mine));
        // The header is filled without a new login, so the login outlives the cleared static and
        // application fields.
        assertEquals("小拉\n爱逛市集\n", texts(main.findViewById(R.id.denglu_true)));

        // logout resumes main before returning, so the header already reflects the logged-out
        // state.
        logout();
        assertTrue(main.findViewById(R.id.denglu).isShown());
        assertFalse(main.findViewById(R.id.denglu_true).isShown());
    }

    @Test
    public void registerThenLogin() throws Exception {
        // A number other than the seed account's, so registration can go through.
        final String phone = "13700000000";
        LoginActivity login = openLogin();
        login.findViewById(R.id.zhuce).performClick();
        ZhuceActivity zhuce = next(login, ZhuceActivity.class);
        ((EditText) zhuce.findViewById(R.id.phone)).setText(phone);
        YanzmActivity yanzm = after(zhuce, zhuce.findViewById(R.id.next), YanzmActivity.class).get();

        // 重新发送: a new code, then a countdown during which a tap sends nothing
        String first = LalaServer.lastCode(phone);
        // The resend label doubles as the countdown display.
        final TextView resend = (TextView) yanzm.findViewById(R.id.re_fasong);
        resend.performClick();
        // A label reading 50 to 59 shows the countdown has started.
        waitUntil(() -> resend.getText().toString().matches("5[0-9]"));
        String second = LalaServer.lastCode(phone);
        assertFalse(second.equals(first));
        // A second tap during the countdown. The sleep and the empty wait give any request it
        // might send time to reach the server before the codes are compared.
        click(resend);
        Thread.sleep(300);
        waitUntil(() -> true);
        // An unchanged code proves that the tap during the countdown sent nothing.
        assertEquals(second, LalaServer.lastCode(phone));

        ((EditText) yanzm.findViewById(R.id.yanzm)).setText(second);
        yanzm.findViewById(R.id.next).performClick();
        MimaActivity mima = next(yanzm, MimaActivity.class);
        ((EditText) mima.findViewById(R.id.mima)).setText("abc123");
        ((EditText) mima.findViewById(R.id.mima2)).setText("abc123");
        mima.findViewById(R.id.next).performClick();
        // The password screen finishes once the server answers, and only then is the toast read.
        waitUntil(mima::isFinishing);
        assertEquals("注册成功", toast());
        // Registration closes all three registration screens but leaves the login screen open, so
        // the new account logs in from there.
        assertTrue(yanzm.isFinishing() && zhuce.isFinishing() && !login.isFinishing());

        submit(login, phone, "abc123");
        assertEquals("登录成功!", toast());
        mainCtl.pause().resume();
        // A new account shows its phone where the seed account shows its name and signature.
        assertEquals(phone + "\n", texts(main.findViewById(R.id.denglu_true)));
        assertNoPasswordInTargets();
    }

    @Test
    public void profileChangesNameSignatureAndPhone() throws Exception {
        login(PHONE, "123456");
        ShezhiActivity shezhi = after(main, main.findViewById(R.id.shezhi), ShezhiActivity.class).get();
        ActivityController<MineXinxiActivity> xinxiCtl = after(shezhi, shezhi.findViewById(R.id.lin_xinxi), MineXinxiActivity.class);
        MineXinxiActivity xinxi = xinxiCtl.get();
        // Read before editing so the later assert shows each value changed.
        assertEquals("个人信息\n头像\n昵称\n小拉\n个性签名\n爱逛市集\n手机号\n13800000000\n", screen(xinxi));

        // Each edit waits for its screen to finish and for the success toast before the next one
        // starts.
        edit(xinxi, R.id.lin_name, Name_xiugaiActivity.class, "拉拉");
        edit(xinxi, R.id.lin_qianm, Qianm_xiugaiActivity.class, "天天向上");
        Phone_xiugaiActivity phone = after(xinxi, xinxi.findViewById(R.id.lin_phone), Phone_xiugaiActivity.class).get();
        ((EditText) phone.findViewById(R.id.mima)).setText("13700000001");
        // The code is read below under the current number PHONE, not the new one typed above.
        Yanzm_shezhiActivity yanzm = after(phone, phone.findViewById(R.id.huoqu), Yanzm_shezhiActivity.class).get();
        ((EditText) yanzm.findViewById(R.id.yanzm)).setText(LalaServer.lastCode(PHONE));
        yanzm.findViewById(R.id.next).performClick();
        waitUntil(yanzm::isFinishing);
        // Finishing the code screen also closes the phone screen that opened it.
        assertTrue(phone.isFinishing());

        // Resuming the info screen makes it show the new values. The preferences below show they
        // were also stored on the device under the keys name, gexing and mobilephone.
        xinxiCtl.pause().resume();
        assertEquals("个人信息\n头像\n昵称\n拉拉\n个性签名\n天天向上\n手机号\n13700000001\n", screen(xinxi));
        SharedPreferences user = xinxi.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals("拉拉 天天向上 13700000001", user.getString("name", "") + " " + user.getString("gexing", "")
                + " " + user.getString("mobilephone", ""));

        // the server kept them: logged out and in again with the new phone
        shezhi.findViewById(R.id.login_tuichu).performClick();
        mainCtl.pause().resume();
        // Logging in with the new number and the old password shows the server changed the phone,
        // not only the app's copy.
        login("13700000001", "123456");
        assertEquals("拉拉\n天天向上\n", texts(main.findViewById(R.id.denglu_true)));
    }

    @Test
    public void passwordChangeWithCode() throws Exception {
        login(PHONE, "123456");
        ShezhiActivity shezhi = after(main, main.findViewById(R.id.shezhi), ShezhiActivity.class).get();
        Mima_xiugaiActivity mima = after(shezhi, shezhi.findViewById(R.id.lin_mima), Mima_xiugaiActivity.class).get();
        // a wrong old password: refused, nothing said to be changed, the old one goes on working below
        Yanzm_shezhiActivity yanzm = changePassword(mima, "000000");
        // The refusal arrives asynchronously, so the test waits for any toast first.
        waitUntil(() -> toast() != null);
        // A refused old password surfaces as the same toast that a network failure shows.
        assertEquals("网络发生错误!", toast());
        assertFalse(yanzm.isFinishing() || mima.isFinishing());
        // Closed by hand so the second attempt starts a new code screen from the same password
        // screen.
        yanzm.finish();

        // With the right old password, the code screen finishes and takes the password screen with
        // it.
        yanzm = changePassword(mima, "123456");
        waitUntil(yanzm::isFinishing);
        assertEquals("修改成功！", toast());
        assertTrue(mima.isFinishing());

        shezhi.findViewById(R.id.login_tuichu).performClick();
        mainCtl.pause().resume();
        LoginActivity login = login(PHONE, "123456");
        // The old password now fails; the next login uses abcdef, the new password that
        // changePassword typed.
        assertEquals("账户或密码错误!", toast());
        submit(login, PHONE, "abcdef");
        assertEquals("登录成功!", toast());
        assertNoPasswordInTargets();
    }

    /** Passwords go in the requests' bodies, never in the targets that the server's access log keeps. */
    private static void assertNoPasswordInTargets() {
        String log = LalaServer.log.toString();
        // Also requires a login to appear in the log, so the negative match can't pass on an empty
        // log. (?s) lets .* cross the line breaks between entries.
        assertTrue(log, log.contains("app/login") && !log.matches("(?s).*[?&](pw|password|newpassword)=.*"));
    }

    @Test
    public void ordersByStateWithTheirProducts() throws Exception {
        login(PHONE, "123456");
        // Badges fill in after the order request returns, and waiting on one keeps them from being
        // read early.
        waitUntil(() -> badge(R.id.daifahuo).isShown());
        // With seed states 1, 2, 3, 4, 2, state 2 occurs twice and each other state once. That
        // gives "1 2 1 1" for the four labels in this order.
        assertEquals("1 2 1 1", badge(R.id.daifuk).getText() + " " + badge(R.id.daifahuo).getText() + " "
                + badge(R.id.daishouhuo).getText() + " " + badge(R.id.daipingjia).getText());

        DingdanActivity dingdan = after(main, main.findViewById(R.id.daifahuo), DingdanActivity.class).get();
        // Opening orders from a label preselects that state's tab.
        assertTrue(((RadioButton) dingdan.findViewById(R.id.dingdan_daifahuo)).isChecked());
        assertEquals("订单管理\n全部\n待付款\n待发货\n待收货\n待评价\n"
                + "待发货\n护手霜\nx1\n共\n1\n件商品　合计：¥\n19.00\n提醒卖家发货\n"
                + "待发货\n花果茶\nx3\n共\n3\n件商品　合计：¥\n101.00\n提醒卖家发货\n", screen(dingdan));

        click(dingdan.findViewById(R.id.dingdan_all));
        RecyclerView list = (RecyclerView) dingdan.findViewById(R.id.rec_dingdan);
        // All five seed orders appear under the all tab.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(screen(dingdan), screen(dingdan).contains("全部\n待付款\n待发货\n待收货\n待评价\n"
                + "待付款\n手账本\nx2\n多肉盆栽\nx1\n共\n3\n件商品　合计：¥\n85.00\n取消订单\n付款\n"));
        // The empty-list message stays hidden while there are orders.
        assertFalse(dingdan.findViewById(R.id.dingdan_no).isShown());
    }

    @Test
    public void staticPagesAndEntriesInDevelopment() throws Exception {
        click(main.findViewById(R.id.rb_zhuye));
        assertTrue(screen(main), screen(main).contains("主页\n欢迎来到拉拉校园市集\n"));
        click(main.findViewById(R.id.rb_huiyuan));
        assertTrue(screen(main), screen(main).contains("会员\n会员服务正在开发中\n"));
        click(main.findViewById(R.id.rb_mine));
        main.findViewById(R.id.lin_kefu).performClick();
        assertEquals("客服\n客服电话：400-123-4567\n服务时间：每天 9:00 - 21:00\n客服邮箱：service@lala.example\n"
                + "有任何问题，欢迎随时联系我们。\n", screen(next(main, KefuActivity.class)));
        main.findViewById(R.id.lin_guangyu).performClick();
        assertEquals("关于我们\nLala 校园集市\n版本 1.0\n为同学们提供校园集市、校园资讯和个人服务。\n",
                screen(next(main, GuangyuActivity.class)));
        // Each entry still in development answers with the same toast. The reset comes first so
        // the previous entry's toast can't satisfy the assert.
        for (int id : new int[]{R.id.lin_qiandao, R.id.lin_qianbao, R.id.lin_jifen, R.id.lin_yaoqing}) {
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals("正在开发中", toast());
        }
    }

    // ---- rules ----

    @Test
    public void wrongPasswordExistingPhoneAndWrongCodeAreRefused() throws Exception {
        LoginActivity login = login(PHONE, "654321");
        assertEquals("账户或密码错误!", toast());
        // A refused login leaves the login screen open and the static state logged out.
        assertFalse(login.isFinishing());
        assertEquals(MineFragment.LOGINSTATE_NOTLOGIN, MineFragment.LOGINSTATE);

        login.findViewById(R.id.zhuce).performClick();
        ZhuceActivity zhuce = next(login, ZhuceActivity.class);
        pull(zhuce.findViewById(R.id.next), 0);   // a tap with no phone: nothing is sent
        waitUntil(() -> true);
        ((EditText) zhuce.findViewById(R.id.phone)).setText("13900000000");
        // Cleared so the wait below sees only the toast from this tap.
        ShadowToast.reset();
        zhuce.findViewById(R.id.next).performClick();
        waitUntil(() -> toast() != null);
        // The test expects this number to be registered on the server already.
        assertEquals("该用户已存在,请重新输入！", toast());
        // After the refusal no next screen was started.
        assertEquals(null, shadowOf(zhuce).getNextStartedActivity());

        ((EditText) zhuce.findViewById(R.id.phone)).setText("13700000002");
        YanzmActivity yanzm = after(zhuce, zhuce.findViewById(R.id.next), YanzmActivity.class).get();
        ((EditText) yanzm.findViewById(R.id.yanzm)).setText("0" + LalaServer.lastCode("13700000002"));
        // The prefixed 0 makes a longer string, which can never equal the issued code.
        yanzm.findViewById(R.id.next).performClick();
        assertEquals("验证码错误！", toast());
        assertEquals(null, shadowOf(yanzm).getNextStartedActivity());
    }

    @Test
    public void ordersOfStateFiveOrMoreAreDropped() throws Exception {
        // the server holds order 1 (state 1) as state 5 and order 3 (state 3) as state 9
        Field db = LalaServer.class.getDeclaredField("db");
        // db is private and static on LalaServer, so reflection is used to edit the seeded orders
        // before the app asks for them.
        db.setAccessible(true);
        JSONArray orders = ((JSONObject) db.get(null)).getJSONArray("orders");
        orders.getJSONObject(0).put("state", "5");
        orders.getJSONObject(2).put("state", "9");

        login(PHONE, "123456");
        waitUntil(() -> badge(R.id.daifahuo).isShown());
        // With orders 1 and 3 moved to states 5 and 9, no state-1 or state-3 orders remain, so
        // those badges hide. The two state-2 orders and the one state-4 order give "2 1".
        assertFalse(badge(R.id.daifuk).isShown());
        assertFalse(badge(R.id.daishouhuo).isShown());
        assertEquals("2 1", badge(R.id.daifahuo).getText() + " " + badge(R.id.daipingjia).getText());

        DingdanActivity dingdan = after(main, main.findViewById(R.id.daifuk), DingdanActivity.class).get();
        // The pending-payment tab is now empty and shows the no-orders text.
        assertEquals("订单管理\n全部\n待付款\n待发货\n待收货\n待评价\n暂无订单\n", screen(dingdan));
        click(dingdan.findViewById(R.id.dingdan_all));
        // Three of the five orders remain under all, so orders of state 5 or more are left out
        // entirely rather than filed under some other tab.
        assertEquals(3, ((RecyclerView) dingdan.findViewById(R.id.rec_dingdan)).getAdapter().getItemCount());
        assertFalse(dingdan.findViewById(R.id.dingdan_no).isShown());
    }

    // ---- steps a user takes ----

    /** 我的 → 登录 (the user is logged out). */
    private LoginActivity openLogin() throws Exception {
        // Precondition: the mine screen must be in its logged-out layout.
        assertTrue(main.findViewById(R.id.denglu).isShown());
        main.findViewById(R.id.denglu).performClick();
        return next(main, LoginActivity.class);
    }

    /** Logs in from 我的 and comes back to it; the toast tells how it went. */
    private LoginActivity login(String phone, String pw) throws Exception {
        LoginActivity login = openLogin();
        submit(login, phone, pw);
        // main is resumed only after the login screen has its answer, so the header reads the new
        // state.
        mainCtl.pause().resume();
        waitUntil(() -> true);
        return login;
    }

    private static void submit(LoginActivity login, String phone, String pw) throws Exception {
        ((EditText) login.findViewById(R.id.zhanghao)).setText(phone);
        ((EditText) login.findViewById(R.id.mima)).setText(pw);
        // Reset before the tap so the wait below sees this login's toast, not an earlier one.
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        // Returns as soon as any toast shows, whether success or failure; callers assert which
        // one.
        waitUntil(() -> toast() != null);
    }

    /** Types the old password and abcdef as the new one, asks for a code and sends it on the code screen. */
    private static Yanzm_shezhiActivity changePassword(Mima_xiugaiActivity mima, String old) throws Exception {
        ((EditText) mima.findViewById(R.id.mima_jiu)).setText(old);
        ((EditText) mima.findViewById(R.id.mima)).setText("abcdef");
        Yanzm_shezhiActivity yanzm = after(mima, mima.findViewById(R.id.huoqu), Yanzm_shezhiActivity.class).get();
        ((EditText) yanzm.findViewById(R.id.yanzm)).setText(LalaServer.lastCode(PHONE));
        ShadowToast.reset();
        // Returns right after the tap. The caller waits for the outcome, which differs between a
        // right and a wrong old password.
        yanzm.findViewById(R.id.next).performClick();
        return yanzm;
    }

    /** 设置 → 退出登录, back on 我的. */
    private void logout() throws Exception {
        ShezhiActivity shezhi = after(main, main.findViewById(R.id.shezhi), ShezhiActivity.class).get();
        shezhi.findViewById(R.id.login_tuichu).performClick();
        // The settings screen finishes itself on logout, and resuming main then shows the
        // logged-out layout.
        assertTrue(shezhi.isFinishing());
        mainCtl.pause().resume();
    }

    /** Opens a row's edit screen, types the new text and saves. */
    private static void edit(Activity from, int row, Class<? extends Activity> cls, String text) throws Exception {
        // Works for any edit screen that uses the edit_text and xiugai ids, so the name and
        // signature screens alike.
        Activity edit = after(from, from.findViewById(row), cls).get();
        ((EditText) edit.findViewById(R.id.edit_text)).setText(text);
        edit.findViewById(R.id.xiugai).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("修改成功！", toast());
    }

    /** Taps the view and opens the screen it starts, at once or when the server has answered. */
    private static <T extends Activity> ActivityController<T> after(final Activity from, View tap, Class<T> cls)
            throws Exception {
        tap.performClick();
        return follow(from, cls);
    }

    /** The count badge over an order label (BadgeView sits beside its target). */
    private TextView badge(int label) {
        // Relies on the badge being the second child of the label's parent; a layout that moves it
        // breaks this lookup.
        return (TextView) ((ViewGroup) main.findViewById(label).getParent()).getChildAt(1);
    }
}
