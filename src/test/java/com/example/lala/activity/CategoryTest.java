/*
 * Robolectric tests of the category list screen, opened from the category grid's 家居生活 cell. The
 * fields list and grid are set only by openHome, so every test calls it first, and sortBy, arrow
 * and pull then work on that screen. sortBy taps a sort button and checks that the list empties
 * before the server's answer refills it. pull drags the refresh layout from the top or bottom edge
 * to reload page 0 or to ask for the next page. Row texts are read with rows and waitRows, the
 * static helpers shared from MarketTest.
 */
package com.example.lala.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.shiji.FenleiActivity;
import com.example.lala.activity.shiji.Shangping_fenleiActivity;
import com.example.lala.server.LalaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.lala.activity.MarketTest.rows;
import static com.example.lala.activity.MarketTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Categories → the category's product list (sorts, price direction, pull to refresh, pages of 6),
 * and the rules it rests on. 家居生活 holds 收纳盒 (29, 540 sold, 05-02), 棉麻抱枕 (45, 260, 06-05),
 * 香薰蜡烛 (35, 410, 04-18) in the seed.
 */
public class CategoryTest extends AppTest {

    /**
     * The product list screen opened by the latest openHome; null until then.
     */
    private Shangping_fenleiActivity list;
    private RecyclerView grid;

    /** FenleiActivity → taps 家居生活 → the product list, first page loaded. */
    private void openHome(int rows) throws Exception {
        FenleiActivity fenlei = Robolectric.buildActivity(FenleiActivity.class).setup().get();
        GridView categories = (GridView) fenlei.findViewById(R.id.fenlei_grid);
        // Checks the label first, so a change in the category order fails here rather than opening
        // the wrong list.
        assertEquals("家居生活", ((TextView) categories.getChildAt(1)).getText().toString());
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        list = next(fenlei, Shangping_fenleiActivity.class);
        grid = (RecyclerView) list.findViewById(R.id.rec_shangping);
        // Row counts come from the server asynchronously, so the test waits for the first page's
        // size instead of reading rows at once.
        waitRows(grid, rows);
    }

    /** Taps a sort button and scrolls at once; the list empties and refills from the server. */
    private List<String> sortBy(int id, int rows) throws Exception {
        list.findViewById(id).performClick();
        // The adapter must already be empty right after the tap, before any server answer arrives.
        assertEquals(0, grid.getAdapter().getItemCount());
        // The scroll happens while the list is empty, and the refill must still arrive with the
        // expected row count.
        grid.scrollBy(0, -2000);
        waitRows(grid, rows);
        return rows(grid, R.id.jieshao);
    }

    private int arrow() {
        // Reads which drawable resource the arrow ImageView was built from, so it can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) list.findViewById(R.id.order4)).getDrawable()).getCreatedFromResId();
    }

    /** Scrolls the grid to the edge, then drags its refresh layout: positive dy pulls down, negative up. */
    private void pull(int dy) {
        View layout = list.findViewById(R.id.nestlayou);
        // Load-more needs the last row in view and refresh needs the first, so the grid moves to
        // that edge before the drag.
        grid.scrollToPosition(dy > 0 ? 0 : grid.getAdapter().getItemCount() - 1);   // to the edge first
        // Runs the pending scroll on the main looper, so the grid is at the edge when the drag
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        pull(layout, dy);
    }

