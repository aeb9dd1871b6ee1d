/*
 * Fetches the newest products with an HTTP GET through xUtils and shows them in a two-column grid.
 * The adapter is created in onActivityCreate around mNewlist. The success callback appends parsed
 * items to that same list, hands it to the adapter and refreshes, so the adapter field must be set
 * before a response arrives.
 */
package com.example.lala.activity.shiji;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.NewmoreAdapter;
import com.example.lala.activity.utils.LalaLog;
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

public class New_moreActivity extends BaseActivity {
    private NewmoreAdapter newmoreAdapter;
    private RecyclerView new_grid;
    /**
     * Shared between the adapter and the network callback; each successful response adds to it
     * rather than replacing its contents.
     */
    private List<Map<String,String>> mNewlist = new ArrayList<Map<String,String>>();

    @Override
    protected void initData() {
        String url = "http://www.market-app.example/app/market/newest/more";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LalaLog.i("上新产品",s);
                try {
                    // Expects a top-level object with a "newest" array; a missing key or a
                    // non-object body throws JSONException, and nothing new is shown.
                    JSONArray jrry = new JSONObject(s).getJSONArray("newest");
                    for (int i=0;i<jrry.length();i++){
                        JSONObject temp = jrry.getJSONObject(i);
                        // Each item becomes a map of six string fields keyed by their JSON names.
                        // getString throws if any one is absent, which ends the loop, leaves
                        // earlier items in mNewlist, and skips the refresh below.
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("taobao_price",temp.getString("taobao_price"));
                        map.put("id",temp.getString("id"));
                        map.put("showcase_img1",temp.getString("showcase_img1"));
                        map.put("price",temp.getString("price"));
                        map.put("introduction",temp.getString("introduction"));
                        map.put("commodity_name",temp.getString("commodity_name"));
                        mNewlist.add(map);
                    }
                    newmoreAdapter.setmFinalist(mNewlist);
                    newmoreAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failure only shows a toast, so the grid keeps whatever it had, which is empty
                // on first load.
                ToastUtil.show(New_moreActivity.this,"网络发生错误!");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_more);
        setTitle("今日上新");
        new_grid = findView(R.id.new_grid);
        newmoreAdapter = new NewmoreAdapter(this,mNewlist);
        GridLayoutManager gridManager = new GridLayoutManager(this, 2);
        new_grid.setLayoutManager(gridManager);
        new_grid.setAdapter(newmoreAdapter);
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initListener() {

    }
}
