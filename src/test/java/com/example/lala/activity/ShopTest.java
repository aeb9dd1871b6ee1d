package com.example.lala.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lala.activity.shiji.Haitao_fenleiActivity;
import com.example.lala.activity.shiji.Haitao_moreActivity;
import com.example.lala.activity.shiji.Miaosha_moreActivity;
import com.example.lala.activity.shiji.Miaosha_productActivity;
import com.example.lala.activity.shiji.dianpu.DianpuActivity;
import com.example.lala.activity.shiji.dianpu.Dianpu_proActivity;
import com.example.lala.activity.shiji.dianpu.ShangpingActivity;
import com.example.lala.server.LalaServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shops and the static market screens, and the shop strip's pages of four. */
@Config(qualifiers = "w360dp-h1600dp")
public class ShopTest extends AppTest {

    /** Market home → shops: recommended and new shop, the category strip's tabs and popup, then a shop's page. */
    @Test
    public void shops() throws Exception {
        // Opens the shop screen once its recommended shop, new shop and strip are all filled.
        DianpuActivity d = openShops();
        // the recommended shop is the one that sells most (拉拉小铺), the new one the last listed (轻食家)
        assertTrue(screen(d).startsWith("自店铺\n推荐店铺\n拉拉小铺\n校园精选好物\n智能台灯\n¥ 99\n蓝牙音箱\n¥ 159\n"));
        assertTrue(screen(d).contains("新店推荐\n轻食家\n健康零食饮品\n"));
        // 智能产品 (the first tab): one page of three
        RecyclerView strip = d.findViewById(R.id.rec_more_dianpu);
        // endsWith skips the strip's shop header and checks the first category's page: three
        // products.
        assertTrue(texts(strip).endsWith("进店 >\n智能台灯\n¥ 99\n蓝牙音箱\n¥ 159\n体脂秤\n¥ 79\n"));
        ((RadioButton) d.findViewById(R.id.rbtn2)).setChecked(true);
        waitUntil(() -> texts(strip).contains("收纳盒"));
        assertTrue(texts(strip).endsWith("进店 >\n收纳盒\n¥ 29\n棉麻抱枕\n¥ 45\n香薰蜡烛\n¥ 35\n"));
        // two tabs tapped before the first answers: only the second one's page shows
        twice(d.findViewById(R.id.rbtn3), d.findViewById(R.id.rbtn4));
        waitUntil(() -> strip.getAdapter().getItemCount() > 0);
        // The strip holds exactly one page, the fourth tab's; the third tab's reply must not show.
        assertEquals(1, strip.getAdapter().getItemCount());
        assertTrue(texts(strip).contains("护手霜"));
        // the popup's 饮料食品: one shop's products
        d.findViewById(R.id.more_fenlei).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // rbtn8 lives in the popup and not on the screen, and choosing it closes the popup.
        popup.getContentView().findViewById(R.id.rbtn8).performClick();
        assertFalse(popup.isShowing());
        waitUntil(() -> texts(strip).contains("坚果礼盒"));
        // A single shop's products make exactly one page.
        assertEquals("轻食家\n健康零食饮品\n进店 >\n坚果礼盒\n¥ 88\n花果茶\n¥ 32\n", texts(strip));
        // Entering from the strip row opens that row's shop, 轻食家.
        strip.getChildAt(0).findViewById(R.id.dianpu_enter).performClick();
        Dianpu_proActivity shop3 = next(d, Dianpu_proActivity.class);
        waitUntil(() -> screen(shop3).contains("轻食家\n健康零食饮品\n首页\n"));

        // the recommended shop's page: header, all products by pages of six, sorting
        d.findViewById(R.id.dianpu_enter).performClick();
        // dianpu_enter on the screen is the recommended shop's entry.
        Dianpu_proActivity shop = next(d, Dianpu_proActivity.class);
        RecyclerView grid = shop.findViewById(R.id.rec_shangping);
        // Six children means the first page of six is in. The tall screen set on the class lets
        // every row be laid out as a child.
        waitUntil(() -> grid.getChildCount() == 6 && screen(shop).contains("拉拉小铺"));
        assertTrue(screen(shop).startsWith("店铺\n拉拉小铺\n校园精选好物\n首页\n全部商品\n分类\n综合\n销量\n新品\n价格\n"));
        assertEquals("智能台灯\n¥ 99\n蓝牙音箱\n¥ 159\n收纳盒\n¥ 29\n香薰蜡烛\n¥ 35\n手账本\n¥ 25\n帆布包\n¥ 39\n", texts(grid));

        // by sales, then the next page of six and the end
        ((RadioButton) shop.findViewById(R.id.sorttype2)).setChecked(true);
        // The sales order starts with 手账本.
        waitUntil(() -> texts(grid).startsWith("手账本"));
        // the network fails on a load: its indicator ends, and the next pull asks for that page again
        System.setProperty("http.proxyPort", "1");
        // With the proxy port at 1 this pull fails. The pull after LalaServer.start() must ask for
        // the same page again.
        pull(shop.findViewById(R.id.nestlayou), -200);
        waitUntil(() -> "网络发生错误!".equals(toast()) && !screen(shop).contains("正在加载..."));
        LalaServer.start();
        pull(shop.findViewById(R.id.nestlayou), -200);
        // 6 + 3: the second page holds the shop's last three products.
        waitUntil(() -> grid.getChildCount() == 9);
        assertEquals("手账本\n¥ 25\n跳绳\n¥ 15\n收纳盒\n¥ 29\n多肉盆栽\n¥ 22\n香薰蜡烛\n¥ 35\n智能台灯\n¥ 99\n"
                + "帆布包\n¥ 39\n蓝牙音箱\n¥ 159\n电动牙刷\n¥ 129\n", texts(grid));
        pull(shop.findViewById(R.id.nestlayou), -200);
        waitUntil(() -> "没有更多数据了".equals(toast()));
        // The empty page leaves the nine rows as they were.
        assertEquals(9, grid.getChildCount());

        ((RadioButton) shop.findViewById(R.id.shouye)).setChecked(true);
        // The home tab hides the product grid.
        waitUntil(() -> !grid.isShown());
        assertTrue(screen(shop).contains("热销推荐\n"));
        ((RadioButton) shop.findViewById(R.id.fenlei)).setChecked(true);
        waitUntil(() -> screen(shop).contains("助眠产品\n健康管理\n娱乐影音\n"));
        // The category tab replaces the home content and does not add to it.
        assertFalse(screen(shop).contains("热销推荐"));
    }

