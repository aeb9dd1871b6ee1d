/*
 * Robolectric tests of the app's start and the market home. They cover the welcome screen handing
 * over to MainActivity, the tab switching, and the state restored after recreation. They also
 * check the server-fed strips and where each link leads, then the newest list, the specials and
 * their comments. home waits for the asynchronously loaded parts of the market home, and fromHome
 * taps one of its links and returns the opened activity. The static helpers rows, text, row and
 * waitRows are shared by other tests through static imports. isExit is reset before each test
 * because the back-press test depends on its starting value.
 */
package com.example.lala.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lala.activity.shiji.FenleiActivity;
import com.example.lala.activity.shiji.Haitao_moreActivity;
import com.example.lala.activity.shiji.Miaosha_moreActivity;
import com.example.lala.activity.shiji.Miaosha_productActivity;
import com.example.lala.activity.shiji.New_moreActivity;
import com.example.lala.activity.shiji.PinglunActivity;
import com.example.lala.activity.shiji.Shangping_fenleiActivity;
import com.example.lala.activity.shiji.Zhuangti_moreActivity;
import com.example.lala.activity.shiji.Zhuanti_proActivity;
import com.example.lala.activity.shiji.dianpu.DianpuActivity;
import com.example.lala.activity.shiji.dianpu.ShangpingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the market home and its links, newest products, specials and their comments. */
public class MarketTest extends AppTest {

    @Before
    public void clearExitFlag() throws Exception {
        // MainActivity's isExit is static, so it is cleared before each test; a value left by an
        // earlier back press could otherwise make the first press exit.
        Field f = MainActivity.class.getDeclaredField("isExit");
        f.setAccessible(true);
        f.set(null, false);
    }

