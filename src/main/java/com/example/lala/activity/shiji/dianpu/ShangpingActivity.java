/*
 * Loads one product by the "id" intent extra and lets the user add it to the cart or buy it.
 * initData fires three independent GETs through load, each carrying the id. Their callbacks are
 * told apart by URL and fill, respectively, mShangping and the text views, the style list, or the
 * recommended list, in whatever order the responses arrive. getBean combines the loaded product
 * and the chosen style into a cart entry with quantity 1. onClick either appends that entry to
 * GouwucheActivity.mGouwuList or sends it to ZhifuActivity in a one-element list. Every button
 * except the cart one first checks that mShangping has been filled.
 */
package com.example.lala.activity.shiji.dianpu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.MineFragment;
import com.example.lala.activity.R;
import com.example.lala.activity.base.AppBaseUrl;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.NewdayAdapter;
import com.example.lala.activity.shiji.bean.YangshiBean;
import com.example.lala.activity.shiji.jiaoye.GouwucheActivity;
import com.example.lala.activity.shiji.jiaoye.Selected_yangshiAdapter;
import com.example.lala.activity.shiji.jiaoye.ZhifuActivity;
import com.example.lala.activity.utils.DisplayUtil;
import com.example.lala.activity.utils.ImageOptions;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.SpaceItemDecoration;
import com.example.lala.activity.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商品详情：商品信息、款式（带价格）、推荐商品；加入购物车、立即购买。
 * 没有 "id"（限时优惠的静态条目）时只显示布局。
 */
