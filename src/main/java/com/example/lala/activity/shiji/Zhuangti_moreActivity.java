/*
 * Fetches a list once from AppBaseUrl.ZHUANTI_MORE and shows it in a vertical RecyclerView.
 * onActivityCreate builds the view and a Zhuanti_moreAdapter over mList. initData sends the GET,
 * and its success callback appends one map per element of the JSON "special" array to that same
 * list, then asks the adapter to redraw. The activity and the adapter share one list object, so
 * new rows show without the adapter being handed anything new. Row taps are handled inside the
 * adapter.
 */
package com.example.lala.activity.shiji;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.AppBaseUrl;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.Zhuanti_moreAdapter;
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

/**
 * 全部专题，点击进入专题详情
 */
public class Zhuangti_moreActivity extends BaseActivity {
    private Zhuanti_moreAdapter zhuanti_moreAdapter;
    /**
     * Shared with the adapter by reference and never reassigned, only appended to. A second
     * successful response would add its rows after the existing ones rather than replace them.
     */
    private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

    @Override
    protected void initData() {
        RequestParams params = new RequestParams(AppBaseUrl.ZHUANTI_MORE);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LalaLog.i("更多专题", result);
                try {
                    // A missing "special" key throws JSONException and nothing is added. Each
                    // element must carry all five keys. getString throws on the first missing one,
                    // which ends the loop and skips notifyDataSetChanged, while the maps added
                    // before it stay in mList.
                    JSONArray jrry = new JSONObject(result).getJSONArray("special");
                    for (int i = 0; i < jrry.length(); i++) {
                        JSONObject temp = jrry.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", temp.getString("id"));
                        map.put("title", temp.getString("title"));
                        map.put("abstracts", temp.getString("abstracts"));
                        map.put("special_background", temp.getString("special_background"));
                        map.put("datetime", temp.getString("datetime"));
                        mList.add(map);
                    }
                    // Needed because rows were appended to a list the adapter already holds;
                    // without it the RecyclerView keeps the item count it had before.
                    zhuanti_moreAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast; mList and the adapter are left as they were.
                ToastUtil.show(Zhuangti_moreActivity.this, "网络发生错误!");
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
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhuanti_more);
        setTitle("专题");
        RecyclerView rec_zhuanti = findView(R.id.rec_zhuanti);
        rec_zhuanti.setLayoutManager(new LinearLayoutManager(this));
        // Receives the same mList object that the callback in initData fills later.
        zhuanti_moreAdapter = new Zhuanti_moreAdapter(this, mList);
        rec_zhuanti.setAdapter(zhuanti_moreAdapter);
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initListener() {

    }
}
