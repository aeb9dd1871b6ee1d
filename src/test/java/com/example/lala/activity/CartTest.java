/*
 * Drives the app from MainActivity in Robolectric: open a product from the market's newest strip,
 * pick a style, add it to the cart, tick rows and read totals, log in, check out, manage
 * addresses, and read the replacement server's data back over HTTP. Each test starts from an
 * emptied static cart and address list, the logged-out state and a new MainActivity, after
 * AppTest's @Before has reseeded the server. The helpers at the bottom chain together: product,
 * then style, then addToCart make up cartOfTwo, which checkoutTwo builds on. Prices are changed by
 * reflection on the server's data before any product screen is opened.
 */
package com.example.lala.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lala.activity.mine.LoginActivity;
import com.example.lala.activity.shiji.dianpu.ShangpingActivity;
import com.example.lala.activity.shiji.jiaoye.DizhiActivity;
import com.example.lala.activity.shiji.jiaoye.Dizhi_bianjiActivity;
import com.example.lala.activity.shiji.jiaoye.GouwucheActivity;
import com.example.lala.activity.shiji.jiaoye.ZhifuActivity;
import com.example.lala.server.LalaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail, cart and checkout; the rules of totals, addresses and paying. */
@Config(qualifiers = "w360dp-h1000dp")
public class CartTest extends AppTest {
    /**
     * Host activity, rebuilt for each test; product() and login() both start from it.
     */
    private MainActivity main;

