package com.example.lala.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lala.activity.faxian.Bobao_xiangqActivity;
import com.example.lala.activity.faxian.Paihang_moreActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover tab (MainActivity → 发现): its four tabs, the ranking's "more" screen and
 * an article's detail; then the major tab's category types (文化 from 3, 科技 from 11).
 * Expectations are the seed's articles, ranked by clicks, newest first in the categories.
 */
public class DiscoverTest extends AppTest {

    private MainActivity main;

    @Before
    public void openDiscover() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts on the 发现 tab of a fresh MainActivity.
        click(main.findViewById(R.id.rb_pindao));
    }

    @Test
    public void tabsRankingMoreAndArticle() throws Exception {
        // 校园: the campus news, the flea market and the circle
        waitUntil(() -> screen(main).contains("食堂新窗口开业") && screen(main).contains("九成新台灯")
                && screen(main).contains("今天的晚霞"));
        String campus = screen(main);
        // Each tab's screen text is its rows joined by newlines, so a contains check also pins
        // their order.
        assertTrue(campus, campus.contains("图书馆延长开放\n2024-06-10 10:00\n1500人已读\n运动会报名开始\n"));
        assertTrue(campus, campus.contains("九成新台灯\n¥ 30\n2024-06-09 10:00\n"));
        assertTrue(campus, campus.contains("2024-06-10 10:00\n今天的晚霞\n12人参与\n"));

        // 娱乐: the day's top 3, then the week's; 影视, then 音乐
        tab(R.id.btn2);
        String day = "1\n暑期档电影推荐\n电影\n980人读过\n2\n校园歌手决赛\n音乐\n760人读过\n3\n新游试玩报告\n游戏\n430人读过\n";
        expect(R.id.rec_paihangban, day);
        expect(R.id.rec_leixing, "暑期档电影推荐\n2024-06-10 10:00\n980人已读\n经典老片重温\n2024-05-20 10:00\n1200人已读\n");
        // Both taps land before the first reply, and the ranking must end as the day's, the later
        // tap. Then it is tapped back to week.
        twice(shown(R.id.rgroup).findViewById(R.id.btn2), shown(R.id.rgroup).findViewById(R.id.btn1));   // week, day again
        expect(R.id.rec_paihangban, day);
        click(shown(R.id.rgroup).findViewById(R.id.btn2));
        // The week's top 3 differ from the day's only in third place (动漫社展览, 620).
        expect(R.id.rec_paihangban, "1\n暑期档电影推荐\n电影\n980人读过\n2\n校园歌手决赛\n音乐\n760人读过\n"
                + "3\n动漫社展览\n动漫\n620人读过\n");
        click(shown(R.id.fenlei2));
        expect(R.id.rec_leixing, "校园歌手决赛\n2024-06-10 10:00\n760人已读\n");
        // 游戏 (tapped at once after 影视), 动漫, 综艺: each lists its own articles
        twice(shown(R.id.fenlei1), shown(R.id.fenlei3));
        expect(R.id.rec_leixing, "新游试玩报告\n2024-06-10 10:00\n430人已读\n");
        click(shown(R.id.fenlei4));
        expect(R.id.rec_leixing, "动漫社展览\n2024-06-05 10:00\n620人已读\n");
        click(shown(R.id.fenlei5));
        expect(R.id.rec_leixing, "周末综艺速看\n2024-06-07 10:00\n540人已读\n");

        // 国际: the day's top 3, the week's, a category; 更多 shows the whole ranking
        tab(R.id.btn4);
        expect(R.id.rec_paihangban, "1\n交换生见闻\n欧洲\n640人读过\n2\n海外实习经验\n美洲\n520人读过\n"
                + "3\n草原志愿之旅\n非洲\n310人读过\n");
        expect(R.id.rec_leixing, "交换生见闻\n2024-06-10 10:00\n640人已读\n");
        click(shown(R.id.rgroup).findViewById(R.id.btn2));
        expect(R.id.rec_paihangban, "1\n留学申请指南\n大洋洲\n880人读过\n2\n亚洲游学记\n亚洲\n700人读过\n"
                + "3\n交换生见闻\n欧洲\n640人读过\n");
        // The category labels change with the tab: in 国际, fenlei3 reads 亚洲.
        assertEquals("亚洲", ((TextView) shown(R.id.fenlei3)).getText().toString());
        click(shown(R.id.fenlei3));
        expect(R.id.rec_leixing, "亚洲游学记\n2024-06-09 10:00\n700人已读\n");
        click(shown(R.id.more_paihang));
        final Paihang_moreActivity more = next(main, Paihang_moreActivity.class);
        final RecyclerView all = (RecyclerView) more.findViewById(R.id.rec_paihang);
        waitUntil(() -> all.getChildCount() > 1);
        assertTrue(screen(more), screen(more).startsWith("排行榜\n1\n留学申请指南\n大洋洲\n880人读过\n2\n亚洲游学记\n亚洲\n700人读过\n"));
        // Only bound rows show in the screen text, so the fifth and last row is scrolled in before
        // reading it.
        all.scrollToPosition(4);
        waitUntil(() -> screen(more).endsWith("5\n草原志愿之旅\n非洲\n310人读过\n"));
        assertEquals(5, all.getAdapter().getItemCount());

        // a row opens its article: title, date, clicks counted by this visit, introduction
        all.scrollToPosition(0);
        waitUntil(() -> screen(more).contains("1\n留学申请指南"));
        // Child 1 is ranking row 2, 亚洲游学记 with 700 clicks.
        all.getChildAt(1).performClick();
        final Bobao_xiangqActivity article = next(more, Bobao_xiangqActivity.class);
        waitUntil(() -> ((TextView) article.findViewById(R.id.bobao_biaoti)).length() > 0);
        // The visit counts as a click: 700 becomes 701.
        assertTrue(screen(article), screen(article).contains("亚洲游学记\n2024-06-09 10:00\n浏览\n701\n亚洲游学记，一起来看看\n"));
    }

    @Test
    public void majorCategoriesAskTheTypesOfTheirFamily() throws Exception {
        tab(R.id.btn3);
        String day = "1\n虚拟现实学习笔记\n虚拟现实\n544人读过\n2\n平面视觉学习笔记\n平面视觉\n396人读过\n"
                + "3\n食文化学习笔记\n食文化\n248人读过\n";
        expect(R.id.rec_paihangban, day);
        // In 文化 the first type is 3, so the list opens on 着装文化.
        expect(R.id.rec_leixing, "着装文化学习笔记\n2024-06-04 10:00\n211人已读\n");       // 着装文化 = type 3
        twice(shown(R.id.rgroup).findViewById(R.id.btn2), shown(R.id.rgroup).findViewById(R.id.btn1));   // week, day again
        expect(R.id.rec_paihangban, day);
        twice(shown(R.id.rbtn2), shown(R.id.rbtn4));                                  // 食文化, then 行文化
        // After 食文化, the 行文化 tap is the one that stays: type 6.
        expect(R.id.rec_leixing, "行文化学习笔记\n2024-06-07 10:00\n322人已读\n");       // 行文化 = 6
        click(shown(R.id.btn_keji));                                                  // back to the first: 人工智能 = 11
        assertEquals("人工智能", ((TextView) shown(R.id.rbtn1)).getText().toString());
        expect(R.id.rec_leixing, "人工智能学习笔记\n2024-06-03 10:00\n507人已读\n");
        // Index 7 in 科技 is type 18 (11 + 7).
        pick("环境方面", 7);                                                           // 11 + 7
        expect(R.id.rec_leixing, "环境方面学习笔记\n2024-06-01 10:00\n266人已读\n");
        // Switching the family keeps the checked button, so the type becomes that family's first
        // again, 3.
        click(shown(R.id.btn_wenhua));                                                // rbtn1 still checked: 3
        expect(R.id.rec_leixing, "着装文化学习笔记\n2024-06-04 10:00\n211人已读\n");
        // Index 7 in 文化 is type 10 (3 + 7).
        pick("运动文化", 7);                                                           // 3 + 7
        expect(R.id.rec_leixing, "运动文化学习笔记\n2024-06-02 10:00\n470人已读\n");
    }

    /** Opens the popup of the family's eight labels and taps the one at that index. */
    private void pick(String label, int index) throws Exception {
        click(shown(R.id.more_fenlei));
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        final RecyclerView grid = (RecyclerView) popup.getContentView().findViewById(R.id.rec_fenlei);
        // All eight labels must be laid out before one is read by index.
        waitUntil(() -> grid.getChildCount() == 8);
        TextView cell = (TextView) grid.getChildAt(index);
        assertEquals(label, cell.getText().toString());
        cell.performClick();
        // Choosing a label closes the popup.
        assertTrue(!popup.isShowing());
    }

    private void tab(int id) throws Exception {
        click(main.findViewById(R.id.group_faxian).findViewById(id));
    }

    /** Waits until the shown list of that id reads exactly so. */
    private void expect(final int list, final String text) throws Exception {
        // When the wait runs out, assertEquals repeats the check so the failure shows expected and
        // actual text.
        try {
            waitUntil(() -> texts(shown(list)).equals(text));
        } catch (AssertionError e) {
            assertEquals(text, texts(shown(list)));
        }
    }

    /** The view of that id the user sees (hidden tabs hold views of the same ids). */
    private View shown(int id) {
        // Searches depth first and returns the first shown match, so views of the same id in
        // hidden tabs never match.
        View v = find(main.getWindow().getDecorView(), id);
        assertTrue("no shown view " + id, v != null);
        return v;
    }

    private static View find(View v, int id) {
        // isShown is false if any ancestor is hidden, so a hidden subtree is skipped whole.
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