public class ShangpingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img;
    private TextView name, jiage, taobao_jiage, jieshao, kuaidi;
    private Selected_yangshiAdapter yangshiAdapter;
    private NewdayAdapter tuijianAdapter;
    /**
     * Filled by the style response. The same list object goes to Selected_yangshiAdapter, and
     * getBean reads each bean's isSelected flag from it.
     */
    private List<YangshiBean> yangshiList = new ArrayList<YangshiBean>();
    private List<Map<String, String>> tuijianList = new ArrayList<Map<String, String>>();
    /**
     * Empty until the detail response is parsed; onClick treats emptiness as "not loaded yet".
     */
    private Map<String, String> mShangping = new HashMap<String, String>();//商品信息
    private String mId;

    @Override
    protected void initData() {
        mId = getIntent().getStringExtra("id");
        // Returning here leaves mShangping empty, so jiaru and goumai only show the not-loaded
        // toast.
        if (mId == null) {
            return;
        }
        // The three requests are independent: none waits for another, and each response fills its
        // own list or views.
        load(AppBaseUrl.SHANGPING_XIANGQ);
        load(AppBaseUrl.SHANGPING_YANGSHI);
        load(AppBaseUrl.TUIJIAN_SHANGPIN);
    }

    /**
     * The url also selects how onSuccess parses the reply. It must be one of the three AppBaseUrl
     * constants compared below, and any other url is parsed as a recommended list.
     */
    private void load(final String url) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", mId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LalaLog.i("商品", result);
                try {
                    JSONObject job = new JSONObject(result);
                    if (url.equals(AppBaseUrl.SHANGPING_XIANGQ)) {
                        // show throws JSONException on the first missing key. Entries put before
                        // that key stay, so mShangping is then no longer empty.
                        show(job.getJSONObject("commodity"));
                    } else if (url.equals(AppBaseUrl.SHANGPING_YANGSHI)) {
                        JSONArray jrry = job.getJSONArray("type");
                        for (int i = 0; i < jrry.length(); i++) {
                            JSONObject temp = jrry.getJSONObject(i);
                            // The arguments are type, price, commodityId and image, in the order
                            // getBean copies them back through the getters.
                            yangshiList.add(new YangshiBean(temp.getString("commodity_type"), temp.getString("commodity_price"),
                                    temp.getString("commodityId"), temp.getString("commodity_img")));
                        }
                        // Rows were appended to a list the adapter already holds, so it has to be
                        // told.
                        yangshiAdapter.notifyDataSetChanged();
                    } else {
                        // Recommended items arrive under the same key "commodity" as the detail
                        // reply, but here as an array, not an object.
                        JSONArray jrry = job.getJSONArray("commodity");
                        for (int i = 0; i < jrry.length(); i++) {
                            JSONObject temp = jrry.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", temp.getString("id"));
                            map.put("commodity_name", temp.getString("commodity_name"));
                            map.put("price", temp.getString("price"));
                            map.put("taobao_price", temp.getString("taobao_price"));
                            map.put("showcase_img1", temp.getString("showcase_img1"));
                            tuijianList.add(map);
                        }
                        tuijianAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Each of the three requests reports its own failure with the same toast. The
                // other two still fill their parts.
                ToastUtil.show(ShangpingActivity.this, "网络发生错误!");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Copies all eight fields into mShangping before touching any view, so a missing key throws
     * before any view changes. getBean and onClick later read this map, not the views.
     */
    private void show(JSONObject temp) throws JSONException {
        String[] keys = {"id", "commodity_name", "price", "taobao_price", "introduction", "showcase_img1", "kuaidi", "shopId"};
        for (String key : keys) {
            mShangping.put(key, temp.getString(key));
        }
        x.image().bind(img, mShangping.get("showcase_img1"), ImageOptions.getimageOptions_img());
        name.setText(mShangping.get("commodity_name"));
        // For example, price "19.00" shows as "¥ 19.00". getBean reuses the same raw string as the
        // price when there are no styles.
        jiage.setText("¥ " + mShangping.get("price"));
        taobao_jiage.setText("淘宝价 ¥ " + mShangping.get("taobao_price"));
        jieshao.setText(mShangping.get("introduction"));
        kuaidi.setText("快递 ¥ " + mShangping.get("kuaidi"));
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shangping);
        setTitle("商品详情");
        img = findView(R.id.shangping_img);
        name = findView(R.id.shangping_name);
        jiage = findView(R.id.shangping_jiage);
        taobao_jiage = findView(R.id.taobao_jiage);
        jieshao = findView(R.id.shangping_jieshao);
        kuaidi = findView(R.id.kuaidi);
        //款式
        RecyclerView rec_yangshi = findView(R.id.rec_yangshi);
        // Styles are laid out three per row.
        rec_yangshi.setLayoutManager(new GridLayoutManager(this, 3));
        // Also receives jiage, the same price view that show() writes into.
        yangshiAdapter = new Selected_yangshiAdapter(yangshiList, this, rec_yangshi, jiage);
        rec_yangshi.setAdapter(yangshiAdapter);
        //推荐商品
        RecyclerView rec_tuijian = findView(R.id.rec_tuijian);
        rec_tuijian.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The 15dp spacing is converted to pixels by dip2px.
        rec_tuijian.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 15), 6, false));
        tuijianAdapter = new NewdayAdapter(this, tuijianList);
        rec_tuijian.setAdapter(tuijianAdapter);
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initListener() {
        // Only these three views are wired, and all three go to onClick.
        findView(R.id.gouwuche).setOnClickListener(this);
        findView(R.id.jiaru).setOnClickListener(this);
        findView(R.id.goumai).setOnClickListener(this);
    }

    /**
     * 购物车的一条：选中的款式（没有选中时第一个；没有款式时商品本身），数量1
     */
    private YangshiBean getBean() {
        // With no styles, the starting bean is built from the product's own price and image, with
        // an empty type and a null commodityId.
        YangshiBean yangshi = yangshiList.isEmpty()
                ? new YangshiBean("", mShangping.get("price"), null, mShangping.get("showcase_img1")) : yangshiList.get(0);
        // If more than one bean is marked, the last one marked wins. If none is marked, the
        // starting choice stands.
        for (YangshiBean b : yangshiList) {
            if (b.isSelected()) {
                yangshi = b;
            }
        }
        // A fresh copy, so setting the quantity, name and ids doesn't change the bean held in
        // yangshiList. Each add to the cart is therefore a separate object.
        YangshiBean bean = new YangshiBean(yangshi.getCommodty_type(), yangshi.getCommodty_price(),
                yangshi.getCommodityId(), yangshi.getCommodty_img());
        bean.setCommodty_name(mShangping.get("commodity_name"));
        bean.setShuliang(1);
        bean.setKuaidi(mShangping.get("kuaidi"));
        bean.setProduct_id(mShangping.get("id"));
        bean.setDianpuid(mShangping.get("shopId"));
        return bean;
    }

    @Override
    public void onClick(View v) {
        // The cart button must work before anything loads, so it is checked ahead of the
        // mShangping guard.
        if (v.getId() == R.id.gouwuche) {
            startActivity(new Intent(this, GouwucheActivity.class));
            return;
        }
        // Empty when there was no id, or when the detail reply hasn't arrived or failed before its
        // first put.
        if (mShangping.isEmpty()) {
            showToastMsg("商品信息未加载");
            return;
        }
        switch (v.getId()) {
            case R.id.jiaru:
                // Appends to a static list owned by GouwucheActivity. Two taps add two entries of
                // quantity 1, not one entry of quantity 2.
                GouwucheActivity.mGouwuList.add(getBean());
                showToastMsg("已加入购物车");
                break;
            case R.id.goumai:
                // Only the buy path checks the login state; adding to the cart does not.
                if (MineFragment.LOGINSTATE == MineFragment.LOGINSTATE_NOTLOGIN) {
                    showToastMsg("请先登录！");
                } else {
                    // ZhifuActivity is given a list under "list", so a single purchase is wrapped
                    // in a one-element ArrayList of Parcelable beans.
                    ArrayList<YangshiBean> list = new ArrayList<YangshiBean>();
                    list.add(getBean());
                    Intent intent = new Intent(this, ZhifuActivity.class);
                    intent.putParcelableArrayListExtra("list", list);
                    startActivity(intent);
                }
                break;
        }
    }
}