    @Before
    public void clear() {
        // Both lists are static, so items added in one test would otherwise still be there in the
        // next.
        GouwucheActivity.mGouwuList.clear();
        ZhifuActivity.mDizhiList.clear();
        // Buy now and checkout then answer "请先登录！" until login() runs.
        MineFragment.LOGINSTATE = MineFragment.LOGINSTATE_NOTLOGIN;
        // setup() takes the activity through create, start and resume, so its views exist.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 手账本 from the market's newest strip: info, styles and their price, recommended products, cart, buy now. */
    @Test
    public void productDetail() throws Exception {
        // Index 1 is the second row of the newest strip.
        ShangpingActivity sp = product(1);
        // startsWith, because more of the screen follows the first two recommended products.
        assertTrue(screen(sp).startsWith("商品详情\n手账本\n¥ 25\n淘宝价 ¥ 32\n空白内页\n快递 ¥ 5\n选择款式\nA5\nA6\n"
                + "推荐商品\n跳绳\n¥ 15\n收纳盒\n¥ 29\n"));
        RecyclerView tuijian = sp.findViewById(R.id.rec_tuijian);
        // Counts the adapter's items, so this holds however many rows are laid out.
        assertEquals(6, tuijian.getAdapter().getItemCount());
        // Picking the second style (A6) changes the shown price from 25 to 19.
        style(sp, 1);
        assertEquals("¥ 19", text(sp.findViewById(R.id.shangping_jiage)));
        sp.findViewById(R.id.jiaru).performClick();
        // The toast is read right after the click with no waiting, so adding to the cart shows it
        // during the click itself.
        assertEquals("已加入购物车", toast());
        sp.findViewById(R.id.gouwuche).performClick();
        // The cart opened from this product's icon lists one line: style A6, price 19, quantity 1.
        assertEquals("手账本\n款式：A6\n¥ 19\n1\n", texts(next(sp, GouwucheActivity.class).findViewById(R.id.rec_gouwuche)));

        sp.findViewById(R.id.goumai).performClick();
        assertEquals("请先登录！", toast());
        // assertNull proves that the refused buy queued no new screen.
        assertNull(shadowOf(sp).getNextStartedActivity());
        login();
        sp.findViewById(R.id.goumai).performClick();
        // On checkout the price loses its ¥ and the quantity reads "x 1".
        assertEquals("手账本\nA6\n19\nx 1\n", texts(next(sp, ZhifuActivity.class).findViewById(R.id.rec_shangping)));

        // The recommended product's details come from the server, so the new screen's text is
        // waited for.
        tuijian.getChildAt(0).performClick();
        ShangpingActivity other = next(sp, ShangpingActivity.class);
        waitUntil(() -> screen(other).startsWith("商品详情\n跳绳\n¥ 15\n"));
    }

    /** Two products into the market's cart: tick, + and − (never below 1), select all, total; checkout asks for login. */
    @Test
    public void cart() throws Exception {
        addToCart(style(product(1), 1));   // 手账本 A6: 19 + shipping 5
        addToCart(product(0));             // 多肉盆栽: 22 + shipping 8
        ((RadioButton) main.findViewById(R.id.rb_shiji)).setChecked(true);
        // The cart icon is on the market tab, hence the rb_shiji switch just before.
        main.findViewById(R.id.gouwuche).performClick();
        GouwucheActivity cart = next(main, GouwucheActivity.class);
        RecyclerView rows = cart.findViewById(R.id.rec_gouwuche);
        View total = cart.findViewById(R.id.all_jiage);
        assertEquals("手账本\n款式：A6\n¥ 19\n1\n多肉盆栽\n款式：单盆\n¥ 22\n1\n", texts(rows));
        // No row is ticked yet, so the total starts at 0.
        assertTrue(screen(cart).endsWith("全选\n共2件\n合计：¥\n0\n结算\n"));

        // Only row 1 ticked: 22 + 8 shipping = 30.0.
        tap(rows, 1, R.id.sel_box);
        assertEquals("30.0", text(total));
        // Row 0 added: 30 + 19 + 5 = 54.0.
        tap(rows, 0, R.id.sel_box);
        assertEquals("54.0", text(total));
        // Quantity 2 on row 0 adds one more 19 but no second shipping: 73.0.
        tap(rows, 0, R.id.jiayi);
        assertEquals("73.0", text(total));
        // Three taps from quantity 2: the first goes to 1, the other two leave it at 1.
        for (int i = 0; i < 3; i++) {
            tap(rows, 0, R.id.jianyi);
        }
        assertEquals("1", text(rows.getChildAt(0).findViewById(R.id.cishu)));
        assertEquals("54.0", text(total));
        // Unticking row 1 removes its 30: 24.0.
        tap(rows, 1, R.id.sel_box);
        assertEquals("24.0", text(total));
        ((CheckBox) cart.findViewById(R.id.check_all)).setChecked(true);
        // The row boxes follow select-all only after the looper runs, so wait for the second row's
        // box.
        waitUntil(() -> ((CheckBox) rows.getChildAt(1).findViewById(R.id.sel_box)).isChecked());
        assertEquals("54.0", text(total));
        ((CheckBox) cart.findViewById(R.id.check_all)).setChecked(false);
        assertEquals("0.0", text(total));

        // Without login, checkout only toasts; nothing is started.
        cart.findViewById(R.id.shangping_jiesuan).performClick();
        assertEquals("请先登录！", toast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    /**
     * Logged in, checkout from the cart: items, count, shipping, total, the default address; add, edit, delete and
     * choose addresses; the order would name the chosen one; paying without WeChat sends nothing.
     */
    @Test
    public void checkout() throws Exception {
        login();
        // The controller is kept so that pause/resume can make checkout refresh the shown address.
        ActivityController<ZhifuActivity> zc = checkoutTwo();
        ZhifuActivity zf = zc.get();
        // Shipping is 5 + 8 = 13.0 and the total is 19 + 5 + 22 + 8 = 54.0; the first seeded
        // address is shown.
        assertEquals("订单\n小拉\n13800000000\n学府路1号3栋201\n手账本\nA6\n19\nx 1\n多肉盆栽\n单盆\n22\nx 1\n"
                + "运费：¥\n13.0\n共2件\n合计：¥\n54.0\n付款\n", screen(zf));

        zf.findViewById(R.id.mydizhi).performClick();
        ActivityController<DizhiActivity> dc = follow(zf, DizhiActivity.class);
        RecyclerView rows = dc.get().findViewById(R.id.rec_dizhi);
        String row1 = "小拉\n13800000000\n学府路1号3栋201\n默认地址\n编辑\n删除\n";
        // Both rows carry the "默认地址" text; only the first row's box is ticked.
        assertEquals(row1 + "小拉\n13800000000\n图书馆东门快递点\n默认地址\n编辑\n删除\n", texts(rows));
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.sel_box)).isChecked());
        Method id = ZhifuActivity.class.getDeclaredMethod("getdizhi_id");   // read by the order request only
        id.setAccessible(true);
        // Id "1" belongs to the shown first address.
        assertEquals("1", id.invoke(zf));

        dc.get().findViewById(R.id.add_dizhi).performClick();
        Dizhi_bianjiActivity add = next(dc.get(), Dizhi_bianjiActivity.class);
        save(add, "阿拉", "13700000000", "学府路3号");
        // The edit screen finishes only once the save has gone through.
        waitUntil(add::isFinishing);
        assertEquals("添加成功！", toast());
        // Pause and resume make the list reload; the new address appears last.
        dc.pause().resume();
        waitUntil(() -> texts(rows).endsWith("阿拉\n13700000000\n学府路3号\n默认地址\n编辑\n删除\n"));

        // Row 2 is the address just added; the edit screen opens filled with its text.
        tap(rows, 2, R.id.bianji);
        Dizhi_bianjiActivity edit = next(dc.get(), Dizhi_bianjiActivity.class);
        assertEquals("学府路3号", text(edit.findViewById(R.id.dizhi)));
        save(edit, "阿拉", "13700000000", "学府路3号2栋");
        waitUntil(edit::isFinishing);
        assertEquals("修改成功！", toast());

        // Deleting 图书馆东门快递点 shrinks ZhifuActivity's static list to 2, which is what the wait
        // watches.
        tap(rows, 1, R.id.shanchu);
        waitUntil(() -> ZhifuActivity.mDizhiList.size() == 2);
        dc.pause().resume();
        String row4 = "阿拉\n13700000000\n学府路3号2栋\n默认地址\n编辑\n删除\n";
        waitUntil(() -> texts(rows).equals(row1 + row4));
        // Confirms on the server that the delete and the edit are both stored.
        JSONArray left = server("app/shop/cart/pay/address?userId=1").getJSONArray("address");
        assertEquals(2, left.length());
        assertEquals("学府路3号2栋", left.getJSONObject(1).getString("address"));

        // Ticking the new address and going back makes checkout show it after resume; the order
        // would name id 4.
        tap(rows, 1, R.id.sel_box);
        dc.get().finish();
        zc.pause().resume();
        assertTrue(screen(zf).startsWith("订单\n阿拉\n13700000000\n学府路3号2栋\n"));
        assertEquals("4", id.invoke(zf));

        // No WeChat client exists under Robolectric, so paying ends with this toast.
        zf.findViewById(R.id.fukuan).performClick();
        assertEquals("请先安装微信客户端！", toast());
        // The sleep lets any request reach the server before the checks: the order count stays 5
        // and the first address is still the default.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(5, server("app/person/indent?userId=1").getJSONArray("shop").length());
        assertEquals("1", server("app/shop/cart/pay/address?userId=1").getJSONArray("address")
                .getJSONObject(0).getString("is_default"));

        // the shown address edited: back at checkout, its new text
        zf.findViewById(R.id.mydizhi).performClick();
        // Editing the address now shown on checkout; after resume checkout shows its new text.
        dc = follow(zf, DizhiActivity.class);
        tap(dc.get().findViewById(R.id.rec_dizhi), 1, R.id.bianji);
        Dizhi_bianjiActivity shown = next(dc.get(), Dizhi_bianjiActivity.class);
        save(shown, "阿拉", "13700000000", "学府路3号2栋101");
        waitUntil(shown::isFinishing);
        dc.get().finish();
        zc.pause().resume();
        assertTrue(screen(zf).startsWith("订单\n阿拉\n13700000000\n学府路3号2栋101\n"));

        // the shown (ticked) address deleted: checkout shows the one left, which the order names; ticking it works
        zf.findViewById(R.id.mydizhi).performClick();
        // next rather than follow, since this list screen is never resumed.
        RecyclerView last = next(zf, DizhiActivity.class).findViewById(R.id.rec_dizhi);
        // Deleting the ticked address; checkout falls back to the one left, id "1".
        tap(last, 1, R.id.shanchu);
        waitUntil(() -> ZhifuActivity.mDizhiList.size() == 1);
        zc.pause().resume();
        assertTrue(screen(zf).startsWith("订单\n小拉\n13800000000\n学府路1号3栋201\n"));
        assertEquals("1", id.invoke(zf));
        tap(last, 0, R.id.sel_box);
        assertTrue(((CheckBox) last.getChildAt(0).findViewById(R.id.sel_box)).isChecked());
    }

