/*
 * Shows a shop page with three parts filled from the shop API: a featured shop with a horizontal
 * strip of its products, a newly listed shop's header, and a horizontal strip of shops for a
 * chosen category. onActivityCreate finds the views and wires two RecyclerViews to adapters over
 * mDianpulist and mTuijianlist. initData fires xUtils requests whose callbacks fill those lists
 * and the header views. Every category change, whether from the radio group or the overflow popup,
 * goes through inittuijian, which clears the category list and posts a new request. Tapping the
 * featured shop opens Dianpu_proActivity with the shop id saved from the first reply.
 */
package com.example.lala.activity.shiji.dianpu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.Dianpu_moreAdapter;
import com.example.lala.activity.shiji.adapter.NewdayAdapter;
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
 * The activity is its own click listener, so the featured-shop row and the more-categories icon
 * are both handled by onClick below.
 */
public class DianpuActivity extends BaseActivity implements View.OnClickListener{
    private TextView tuijian_name, tuijian_liyou;
    private ImageView tuijian_img;
    private LinearLayout lin_enter;
    private TextView dianpu_name, dianpu_jianjie;
    private ImageView dianpu_img, more_fenlei;
    private RecyclerView rec_dianpu, rec_tuijian;
    private RadioGroup rGroup;

    private Dianpu_moreAdapter dianpu_moreAdapter;
    private NewdayAdapter newdayAdapter;

