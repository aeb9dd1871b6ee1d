/*
 * Loads all comments for the item whose id arrives in the launching intent and lists them
 * vertically. initData reads the "id" extra and sends it as a request parameter. On success it
 * parses the "comment" array into string maps and appends them to pinglunList, the same list the
 * adapter was built with, then passes it again through setmList before a refresh. The callback
 * uses pinglunAdapter, so onActivityCreate must have created it before the response comes back.
 */
package com.example.lala.activity.shiji;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.PinglunAdapter;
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

public class PinglunActivity extends BaseActivity {
    private String mId;
    private RecyclerView rec_pinglun;
    private PinglunAdapter pinglunAdapter;
    /**
     * Filled only by the network callback; repeated successful loads append rather than replace.
     */
    private List<Map<String,String>> pinglunList = new ArrayList<Map<String,String>>();

    @Override
    protected void initData() {
        mId = getIntent().getStringExtra("id");
        String url1 ="http://www.market-app.example/app/market/Special_details/commnet";
        RequestParams params1 = new RequestParams(url1);
        // The comment set is chosen by this id; with no "id" extra in the intent, mId is null.
        params1.addBodyParameter("id",mId);
        x.http().get(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The response must be an object holding a "comment" array, or the catch below
                    // only prints the stack trace.
                    JSONArray jrry = new JSONObject(s).getJSONArray("comment");
                    for (int i=0;i<jrry.length();i++){
                        JSONObject temp = jrry.getJSONObject(i);
                        // Eight fields are copied as strings. If any key is missing, getString
                        // throws and the loop stops; entries already added stay in pinglunList,
                        // but the adapter is not refreshed.
                        Map<String,String > map = new HashMap<String, String>();
                        map.put("content",temp.getString("content"));
                        map.put("Critic",temp.getString("Critic"));
                        map.put("likenum",temp.getString("likenum"));
                        map.put("replynum",temp.getString("replynum"));
                        map.put("pic",temp.getString("pic"));
                        map.put("commenttime",temp.getString("commenttime"));
                        map.put("specialId",temp.getString("specialId"));
                        map.put("commentId",temp.getString("commentId"));
                        pinglunList.add(map);
                    }
                    pinglunAdapter.setmList(pinglunList);
                    pinglunAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The error is logged before the toast so the cause can be read in the log;
                // onCancelled and onFinished do nothing.
                LalaLog.d("错误详情",throwable.toString());
                ToastUtil.show(PinglunActivity.this,"网络发生错误!");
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
        setContentView(R.layout.activity_pinglun);
        setTitle("全部评论");
        rec_pinglun = findView(R.id.rec_pinglun);
        LinearLayoutManager linManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rec_pinglun.setLayoutManager(linManager);
        pinglunAdapter = new PinglunAdapter(this,pinglunList);
        rec_pinglun.setAdapter(pinglunAdapter);

    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initListener() {

    }
}