    /** Cart and checkout totals: shipping once a line whatever the quantity, rounded to two decimals. */
    @Test
    public void totals() throws Exception {
        // Prices are set before the products open, so the screens load these values.
        price("7", "702", "3.333");   // 手账本 A6
        price("15", "1501", "12.5");  // 多肉盆栽
        login();
        GouwucheActivity cart = cartOfTwo();
        RecyclerView rows = cart.findViewById(R.id.rec_gouwuche);
        // Row 0 goes to quantity 3 and row 1 to quantity 2.
        tap(rows, 0, R.id.jiayi);
        tap(rows, 0, R.id.jiayi);
        tap(rows, 1, R.id.jiayi);
        // 3 × 3.333 + 5 + 2 × 12.5 + 8 = 47.999
        assertEquals("48.0", text(cart.findViewById(R.id.all_jiage)));
        cart.findViewById(R.id.shangping_jiesuan).performClick();
        // 3 + 2 makes 5 items; shipping is still 5 + 8 = 13.0.
        assertTrue(screen(next(cart, ZhifuActivity.class)).endsWith("运费：¥\n13.0\n共5件\n合计：¥\n48.0\n付款\n"));
    }

    /** Saving an address, new or edited, with any field empty says so and sends nothing. */
    @Test
    public void addressNeedsEveryField() throws Exception {
        login();
        ActivityController<ZhifuActivity> zc = checkoutTwo();
        zc.get().findViewById(R.id.mydizhi).performClick();
        DizhiActivity dizhi = follow(zc.get(), DizhiActivity.class).get();
        // Runs 0–2 leave name, phone, then address empty on a new address; run 3 edits the first
        // address with an empty name (3 % 3 = 0).
        for (int empty = 0; empty < 4; empty++) {
            if (empty < 3) {
                dizhi.findViewById(R.id.add_dizhi).performClick();
            } else {   // editing the first address
                tap(dizhi.findViewById(R.id.rec_dizhi), 0, R.id.bianji);
            }
            Dizhi_bianjiActivity a = next(dizhi, Dizhi_bianjiActivity.class);
            String[] v = {"阿拉", "13700000000", "学府路3号"};
            v[empty % 3] = "";
            // Clears the toasts, so the next check sees only this save's message.
            ShadowToast.reset();
            save(a, v[0], v[1], v[2]);
            assertEquals("请填写全部内容！", toast());
            // Gives a wrongly sent request time to finish the screen before checking that it stays
            // open.
            Thread.sleep(100);
            waitUntil(() -> true);
            assertFalse(a.isFinishing());
        }
        // Still the two seeded addresses, and the failed edit left the first one's name unchanged.
        JSONArray saved = server("app/shop/cart/pay/address?userId=1").getJSONArray("address");
        assertEquals(2, saved.length());
        assertEquals("小拉", saved.getJSONObject(0).getString("consignee"));
    }