    /**
     * One map per product of the featured shop, keyed by the JSON field names; it is given to
     * NewdayAdapter at construction and again after each reply.
     */
    private List<Map<String, String>> mDianpulist = new ArrayList<Map<String, String>>();
    /**
     * One map per group of up to four products from the category reply, with product keys suffixed
     * 1, 2, 3, 0 and shop keys unsuffixed; it is emptied at every category change.
     */
    private List<Map<String, String>> mTuijianlist = new ArrayList<Map<String, String>>();
    /**
     * tuijian_id is taken from the first element of the recommend reply and is the extra onClick
     * sends; dianpu_id is taken from the new-shop reply.
     */
    private String tuijian_id, dianpu_id;
    /**
     * The request of the latest category: a reply of a category left before it arrived is dropped
     * rather than added to mTuijianlist.
     */
    private Callback.CommonCallback<String> tuijianCall;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dianpu);
        //设置头部
        setTitle("自店铺");
        tuijian_name = findView(R.id.tuijian_name);
        tuijian_img = findView(R.id.tuijian_back);
        tuijian_liyou = findView(R.id.tuijian_liyou);

        dianpu_name = findView(R.id.dianpu_name);
        dianpu_jianjie = findView(R.id.dianpu_jianjie);
        dianpu_img = findView(R.id.dianpu_img);
        more_fenlei = findView(R.id.more_fenlei);
        // A tap on this icon reaches onClick, which builds the popup with the four extra
        // categories.
        more_fenlei.setOnClickListener(this);
        rGroup = findView(R.id.tuijian_group);

        // 店铺
        rec_dianpu = (RecyclerView) findViewById(R.id.rec_dianpu);
        newdayAdapter = new NewdayAdapter(this, mDianpulist);
        // Horizontal and not reversed, so the first product is at the left edge and the strip
        // scrolls sideways.
        LinearLayoutManager linManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rec_dianpu.setLayoutManager(linManager);
        rec_dianpu.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 15), 6, false));
        rec_dianpu.setAdapter(newdayAdapter);

        //推荐
        rec_tuijian = (RecyclerView) findViewById(R.id.rec_more_dianpu);
        dianpu_moreAdapter = new Dianpu_moreAdapter(this, mTuijianlist);
        LinearLayoutManager linManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rec_tuijian.setLayoutManager(linManager1);
        rec_tuijian.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 15), 4, false));
        rec_tuijian.setAdapter(dianpu_moreAdapter);

        //进入推荐店铺
        lin_enter = findView(R.id.dianpu_enter);
        lin_enter.setOnClickListener(this);

        //选择栏
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn1:
                        inittuijian("智能产品");
                        break;
                    case R.id.rbtn2:
                        inittuijian("家居生活");
                        break;
                    case R.id.rbtn3:
                        inittuijian("文化创意");
                        break;
                    case R.id.rbtn4:
                        inittuijian("健康个护");
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Three requests start here with no order between their replies; each callback writes only
        // its own views and fields, so any of them may finish first.
        String url = "http://www.shop-api.example/app/recommend/shop";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("shopId", "0");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LalaLog.i("店铺", result);
                try {
                    // Each element of the "shop" array is one product. A missing field throws
                    // JSONException, which ends this reply's handling at that point, so later
                    // products and the header are skipped.
                    JSONArray jrry = new JSONObject(result).getJSONArray("shop");
                    for(int i=0; i<jrry.length(); i++){
                        JSONObject temp = jrry.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("taobao_price", temp.getString("taobao_price"));
                        map.put("id", temp.getString("id"));
                        map.put("showcase_img1", temp.getString("showcase_img1"));
                        map.put("price", temp.getString("price"));
                        map.put("commodity_name", temp.getString("commodity_name"));
                        // Maps are appended without clearing, so the list grows by one map per
                        // element for every reply received.
                        mDianpulist.add(map);
                    }
                    newdayAdapter.setmFinalist(mDianpulist);
                    newdayAdapter.notifyDataSetChanged();

                    // The header comes from element 0. An empty array makes getJSONObject(0)
                    // throw, which the catch absorbs, so the header views and tuijian_id stay
                    // unset.
                    String shop_name = jrry.getJSONObject(0).getString("shop_name");
                    String shop_logo = jrry.getJSONObject(0).getString("shop_logo");
                    String shopId = jrry.getJSONObject(0).getString("shopId");
                    String shop_introduction = jrry.getJSONObject(0).getString("shop_introduction");

                    tuijian_name.setText(shop_name);
                    x.image().bind(tuijian_img, shop_logo, ImageOptions.getimageOptions_img());
                    tuijian_liyou.setText(shop_introduction);
                    // onClick reads this when the featured-shop row is tapped.
                    tuijian_id = shopId;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown; mDianpulist and the header keep what they held.
                ToastUtil.show(DianpuActivity.this, "网络发生错误!");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        String url1 = "http://www.shop-api.example/app/good/shop";
        RequestParams params1 = new RequestParams(url1);
        x.http().get(params1, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LalaLog.i("上新店铺", result);

                try {
                    // Here "shop" is a single object for one shop, so only header fields are read
                    // and no list changes.
                    JSONObject jObj = new JSONObject(result).getJSONObject("shop");

                    String id = jObj.getString("id");
                    String shop_introduction = jObj.getString("shop_introduction");
                    String shop_logo = jObj.getString("shop_logo");
                    String shop_name = jObj.getString("shop_name");

                    dianpu_name.setText(shop_name);
                    dianpu_jianjie.setText(shop_introduction);
                    x.image().bind(dianpu_img, shop_logo, ImageOptions.getimageOptions_img());
                    dianpu_id = id;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LalaLog.i("错误信息", ex.toString());
                ToastUtil.show(DianpuActivity.this, "网络发生错误!");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

        // Loads the same category as the rbtn1 case, so the strip has content before the user
        // makes any choice.
        inittuijian("智能产品");
    }

    private void inittuijian(String sort) {
        // The list is emptied and the adapter told as soon as the request starts, so on error the
        // strip stays empty. The first call, from initData, comes before onActivityCreate makes it.
        mTuijianlist.clear();
        if (dianpu_moreAdapter != null) dianpu_moreAdapter.notifyDataSetChanged();
        String url2 = "http://www.shop-api.example/app/market/sort";
        RequestParams params2 = new RequestParams(url2);
        // The category label is sent as a body field of a POST; the reply's "shop" array holds
        // products of that category.
        params2.addBodyParameter("sort", sort);
        x.http().post(params2, tuijianCall = new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LalaLog.i("店铺分类", result);
                // For example, picking rbtn2 then rbtn3 before the first reply: the rbtn2 callback
                // finds tuijianCall now holding the rbtn3 callback and returns without touching
                // mTuijianlist. The log line above still records that stale reply.
                if (this != tuijianCall) return;
                try {
                    // Four maps hold up to four products each: index i goes to map1 for 0 to 3,
                    // map2 for 4 to 7, map3 for 8 to 11, and map4 for 12 and up.
                    Map<String, String> map1 = new HashMap<String, String>();
                    Map<String, String> map2 = new HashMap<String, String>();
                    Map<String, String> map3 = new HashMap<String, String>();
                    Map<String, String> map4 = new HashMap<String, String>();
                    JSONArray jrry = new JSONObject(result).getJSONArray("shop");

                    for (int i = 0; i < jrry.length(); i++) {
                        JSONObject temp = jrry.getJSONObject(i);
                        if(i<4){
                            // The suffix (i + 1) % 4 numbers the products of a group 1, 2, 3, 0: i
                            // = 0 gives taobao_price1, i = 3 gives taobao_price0, and i = 5 gives
                            // taobao_price2 in map2. Keys repeat every four indexes, so in map4
                            // item 16 writes the same keys as item 12 and replaces its values.
                            map1.put("taobao_price" + (i + 1) % 4, temp.getString("taobao_price"));
                            map1.put("id" + (i + 1) % 4, temp.getString("id"));
                            map1.put("showcase_img1" + (i + 1) % 4, temp.getString("showcase_img1"));
                            map1.put("price" + (i + 1) % 4, temp.getString("price"));
                            map1.put("commodity_name" + (i + 1) % 4, temp.getString("commodity_name"));
                            // Shop keys carry no suffix, so each group keeps the shop fields of
                            // its last product.
                            map1.put("shop_introduction", temp.getString("shop_introduction"));
                            map1.put("shopId", temp.getString("shopId"));
                            map1.put("shop_logo", temp.getString("shop_logo"));
                            map1.put("shop_name", temp.getString("shop_name"));
                        }else if(i>=4 && i<8){
                            map2.put("taobao_price" + (i + 1) % 4, temp.getString("taobao_price"));
                            map2.put("id" + (i + 1) % 4, temp.getString("id"));
                            map2.put("showcase_img1" + (i + 1) % 4, temp.getString("showcase_img1"));
                            map2.put("price" + (i + 1) % 4, temp.getString("price"));
                            map2.put("commodity_name" + (i + 1) % 4, temp.getString("commodity_name"));
                            map2.put("shop_introduction", temp.getString("shop_introduction"));
                            map2.put("shopId", temp.getString("shopId"));
                            map2.put("shop_logo", temp.getString("shop_logo"));
                            map2.put("shop_name", temp.getString("shop_name"));
                        }else if(i>=8 && i<12){
                            map3.put("taobao_price" + (i + 1) % 4, temp.getString("taobao_price"));
                            map3.put("id" + (i + 1) % 4, temp.getString("id"));
                            map3.put("showcase_img1" + (i + 1) % 4, temp.getString("showcase_img1"));
                            map3.put("price" + (i + 1) % 4, temp.getString("price"));
                            map3.put("commodity_name" + (i + 1) % 4, temp.getString("commodity_name"));
                            map3.put("shop_introduction", temp.getString("shop_introduction"));
                            map3.put("shopId", temp.getString("shopId"));
                            map3.put("shop_logo", temp.getString("shop_logo"));
                            map3.put("shop_name", temp.getString("shop_name"));
                        }else if(i>=12){
                            map4.put("taobao_price" + (i + 1) % 4, temp.getString("taobao_price"));
                            map4.put("id" + (i + 1) % 4, temp.getString("id"));
                            map4.put("showcase_img1" + (i + 1) % 4, temp.getString("showcase_img1"));
                            map4.put("price" + (i + 1) % 4, temp.getString("price"));
                            map4.put("commodity_name" + (i + 1) % 4, temp.getString("commodity_name"));
                            map4.put("shop_introduction", temp.getString("shop_introduction"));
                            map4.put("shopId", temp.getString("shopId"));
                            map4.put("shop_logo", temp.getString("shop_logo"));
                            map4.put("shop_name", temp.getString("shop_name"));
                        }
                    }

                    // A map is added only if its group received a product. With 10 products,
                    // lengths above 0, 4 and 8 hold, so map1, map2 and map3 (items 8 and 9 under
                    // suffixes 1 and 2) are added and map4 is not.
                    if(jrry.length()>0) {
                        mTuijianlist.add(map1);
                    }
                    if(jrry.length()>4) {
                        mTuijianlist.add(map2);
                    }
                    if(jrry.length()>8) {
                        mTuijianlist.add(map3);
                    }
                    if(jrry.length()>12) {
                        mTuijianlist.add(map4);
                    }


                    // Called from the network callback; only the latest category's reply gets here.
                    dianpu_moreAdapter.setmList(mTuijianlist);
                    dianpu_moreAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    // Maps are added only after the loop, so a malformed reply adds none, and the
                    // strip stays as inittuijian cleared it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // There is no staleness check here, unlike onSuccess, so an error from a request
                // already replaced by a newer category still shows the toast.
                LalaLog.i("错误信息", ex.toString());
                ToastUtil.show(DianpuActivity.this, "网络发生错误!");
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
     * Every listener is attached in onActivityCreate, so nothing is registered here.
     */
    @Override
    protected void initListener() {

    }



    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dianpu_enter:
                Intent intent = new Intent(this, Dianpu_proActivity.class);
                // tuijian_id is set only by the recommend reply in initData; before that reply
                // arrives, the extra is null.
                intent.putExtra("id", tuijian_id);
                startActivity(intent);
                break;
            case R.id.more_fenlei:
                View popupView = View.inflate(this, R.layout.morefenlei_poupwindow, null);    //加载视图
                // A new popup is built on every tap, sized to its content, and only the local
                // listeners below hold it.
                final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //创建PopWindow对象
                popupWindow.setFocusable(true);// 获取焦点
                // Together with setFocusable, a background drawable lets a tap outside the popup
                // or the back key dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable()); //设置背景
                //生成动画，缩放范围是0~1
                ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF,0.8f,
                        Animation.RELATIVE_TO_SELF,0.0f
                );
                // The view grows from zero to full size in 200 ms about a pivot at 80% of its
                // width and at its top edge, so it opens outward from near its top right.
                animation.setDuration(200);//设置动画实现时长
                //把动画效果设置到弹窗视图
                popupView.setAnimation(animation);
                // The popup drops down under the more_fenlei icon.
                popupWindow.showAsDropDown(more_fenlei);//设置悬浮窗口开始的位置
                //设置每条选项的监听事件
                TextView rbtn5 = (TextView) popupView.findViewById(R.id.rbtn5);
                TextView rbtn6 = (TextView) popupView.findViewById(R.id.rbtn6);
                TextView rbtn7 = (TextView) popupView.findViewById(R.id.rbtn7);
                TextView rbtn8 = (TextView) popupView.findViewById(R.id.rbtn8);
                // Each option dismisses the popup before loading its category. These four
                // categories are not buttons in rGroup, so the checked radio button stays as it
                // was.
                rbtn5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        inittuijian("装饰摆件");
                    }
                });
                rbtn6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        inittuijian("母婴用品");
                    }
                });
                rbtn7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        inittuijian("运动出行");
                    }
                });
                rbtn8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        inittuijian("饮料食品");
                    }
                });
                break;
        }
    }
}
