/*
 * Full ranking screen, plus the static load helper that the discover fragments use for all their
 * lists. The activity reads the URL from extra "url", shows the title bar and loads every entry
 * into a PaihangbanAdapter. load sends an xUtils GET and turns each object of the JSON "list"
 * array into a string map. It prefixes image paths with a fixed host and then notifies the given
 * adapter. The caller owns the list, which is cleared and refilled in place.
 */
package com.example.lala.activity.faxian;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.faxian.adapter.PaihangbanAdapter;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 完整排行榜，地址由 extra "url" 给出
 */
public class Paihang_moreActivity extends BaseActivity {

    private List<Map<String, String>> mList = new ArrayList<>();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_paihang_more);
        setTitle("排行榜");
        RecyclerView rec_paihang = findView(R.id.rec_paihang);
        rec_paihang.setLayoutManager(new LinearLayoutManager(this));
        PaihangbanAdapter adapter = new PaihangbanAdapter(this, mList);
        rec_paihang.setAdapter(adapter);
        // No type and no limit: the screen shows the whole list from the URL.
        load(this, getIntent().getStringExtra("url"), null, mList, Integer.MAX_VALUE, adapter);
    }

    /**
     * 发现页各列表共用：GET url（type 不为 null 时带上），把 "list" 的前 max 条放进 list，
     * 相对路径的图片（background、photo、img）加上主机名，再刷新 adapter
     */
    static void load(final Context context, String url, String type, final List<Map<String, String>> list,
                     final int max, final RecyclerView.Adapter adapter) {
        RequestParams params = new RequestParams(url);
        if (type != null) {
            params.addBodyParameter("type", type);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LalaLog.i("列表", result);
                // The list is cleared before parsing. A malformed reply therefore leaves it empty,
                // or holding only the entries parsed before the error, and the adapter is still
                // notified.
                list.clear();
                try {
                    JSONArray jrry = new JSONObject(result).getJSONArray("list");
                    // Stops after max entries: with max 3 and a list of ten, only indices 0 to 2
                    // are kept.
                    for (int i = 0; i < jrry.length() && i < max; i++) {
                        JSONObject temp = jrry.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        Iterator<String> keys = temp.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Each value is read with getString, so numbers and booleans arrive as
                            // text; for example 5 becomes "5".
                            String value = temp.getString(key);
                            // Only these three keys are treated as image paths, and the host
                            // prefix is added to them unconditionally.
                            if (key.equals("background") || key.equals("photo") || key.equals("img")) {
                                value = "http://www.media-portal.example/" + value;
                            }
                            map.put(key, value);
                        }
                        list.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is notified even when parsing failed, so the view always matches the
                // current list contents.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error only shows a toast; the list keeps its previous contents.
                ToastUtil.show(context, "网络发生错误!");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }
}