    // ---- a user's steps ----

    /** Taps the market's newest strip at that place; waits for the product screen. */
    private ShangpingActivity product(int index) throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_shiji)).setChecked(true);
        RecyclerView newest = main.findViewById(R.id.newday_recycleview);
        // The strip fills only after the server answers, so wait until the row at that index
        // exists.
        waitUntil(() -> newest.getChildCount() > index);
        newest.getChildAt(index).performClick();
        ShangpingActivity sp = next(main, ShangpingActivity.class);
        RecyclerView styles = sp.findViewById(R.id.rec_yangshi);
        RecyclerView tuijian = sp.findViewById(R.id.rec_tuijian);
        // Styles, recommendations and the name each fill in after the server answers.
        waitUntil(() -> styles.getChildCount() > 0 && tuijian.getChildCount() > 0);
        waitUntil(() -> text(sp.findViewById(R.id.shangping_name)).length() > 0);
        return sp;
    }

    /**
     * Taps the style row's R.id.text view; returns sp so calls can chain.
     */
    private static ShangpingActivity style(ShangpingActivity sp, int index) {
        tap(sp.findViewById(R.id.rec_yangshi), index, R.id.text);
        return sp;
    }

    private static ShangpingActivity addToCart(ShangpingActivity sp) {
        sp.findViewById(R.id.jiaru).performClick();
        return sp;
    }

    /**
     * 13800000000 / 123456 is the seeded account; the login screen finishing means the login has
     * succeeded.
     */
    private void login() throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        // The login button exists only once the Mine tab's view is shown.
        waitUntil(() -> main.findViewById(R.id.denglu) != null);
        main.findViewById(R.id.denglu).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.zhanghao)).setText("13800000000");
        ((TextView) login.findViewById(R.id.mima)).setText("123456");
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
    }

    /** 手账本 (A6) and 多肉盆栽 into the cart, opened from the product screen's icon, all ticked. */
    private GouwucheActivity cartOfTwo() throws Exception {
        addToCart(style(product(1), 1));
        ShangpingActivity sp = addToCart(product(0));
        sp.findViewById(R.id.gouwuche).performClick();
        GouwucheActivity cart = next(sp, GouwucheActivity.class);
        ((CheckBox) cart.findViewById(R.id.check_all)).setChecked(true);
        waitUntil(() -> true);
        return cart;
    }

    /** Checkout of cartOfTwo(); waits for the addresses. */
    private ActivityController<ZhifuActivity> checkoutTwo() throws Exception {
        GouwucheActivity cart = cartOfTwo();
        cart.findViewById(R.id.shangping_jiesuan).performClick();
        ActivityController<ZhifuActivity> zc = follow(cart, ZhifuActivity.class);
        // The address arrives from the server after the screen opens.
        waitUntil(() -> text(zc.get().findViewById(R.id.dizhi_name)).length() > 0);
        return zc;
    }

    private static void save(Dizhi_bianjiActivity a, String name, String phone, String dizhi) {
        ((TextView) a.findViewById(R.id.name)).setText(name);
        ((TextView) a.findViewById(R.id.phone)).setText(phone);
        ((TextView) a.findViewById(R.id.dizhi)).setText(dizhi);
        a.findViewById(R.id.baocun).performClick();
    }

    /**
     * getChildAt counts laid-out rows only, so the row must be on screen; the tall screen config
     * leaves room for the lists used here.
     */
    private static void tap(View list, int row, int id) {
        ((RecyclerView) list).getChildAt(row).findViewById(id).performClick();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Sets a style's price in the server's data (the seed has only whole prices). */
    private static void price(String product, String type, String value) throws Exception {
        // Reads the server's static data and edits it in place, so its later answers carry the new
        // price.
        Field f = LalaServer.class.getDeclaredField("db");
        f.setAccessible(true);
        JSONArray products = ((JSONObject) f.get(null)).getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONArray types = products.getJSONObject(i).getJSONArray("type");
            for (int j = 0; j < types.length(); j++) {
                // Ids are compared as strings; every style that matches is set.
                if (products.getJSONObject(i).getString("id").equals(product) && types.getJSONObject(j).getString("id").equals(type)) {
                    types.getJSONObject(j).put("commodity_price", value);
                }
            }
        }
    }

    /** What the server holds now. */
    private static JSONObject server(String path) throws Exception {
        // A plain GET to the replacement server's host; the "\\A" delimiter reads the whole body
        // as one token.
        try (InputStream in = new URL("http://www.shop.example/" + path).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