    /** MainActivity with the market home loaded (the featured special arrives last of the three). */
    private static MainActivity home() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView newest = (RecyclerView) main.findViewById(R.id.newday_recycleview);
        // The three parts load independently, so all three are waited for: the special's title, at
        // least one newest product, and the banner pager's adapter.
        waitUntil(() -> ((TextView) main.findViewById(R.id.zhuanti_title)).length() > 0
                && newest.getAdapter().getItemCount() > 0 && pager(main).getAdapter() != null);
        return main;
    }

    /** The screen a link of the market home opens. */
    private static <T extends Activity> T fromHome(int link, Class<T> cls) throws Exception {
        MainActivity main = home();
        main.findViewById(link).performClick();
        // The click queues the next activity's intent, and next is given that intent's source
        // activity.
        return next(main, cls);
    }

    private static ViewPager pager(MainActivity main) {
        // The ViewPager is the first child of the inforpager container, not that view itself.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.inforpager)).getChildAt(0);
    }

    /** The text of the view `id` in each row of the list, in adapter order. */
    static List<String> rows(RecyclerView rv, int id) {
        List<String> r = new ArrayList<>();
        // Loops over the adapter's count rather than the visible children, so rows outside the
        // screen are included too; row scrolls each one into view.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            r.add(text(row(rv, i), id));
        }
        return r;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has no bound view, so
        // the row is scrolled to first. Idling the main looper then lets the layout bind it.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void waitRows(final RecyclerView rv, final int n) throws Exception {
        // Waits for an exact count, so a page that is still loading or duplicated rows both keep
        // waiting.
        waitUntil(() -> rv.getAdapter().getItemCount() == n);
    }

    @Test
    public void startOpensMarketTabsSwitchBackTwiceExits() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // Advances the main looper's clock by two seconds so that delayed work posted by the
        // welcome screen runs before follow looks for MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<MainActivity> created = follow(welcome, MainActivity.class);
        final MainActivity main = created.get();
        assertTrue(welcome.isFinishing());
        waitUntil(() -> screen(main).contains("宿舍改造计划"));
        assertTrue(screen(main).contains("有新货"));

        String[][] tabs = {{"rb_pindao", "校园\n娱乐\n专业\n国际"}, {"rb_mine", "登录 / 注册"}, {"rb_zhuye", "欢迎来到拉拉校园市集"},
                {"rb_huiyuan", "会员服务正在开发中"}, {"rb_shiji", "宿舍改造计划"}};
        // Each tab must show its own marker text and none of the others', which proves only one
        // tab's content is visible at a time. The last tab is the market again.
        for (String[] tab : tabs) {
            main.findViewById(main.getResources().getIdentifier(tab[0], "id", main.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String s = screen(main);
            assertTrue(tab[0] + ": " + s, s.contains(tab[1]));
            for (String[] other : tabs) {
                if (other != tab) {
                    assertFalse(tab[0] + " shows " + other[1], s.contains(other[1]));
                }
            }
        }

        // recreated (as on a rotation) on 发现's 娱乐, with 优惠 chosen in the market: the restored
        // tabs and inner tabs are the ones switched, each shown alone
        main.findViewById(R.id.youhui).performClick();
        main.findViewById(R.id.rb_pindao).performClick();
        main.findViewById(R.id.group_faxian).findViewById(R.id.btn2).performClick();
        // recreate rebuilds the activity the way a rotation would. The inner tabs chosen before
        // it, 娱乐 in 发现 and 优惠 in the market, must come back.
        MainActivity again = created.recreate().get();
        // Each entry is a tab to tap and the expected tree of visible fragments: a parent's name
        // followed by the visible children of its own manager. The youxinhuo tap switches the
        // market's inner tab back.
        String[][] shownTabs = {{"rb_pindao", "FaxianFragment YuleFragment "}, {"rb_shiji", "ShijiFragment YouhuiFragment "},
                {"youxinhuo", "ShijiFragment YouxinhuoFragment "}, {"rb_mine", "MineFragment "}, {"rb_zhuye", "ZhuyeFragment "},
                {"rb_huiyuan", "HuiyuanFragment "}, {"rb_pindao", "FaxianFragment YuleFragment "}};
        for (String[] tab : shownTabs) {
            again.findViewById(again.getResources().getIdentifier(tab[0], "id", again.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab[0], tab[1], shown(again.getSupportFragmentManager()));
        }

        // The first back press only shows the toast and leaves the activity open. The second,
        // right after it, finishes it.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(again.isFinishing());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    /** The fragments shown in the manager, each followed by those it shows in its own. */
    private static String shown(FragmentManager fm) {
        String s = "";
        List<Fragment> all = fm.getFragments();                              // null while it holds none
        for (int i = 0; all != null && i < all.size(); i++) {
            Fragment f = all.get(i);
            // Hidden, detached or null entries are skipped, so the string lists only what is on
            // screen. The recursion into the child manager appends nested tabs after their parent,
            // e.g. "FaxianFragment YuleFragment ".
            if (f != null && f.isAdded() && !f.isHidden()) {
                s += f.getClass().getSimpleName() + " " + shown(f.getChildFragmentManager());
            }
        }
        return s;
    }

    @Test
    public void homeShowsServerDataStaticStripsAndLinks() throws Exception {
        MainActivity main = home();
        assertEquals(3, pager(main).getAdapter().getCount());                 // banners
        assertEquals("宿舍改造计划", text(main, R.id.zhuanti_title));
        assertEquals("小物件换新颜", text(main, R.id.zhuanti_jieshao));
        RecyclerView newest = (RecyclerView) main.findViewById(R.id.newday_recycleview);
        assertEquals(Arrays.asList("多肉盆栽", "手账本", "体脂秤", "保温杯", "木质小鹿", "棉麻抱枕"), rows(newest, R.id.name));
        assertEquals("¥ 22", text(row(newest, 0), R.id.jiage));
        // Each entry is a strip id, its expected item count and the text its first row starts
        // with.
        Object[][] strips = {{R.id.zhuanti1_recycleview, 3, "精选好物\n¥ 59"}, {R.id.haitao_recycleview, 4, "精选好物\n¥ 59"},
                {R.id.fenlei_recycleview, 8, "智能产品\n更多 >\n智能让生活更美好"}};
        for (Object[] strip : strips) {
            RecyclerView rv = (RecyclerView) main.findViewById((Integer) strip[0]);
            assertEquals(strip[1], rv.getAdapter().getItemCount());
            assertTrue(texts(row(rv, 0)), texts(row(rv, 0)).startsWith((String) strip[2]));
        }

        Object[][] links = {{R.id.lin_zhuanti, Zhuangti_moreActivity.class}, {R.id.lin_dianpu, DianpuActivity.class},
                {R.id.lin_fenlei, FenleiActivity.class}, {R.id.more_new, New_moreActivity.class},
                {R.id.more_xianshi, Miaosha_moreActivity.class}, {R.id.rel_miaosha, Miaosha_productActivity.class},
                {R.id.more_haitao, Haitao_moreActivity.class}, {R.id.zhuanti, Zhuanti_proActivity.class}};
        // getNextStartedActivity takes each intent off the queue, so every check sees the intent
        // of its own click.
        for (Object[] link : links) {
            main.findViewById((Integer) link[0]).performClick();
            assertEquals(((Class<?>) link[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The featured special is clicked again on its own, to read the id it passes: "1". The
        // second banner (index 1) passes "2".
        main.findViewById(R.id.zhuanti).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        ((ViewGroup) pager(main)).getChildAt(1).performClick();                  // the second banner
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(Zhuanti_proActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("2", banner.getStringExtra("id"));
        // The category strip's row 1 opens the product list with type 家居生活, the same category
        // CategoryTest opens from the grid.
        row((RecyclerView) main.findViewById(R.id.fenlei_recycleview), 1).performClick();   // a category row
        Intent row = shadowOf(main).getNextStartedActivity();
        assertEquals(Shangping_fenleiActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("家居生活", row.getStringExtra("type"));

        main.findViewById(R.id.youhui).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView youhui = (RecyclerView) main.findViewById(R.id.rec_youhui);
        // 优惠 replaces the market content: its list has 4 items, and the special's title is no
        // longer on screen.
        assertEquals(4, youhui.getAdapter().getItemCount());
        String s = screen(main);
        assertTrue(s, s.contains("优惠好物\n券后 ¥ 39\n¥ 69"));
        assertFalse(s.contains("宿舍改造计划"));
    }

    @Test
    public void newestProductOpensItsDetail() throws Exception {
        New_moreActivity more = fromHome(R.id.more_new, New_moreActivity.class);
        RecyclerView grid = (RecyclerView) more.findViewById(R.id.new_grid);
        // The newest screen lists 21 products. Row 1 is 手账本, whose detail shows price 25 and
        // taobao price 32.
        waitRows(grid, 21);
        assertEquals("¥ 22", text(row(grid, 0), R.id.jiage));
        assertEquals("空白内页", text(row(grid, 1), R.id.jieshao));
        row(grid, 1).performClick();
        final ShangpingActivity detail = next(more, ShangpingActivity.class);
        waitUntil(() -> ((TextView) detail.findViewById(R.id.shangping_name)).length() > 0);
        assertEquals("手账本", text(detail, R.id.shangping_name));
        assertEquals("¥ 25", text(detail, R.id.shangping_jiage));
        assertEquals("淘宝价 ¥ 32", text(detail, R.id.taobao_jiage));
        // the title bar shows the screen's title, and its back button closes the screen
        assertEquals("今日上新", text(more, R.id.title_text));
        more.findViewById(R.id.title_back).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void featuredSpecialShowsThreeCommentsThenAll() throws Exception {
        final Zhuanti_proActivity pro = fromHome(R.id.zhuanti, Zhuanti_proActivity.class);
        final RecyclerView comments = (RecyclerView) pro.findViewById(R.id.rec_pinglun);
        // The header and the comments come from separate answers, so both are waited for.
        waitUntil(() -> ((TextView) pro.findViewById(R.id.zhuanti_biaoti)).length() > 0
                && comments.getAdapter().getItemCount() > 0);
        assertEquals("宿舍改造计划", text(pro, R.id.zhuanti_biaoti));
        assertEquals("2024-06-09", text(pro, R.id.zhuanti_riqi));
        assertEquals("5条", text(pro, R.id.pinglun_shu));
        // The special page shows only the first three of its five comments; the count label reads
        // 5条.
        assertEquals(Arrays.asList("收纳盒真好用", "灯光很柔和", "求链接"), rows(comments, R.id.content));
        assertEquals("小美", text(row(comments, 0), R.id.name));

        pro.findViewById(R.id.pinglun_all).performClick();
        PinglunActivity all = next(pro, PinglunActivity.class);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.rec_pinglun);
        waitRows(list, 5);
        // The full comment screen lists all five, in the same order as the preview.
        assertEquals(Arrays.asList("小美", "阿杰", "晓晓", "小林", "大熊"), rows(list, R.id.name));
        assertEquals("桌面清爽多了", text(row(list, 4), R.id.content));
    }

    @Test
    public void specialListOpensTheTappedSpecial() throws Exception {
        Zhuangti_moreActivity more = fromHome(R.id.lin_zhuanti, Zhuangti_moreActivity.class);
        RecyclerView list = (RecyclerView) more.findViewById(R.id.rec_zhuanti);
        // The specials list holds the three seed specials. Tapping row 1 opens 毕业季礼物, whose page
        // reports 2 comments.
        waitRows(list, 3);
        assertEquals(Arrays.asList("宿舍改造计划", "毕业季礼物", "健康好习惯"), rows(list, R.id.title));
        assertEquals("送给同窗的心意", text(row(list, 1), R.id.jieshao));
        row(list, 1).performClick();
        final Zhuanti_proActivity pro = next(more, Zhuanti_proActivity.class);
        // The comment count and the title load separately, so both must be non-empty before
        // reading them.
        waitUntil(() -> ((TextView) pro.findViewById(R.id.pinglun_shu)).length() > 0
                && ((TextView) pro.findViewById(R.id.zhuanti_biaoti)).length() > 0);
        assertEquals("毕业季礼物", text(pro, R.id.zhuanti_biaoti));
        assertEquals("2条", text(pro, R.id.pinglun_shu));
    }
}
