/*
 * Drives the profile tab: it switches between a logged-in and a logged-out header, opens order and
 * settings screens, and keeps per-state order counts on four badges. The login flag and the order
 * list are public static fields, so all code in the process shares them, and getdingdan_type
 * filters that list by state string. initView binds views and badges and then calls initdingdan;
 * onResume refreshes the header and badges and calls initdingdan again when logged in. initdingdan
 * makes two chained GET requests through xUtils: the first rebuilds the order list, and only after
 * it parses does the second attach product rows to orders and update the badges.
 */
package com.example.lala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.mine.DingdanActivity;
import com.example.lala.activity.mine.DingdanBean;
import com.example.lala.activity.mine.GuangyuActivity;
import com.example.lala.activity.mine.KefuActivity;
import com.example.lala.activity.mine.LoginActivity;
import com.example.lala.activity.mine.shezhi.ShezhiActivity;
import com.example.lala.activity.utils.ImageOptions;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;
import com.jauker.widget.BadgeView;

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

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView denglu;//登录
    private TextView shezhi;//设置
    /**
     * The two header panels; onResume makes exactly one of them visible, depending on LOGINSTATE.
     */
    private RelativeLayout denglu_true;
    private RelativeLayout denglu_false;
    private ImageView myicon;
    private TextView myname;
    private TextView myjieshao;
    private TextView dingdan_daifuk;
    private TextView dingdan_daifah;
    private TextView dingdan_daishou;
    private TextView dingdan_daiping;
    private TextView dingdan_all;
    private LinearLayout lin_qiandao;
    private LinearLayout lin_qianbao;
    private LinearLayout lin_jifen;
    private LinearLayout lin_yaoqing;
    private LinearLayout lin_kefu;
    private LinearLayout lin_guanyu;

    /**
     * A public, mutable login flag shared across the process. It starts as LOGINSTATE_NOTLOGIN,
     * and this class only reads it.
     */
    public static int LOGINSTATE = 1;
    public static final int LOGINSTATE_NOTLOGIN = 1;
    public static final int LOGINSTATE_LOGIN = 2;
    private MyApplication app;
    /**
     * Attached in initView to daifuk, daifahuo, daishouhuo and daipingjia in that order; they show
     * counts of orders with states "1" to "4".
     */
    private BadgeView badgeView1;
    private BadgeView badgeView2;
    private BadgeView badgeView3;
    private BadgeView badgeView4;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The application object supplies the user id for order requests, and the photo, name and
        // getGexing text for the header.
        app = (MyApplication) getContext().getApplicationContext();
    }

    /**
     * Rebuilt by initdingdan and read by getdingdan_type. Because it is static, it outlives this
     * fragment and keeps the last loaded orders until the next successful order response clears
     * it.
     */
    public static List<DingdanBean> dingdanList = new ArrayList<>();

    private void initdingdan() {
        // If the user is not logged in, nothing is requested and the list keeps whatever it last
        // held.
        if (MineFragment.LOGINSTATE == MineFragment.LOGINSTATE_LOGIN) {
            // 查询订单，再查询各订单的商品
            String url = "http://api.shop.example/app/person/indent";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("userId", app.getUserId_2());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The list is cleared before parsing, so a response that fails partway leaves
                    // only the orders read before the error.
                    dingdanList.clear();
                    try {
                        JSONArray jrry = new JSONObject(result).getJSONArray("shop");
                        for (int i = 0; i < jrry.length(); i++) {
                            JSONObject temp = jrry.getJSONObject(i);
                            DingdanBean bean = new DingdanBean();
                            bean.setOrder_number(temp.getString("order_number"));
                            bean.setId(temp.getString("id"));
                            bean.setTime(temp.getString("time"));
                            bean.setPrice(temp.getString("price"));
                            bean.setShopId(temp.getString("shopId"));
                            bean.setState(temp.getString("state"));
                            bean.setShop_logo("http://api.shop.example/" + temp.getString("shop_logo"));
                            bean.setShop_name(temp.getString("shop_name"));
                            // Only orders whose numeric state is below 5 are kept: states "1" to
                            // "4" stay and "5" is dropped. The state string must parse as an
                            // integer.
                            if (Integer.parseInt(bean.getState()) < 5) {
                                dingdanList.add(bean);
                            }
                        }
                        // The product request is sent only after the order array parsed without a
                        // JSONException. A parse error skips it and leaves the badges unchanged.
                        String url = "http://api.shop.example/app/person/indent_1";
                        RequestParams params = new RequestParams(url);
                        params.addBodyParameter("userId", app.getUserId_2());
                        x.http().get(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONArray jrry = new JSONObject(result).getJSONArray("pro");
                                    // Each order's product list is cleared first, so a repeated
                                    // refresh does not duplicate rows. Each product row then joins
                                    // the order whose id equals its order_shopId: order id "7"
                                    // collects every row with order_shopId "7", and a row that
                                    // matches no order is ignored. Every row is checked against
                                    // every order.
                                    for (int n = 0; n < dingdanList.size(); n++) {
                                        dingdanList.get(n).getProductList().clear();
                                        for (int i = 0; i < jrry.length(); i++) {
                                            JSONObject temp = jrry.getJSONObject(i);
                                            if (dingdanList.get(n).getId().equals(temp.getString("order_shopId"))) {
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("amount", temp.getString("amount"));
                                                map.put("order_shopId", temp.getString("order_shopId"));
                                                map.put("background", "http://api.shop.example/" + temp.getString("background"));
                                                map.put("commodityId", temp.getString("commodityId"));
                                                map.put("commodity_name", temp.getString("commodity_name"));
                                                dingdanList.get(n).getProductList().add(map);
                                            }
                                        }
                                    }
                                    // Counts come from the rebuilt list; with kept states
                                    // ["1","2","2"], the badges show 1, 2, 0 and 0.
                                    badgeView1.setBadgeCount(getdingdan_type("1").size());
                                    badgeView2.setBadgeCount(getdingdan_type("2").size());
                                    badgeView3.setBadgeCount(getdingdan_type("3").size());
                                    badgeView4.setBadgeCount(getdingdan_type("4").size());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // A failed product request logs the exception and shows a toast.
                                // The badges keep their earlier counts even though the order list
                                // was already rebuilt.
                                LalaLog.d("错误详情", ex.toString());
                                ToastUtil.show(getContext(), "网络发生错误!");
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed order request leaves both the list and the badges as they were.
                    LalaLog.d("错误详情", ex.toString());
                    ToastUtil.show(getContext(), "网络发生错误!");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void initView(View view) {
        denglu = (TextView) view.findViewById(R.id.denglu);
        denglu.setOnClickListener(this);
        shezhi = (TextView) view.findViewById(R.id.shezhi);
        shezhi.setOnClickListener(this);
        denglu_true = (RelativeLayout) view.findViewById(R.id.denglu_true);
        denglu_false = (RelativeLayout) view.findViewById(R.id.denglu_false);
        myicon = (ImageView) view.findViewById(R.id.myicon);
        myname = (TextView) view.findViewById(R.id.myname);
        myjieshao = (TextView) view.findViewById(R.id.myjieshao);
        dingdan_daifuk = (TextView) view.findViewById(R.id.daifuk);
        dingdan_daifah = (TextView) view.findViewById(R.id.daifahuo);
        dingdan_daishou = (TextView) view.findViewById(R.id.daishouhuo);
        dingdan_daiping = (TextView) view.findViewById(R.id.daipingjia);
        dingdan_all = (TextView) view.findViewById(R.id.dingdan_all);
        dingdan_daifuk.setOnClickListener(this);
        dingdan_daifah.setOnClickListener(this);
        dingdan_daishou.setOnClickListener(this);
        dingdan_daiping.setOnClickListener(this);
        dingdan_all.setOnClickListener(this);
        lin_qiandao = (LinearLayout) view.findViewById(R.id.lin_qiandao);
        lin_qianbao = (LinearLayout) view.findViewById(R.id.lin_qianbao);
        lin_jifen = (LinearLayout) view.findViewById(R.id.lin_jifen);
        lin_yaoqing = (LinearLayout) view.findViewById(R.id.lin_yaoqing);
        lin_kefu = (LinearLayout) view.findViewById(R.id.lin_kefu);
        lin_guanyu = (LinearLayout) view.findViewById(R.id.lin_guangyu);
        lin_qiandao.setOnClickListener(this);
        lin_qianbao.setOnClickListener(this);
        lin_jifen.setOnClickListener(this);
        lin_yaoqing.setOnClickListener(this);
        lin_kefu.setOnClickListener(this);
        lin_guanyu.setOnClickListener(this);
        // The badges must exist before initdingdan runs, because its second callback writes their
        // counts.
        badgeView1 = new BadgeView(getContext());
        badgeView1.setTargetView(dingdan_daifuk);
        badgeView2 = new BadgeView(getContext());
        badgeView2.setTargetView(dingdan_daifah);
        badgeView3 = new BadgeView(getContext());
        badgeView3.setTargetView(dingdan_daishou);
        badgeView4 = new BadgeView(getContext());
        badgeView4.setTargetView(dingdan_daiping);
        // Loads orders as soon as the views and badges exist.
        initdingdan();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The header follows LOGINSTATE on every resume, so a change to the flag made while
        // another screen was in front shows up on return.
        if (MineFragment.LOGINSTATE == MineFragment.LOGINSTATE_NOTLOGIN) {
            denglu_false.setVisibility(View.VISIBLE);
            denglu_true.setVisibility(View.GONE);
        } else {
            denglu_false.setVisibility(View.GONE);
            denglu_true.setVisibility(View.VISIBLE);
            x.image().bind(myicon, app.getPhoto(), ImageOptions.getimageOptions());
            myname.setText(app.getName());
            myjieshao.setText(app.getGexing());
            // The badges first show counts from the list already in memory. initdingdan then
            // fetches fresh data and updates them again when its second response arrives.
            badgeView1.setBadgeCount(getdingdan_type("1").size());
            badgeView2.setBadgeCount(getdingdan_type("2").size());
            badgeView3.setBadgeCount(getdingdan_type("3").size());
            badgeView4.setBadgeCount(getdingdan_type("4").size());
            initdingdan();
        }
    }


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        // The "type" extra sent to DingdanActivity uses the same strings as getdingdan_type: "0"
        // for all orders and "1" to "4" for the four state views. The qiandao, qianbao, jifen and
        // yaoqing entries only show a placeholder toast and open nothing.
        switch (v.getId()) {
            case R.id.dingdan_all:
                Intent intent = new Intent(getContext(), DingdanActivity.class);
                intent.putExtra("type", "0");
                getContext().startActivity(intent);
                break;
            case R.id.shezhi:
                intent = new Intent(getContext(), ShezhiActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.denglu:
                intent = new Intent(getContext(), LoginActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.daifuk://待支付
                intent = new Intent(getContext(), DingdanActivity.class);
                intent.putExtra("type", "1");
                getContext().startActivity(intent);
                break;
            case R.id.daifahuo://待发货
                intent = new Intent(getContext(), DingdanActivity.class);
                intent.putExtra("type", "2");
                getContext().startActivity(intent);
                break;
            case R.id.daishouhuo://待收货
                intent = new Intent(getContext(), DingdanActivity.class);
                intent.putExtra("type", "3");
                getContext().startActivity(intent);
                break;
            case R.id.daipingjia://待评价
                intent = new Intent(getContext(), DingdanActivity.class);
                intent.putExtra("type", "4");
                getContext().startActivity(intent);
                break;
            case R.id.lin_qiandao:
            case R.id.lin_qianbao:
            case R.id.lin_jifen:
            case R.id.lin_yaoqing:
                ToastUtil.show(getContext(), "正在开发中");
                break;
            case R.id.lin_kefu:
                intent = new Intent(getContext(), KefuActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.lin_guangyu:
                intent = new Intent(getContext(), GuangyuActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * For "0" it returns dingdanList itself, so changes made through the result change the shared
     * list. Any other value returns a new list of the orders whose state string equals it exactly:
     * "2" over states ["1","2","2"] gives two orders, and "02" gives none. A null type throws
     * NullPointerException at equals.
     */
    public static List<DingdanBean> getdingdan_type(String type) {
        List<DingdanBean> list;
        if (type.equals("0")) {
            list = dingdanList;
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < dingdanList.size(); i++) {
                if (dingdanList.get(i).getState().equals(type)) {
                    list.add(dingdanList.get(i));
                }
            }
        }
        return list;
    }

}