    /** The strip regroups a category into pages of four, keyed 1, 2, 3, 0: the fourth product fills the last slot. */
    @Test
    public void stripPagesOfFour() throws Exception {
        // the seed's categories have at most three products: two more 智能产品 in the server's data make five
        Field f = LalaServer.class.getDeclaredField("db");
        // Two more 智能产品, added before the screen opens, make five. The strip then pages them 4 +
        // 1.
        f.setAccessible(true);
        JSONObject db = (JSONObject) f.get(null);
        for (String p : new String[]{
                "{id:'22',shopId:'2',sort:'智能产品',commodity_name:'智能闹钟',price:'59',taobao_price:'69',sales:'1',"
                        + "date:'2024-01-01',introduction:'木质外壳',kuaidi:'5',showcase_img1:'upload/p22.png',"
                        + "type:[{id:'2201',commodity_type:'原木',commodity_price:'59'}]}",
                "{id:'23',shopId:'1',sort:'智能产品',commodity_name:'智能水杯',price:'89',taobao_price:'99',sales:'1',"
                        + "date:'2024-01-01',introduction:'提醒喝水',kuaidi:'0',showcase_img1:'upload/p23.png',"
                        + "type:[{id:'2301',commodity_type:'白色',commodity_price:'89'}]}"}) {
            db.getJSONArray("products").put(new JSONObject(p));
        }
        DianpuActivity d = openShops();
        RecyclerView strip = d.findViewById(R.id.rec_more_dianpu);
        // Five products in pages of four give two pages.
        assertEquals(2, strip.getAdapter().getItemCount());
        // The fourth product, key 0, takes the last slot of page one.
        assertTrue(texts(strip.getChildAt(0)).endsWith("进店 >\n智能台灯\n¥ 99\n蓝牙音箱\n¥ 159\n体脂秤\n¥ 79\n智能闹钟\n¥ 59\n"));
        strip.scrollToPosition(1);
        waitUntil(() -> texts(strip).contains("智能水杯"));
        // Page two holds only the fifth product.
        assertTrue(texts(strip).endsWith("进店 >\n智能水杯\n¥ 89\n"));
        strip.scrollToPosition(0);
        waitUntil(() -> texts(strip).contains("智能闹钟"));
        // pro4 is that last slot, so it opens 智能闹钟.
        strip.getChildAt(0).findViewById(R.id.pro4).performClick();
        ShangpingActivity sp = next(d, ShangpingActivity.class);
        waitUntil(() -> screen(sp).startsWith("商品详情\n智能闹钟\n¥ 59\n"));
    }