    @Test
    public void categoryListSortsRefreshesAndEnds() throws Exception {
        openHome(3);
        // The default order is the seed order.
        assertEquals(Arrays.asList("收纳盒", "棉麻抱枕", "香薰蜡烛"), rows(grid, R.id.jieshao));
        // Sales order: 540 > 410 > 260 gives 收纳盒, 香薰蜡烛, 棉麻抱枕. In date order (next line), 06-05,
        // 05-02, 04-18 put 棉麻抱枕 first.
        assertEquals(Arrays.asList("收纳盒", "香薰蜡烛", "棉麻抱枕"), sortBy(R.id.sorttype2, 3));
        assertEquals(Arrays.asList("棉麻抱枕", "收纳盒", "香薰蜡烛"), sortBy(R.id.sorttype3, 3));
        // The first tap on the price button sorts cheapest first: 29 < 35 < 45.
        assertEquals(Arrays.asList("收纳盒", "香薰蜡烛", "棉麻抱枕"), sortBy(R.id.sorttype4, 3));
        assertEquals(Arrays.asList("¥ 29", "¥ 35", "¥ 45"), rows(grid, R.id.jiage));

        pull(100);                                                   // pull to refresh: page 0 again
        assertEquals(0, grid.getAdapter().getItemCount());
        waitRows(grid, 3);
        // The refresh keeps the price order that was last chosen.
        assertEquals(Arrays.asList("收纳盒", "香薰蜡烛", "棉麻抱枕"), rows(grid, R.id.jieshao));

        pull(-100);                                                  // load more: nothing after 3
        waitUntil(() -> "没有更多数据了".equals(toast()));
        // An empty next page shows the toast and adds no rows.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void pagesOfSixAreInsertedAfterTheFirstUntilAnEmptyPage() throws Exception {
        // The private static db field of LalaServer holds the server's data, so products appended
        // here are served to the screens opened afterwards.
        Field f = LalaServer.class.getDeclaredField("db");
        f.setAccessible(true);
        JSONArray products = ((JSONObject) f.get(null)).getJSONArray("products");
        String[][] added = {{"竹编篮", "12"}, {"玻璃杯", "99"}, {"地垫", "55"}, {"挂钟", "25"}, {"台历", "66"}};
        for (int i = 0; i < added.length; i++) {
            products.put(new JSONObject().put("id", "9" + i).put("shopId", "1").put("sort", "家居生活")
                    .put("commodity_name", added[i][0]).put("price", added[i][1]).put("taobao_price", "100")
                    .put("sales", "1").put("date", "2024-01-01").put("showcase_img1", "upload/p.png"));
        }
        // With five more products the category has 8, so the first page holds 6: the three seed
        // products, then 竹编篮, 玻璃杯 and 地垫 in insertion order.
        openHome(6);
        final List<int[]> inserted = new ArrayList<>();
        // Records each inserted range, to prove the second page is appended at position 6 and does
        // not replace the list.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(new int[]{start, count});
            }
        });
        assertEquals(Arrays.asList("收纳盒", "棉麻抱枕", "香薰蜡烛", "竹编篮", "玻璃杯", "地垫"), rows(grid, R.id.jieshao));
        // the network fails on a load: its indicator ends, and the next pull asks for that page again
        System.setProperty("http.proxyPort", "1");
        pull(-100);
        // The loading indicator must also disappear after the failure, not only the toast show.
        waitUntil(() -> "网络发生错误!".equals(toast()) && !screen(list).contains("正在加载..."));
        LalaServer.start();
        pull(-100);
        // After LalaServer.start the retry is expected to bring the missing page: 挂钟 and 台历.
        waitRows(grid, 8);
        assertEquals("[6, 2]", Arrays.toString(inserted.get(0)));
        assertEquals(Arrays.asList("挂钟", "台历"), rows(grid, R.id.jieshao).subList(6, 8));
        pull(-100);
        waitUntil(() -> "没有更多数据了".equals(toast()));
        assertEquals(8, grid.getAdapter().getItemCount());
        // Only one range was inserted, so neither the failed load nor the empty page added rows.
        assertEquals(1, inserted.size());

        // a new sort starts at page 0 again, and its next page keeps the price direction
        assertEquals(Arrays.asList("竹编篮", "挂钟", "收纳盒", "香薰蜡烛", "棉麻抱枕", "地垫"), sortBy(R.id.sorttype4, 6));
        // Prices from low to high are 12, 25, 29, 35, 45, 55, 66, 99. After the first six, page 2
        // is 台历 (66) and 玻璃杯 (99), so the page request keeps the price direction.
        pull(-100);
        waitRows(grid, 8);
        // Index 1 is this page, so the sort's own refill did not report an inserted range.
        assertEquals("[6, 2]", Arrays.toString(inserted.get(1)));
        assertEquals(Arrays.asList("台历", "玻璃杯"), rows(grid, R.id.jieshao).subList(6, 8));
    }

    @Test
    public void priceArrowShowsTheDirectionOfTheOrderReturned() throws Exception {
        openHome(3);
        // Before any price tap the arrow shows order1.
        assertEquals(R.drawable.order1, arrow());
        assertEquals(Arrays.asList("收纳盒", "香薰蜡烛", "棉麻抱枕"), sortBy(R.id.sorttype4, 3));
        assertEquals(R.drawable.order_up, arrow());
        // A second price tap reverses the order, 45, 35, 29, and the arrow turns to order_down.
        assertEquals(Arrays.asList("棉麻抱枕", "香薰蜡烛", "收纳盒"), sortBy(R.id.sorttype4, 3));
        assertEquals(R.drawable.order_down, arrow());
        sortBy(R.id.sorttype2, 3);
        // Choosing another sort resets the arrow to order1.
        assertEquals(R.drawable.order1, arrow());
        // The next price tap after a reset starts ascending again.
        assertEquals(Arrays.asList("收纳盒", "香薰蜡烛", "棉麻抱枕"), sortBy(R.id.sorttype4, 3));
        assertEquals(R.drawable.order_up, arrow());
    }
}