    /** Flash sale (both modes, product page) and overseas (both tabs, category page) from the market home. */
    @Test
    public void staticScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.more_xianshi).performClick();
        Miaosha_moreActivity ms = next(main, Miaosha_moreActivity.class);
        String row = "限时秒杀商品\n秒杀价 ¥ 9.9\n";
        // This screen is filled without waiting, so its text is compared right after the start.
        assertEquals("限时秒杀\n正在秒杀\n即将开始\n" + row + "仅剩 20 件，马上抢\n" + row + "仅剩 20 件，马上抢\n", screen(ms));
        ((RadioButton) ms.findViewById(R.id.xianshi_btn2)).setChecked(true);
        // 即将开始 swaps each row's label for 开抢提醒.
        waitUntil(() -> screen(ms).equals("限时秒杀\n正在秒杀\n即将开始\n" + row + "开抢提醒\n" + row + "开抢提醒\n"));

        main.findViewById(R.id.rel_miaosha).performClick();
        Miaosha_productActivity mp = next(main, Miaosha_productActivity.class);
        assertTrue(screen(mp).startsWith("秒杀商品\n限时秒杀商品\n¥ 9.9\n更多推荐\n"));
        assertTrue(screen(mp).endsWith("分类\n助睡产品\n健康管理\n娱乐影音\n"));

        main.findViewById(R.id.more_haitao).performClick();
        Haitao_moreActivity ht = next(main, Haitao_moreActivity.class);
        RecyclerView fenlei = ht.findViewById(R.id.grid_haitao), pingpai = ht.findViewById(R.id.grid_pingpai);
        // Ten category cells must be laid out before the screen is read.
        waitUntil(() -> fenlei.getChildCount() == 10);
        assertTrue(screen(ht).startsWith("海淘专区\n推荐\n美国\n进口好物\n¥ 89\n"));
        assertTrue(screen(ht).endsWith("海淘好物\n"));
        ((RadioButton) ht.findViewById(R.id.rbtn_meiguo)).setChecked(true);
        waitUntil(() -> pingpai.isShown() && pingpai.getChildCount() > 0);
        // The tall screen set on the class lets all four brands be laid out as children.
        assertEquals(4, pingpai.getChildCount());   // the four brands side by side
        assertTrue(texts(pingpai).startsWith("进口好物\n¥ 89\n"));
        // 美国 hides the 推荐 category grid.
        assertFalse(fenlei.isShown());
        ((RadioButton) ht.findViewById(R.id.rbtn_tuijian)).setChecked(true);
        waitUntil(() -> fenlei.getChildCount() == 10);
        fenlei.getChildAt(0).performClick();
        // The category page shows only its title.
        assertEquals("海淘分类\n", screen(next(ht, Haitao_fenleiActivity.class)));
    }

    private static DianpuActivity openShops() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lin_dianpu).performClick();
        DianpuActivity d = next(main, DianpuActivity.class);
        RecyclerView strip = d.findViewById(R.id.rec_more_dianpu);
        // All three loads (recommended shop, strip, new shop) must be in before a test reads the
        // screen.
        waitUntil(() -> ((TextView) d.findViewById(R.id.tuijian_name)).length() > 0 && strip.getChildCount() > 0
                && ((TextView) d.findViewById(R.id.dianpu_name)).length() > 0);
        return d;
    }
}
