/*
 * Shows two lists from a remote media service in one fragment: a top-three ranking that switches
 * between a day and a week window, and a full category listing that switches among five type
 * codes. Each list has its own fetch method, which clears its backing list, sends an xUtils GET
 * with the type, and on success parses the JSON "list" array into string maps. The adapter for
 * each RecyclerView is built on the first successful reply and only refreshed after that. initView
 * wires the radio groups to these fetch methods and must have set the RecyclerViews before any
 * reply arrives, because onSuccess uses them.
 */
package com.example.lala.activity.faxian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.faxian.adapter.Bobao_moreAdapter;
import com.example.lala.activity.faxian.adapter.PaihangbanAdapter;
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

public class YuleFragment extends BaseFragment {
    private RecyclerView rec_paihang;
    private RecyclerView rec_leixing;
    private PaihangbanAdapter paihangbanAdapter;
    private Bobao_moreAdapter bobao_moreAdapter;
    /**
     * Backing rows for the ranking. Each map holds id, sort, title, background and clicknum, with
     * background already prefixed by the host root, and this list object is the one handed to the
     * adapter.
     */
    private List<Map<String, String>> mPaihanglist = new ArrayList<>();
    /**
     * Backing rows for the category list. The keys are id, title, background, clicknum, username,
     * photo, datetime and introduction, with background and photo prefixed by the host root.
     */
    private List<Map<String, String>> mLeixinglist = new ArrayList<>();
    /**
     * The callback of each list's latest request; a reply to an earlier one is dropped.
     */
    private Callback.CommonCallback<String> mPaihangCall;
    private Callback.CommonCallback<String> mLeixingCall;
    private RadioGroup rGroup_paihang;
    private RadioGroup rGroup_leixing;
    private TextView more_paihang;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the day ranking and type "1" at start, the same values the btn1 and fenlei1
        // handlers request.
        initpaihang("day");
        initleixing("1");
    }
    //排行榜
    private void initpaihang(String type){
        // The list is cleared before the request finishes, and the adapter is told at once.
        mPaihanglist.clear();
        // The adapter exists only after a first successful reply, so before that there is nothing
        // on screen to refresh and the notify is skipped.
        if(paihangbanAdapter!=null)
            paihangbanAdapter.notifyDataSetChanged();
        String url = "http://www.media-portal.example/app/recreation/list";
        RequestParams params = new RequestParams(url);
        // The type, "day" or "week" from the radio handler, is the only parameter sent.
        params.addBodyParameter("type",type);
        // The callback runs after the request completes. After two quick radio switches only the
        // reply to the latest one fills the list.
        x.http().get(params, mPaihangCall = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(this!=mPaihangCall)
                    return;
                LalaLog.i("排行榜",result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jrry =object.getJSONArray("list");
                    // At most three entries are kept. A reply with ten items yields three rows,
                    // and one with two items yields two.
                    for (int i=0;i<jrry.length()&&i<3;i++){
                        JSONObject temp =jrry.getJSONObject(i);
                        Map<String,String> map =new HashMap<>();
                        map.put("id",temp.getString("id"));
                        map.put("sort",temp.getString("sort"));
                        map.put("title",temp.getString("title"));
                        // The server gives a relative path, and prepending the host root makes it
                        // a full image URL for the adapter.
                        map.put("background","http://www.media-portal.example/"+temp.getString("background"));
                        map.put("clicknum",temp.getString("clicknum"));
                        mPaihanglist.add(map);
                    }
                    // The first successful reply creates the adapter and attaches a vertical
                    // layout manager. Later replies reuse it and only refresh, so the RecyclerView
                    // is set up once.
                    if(paihangbanAdapter==null){
                        paihangbanAdapter = new PaihangbanAdapter(getContext(),mPaihanglist);
                        LinearLayoutManager linManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
                        rec_paihang.setLayoutManager(linManager);
                        rec_paihang.setAdapter(paihangbanAdapter);
                    }else{
                        paihangbanAdapter.setmList(mPaihanglist);
                        paihangbanAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast, and the ranking stays empty because it was
                // cleared before the request.
                ToastUtil.show(getContext(),"网络发生错误!");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    //类型
    private void initleixing(String type){
        // Same clear-then-fetch order as the ranking. The stale-reply check in onSuccess depends
        // on every call reassigning mLeixingCall.
        mLeixinglist.clear();
        if(bobao_moreAdapter!=null)
            bobao_moreAdapter.notifyDataSetChanged();
        String url = "http://www.media-portal.example/app/recreation/list/more";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("type",type);
        x.http().get(params, mLeixingCall = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(this!=mLeixingCall)
                    return;
                LalaLog.i("类型",result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jrry =object.getJSONArray("list");
                    // Unlike the ranking, every item in the array is kept.
                    for (int i=0;i<jrry.length();i++){
                        JSONObject temp =jrry.getJSONObject(i);
                        Map<String,String> map =new HashMap<>();
                        map.put("id",temp.getString("id"));
                        map.put("title",temp.getString("title"));
                        map.put("background","http://www.media-portal.example/"+temp.getString("background"));
                        map.put("clicknum",temp.getString("clicknum"));
                        map.put("username",temp.getString("username"));
                        // photo gets the same host prefix as background, so both are absolute
                        // image URLs.
                        map.put("photo","http://www.media-portal.example/"+temp.getString("photo"));
                        map.put("datetime",temp.getString("datetime"));
                        map.put("introduction",temp.getString("introduction"));
                        mLeixinglist.add(map);
                    }
                    if(bobao_moreAdapter==null){
                        bobao_moreAdapter = new Bobao_moreAdapter(getContext(),mLeixinglist);
                        LinearLayoutManager linManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
                        rec_leixing.setLayoutManager(linManager);
                        rec_leixing.setAdapter(bobao_moreAdapter);
                    }else{
                        bobao_moreAdapter.setmList(mLeixinglist);
                        bobao_moreAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LalaLog.i("错误详情",ex.toString());
                ToastUtil.show(getContext(),"网络发生错误!");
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
    public void initView(View view) {
        rec_paihang = (RecyclerView) view.findViewById(R.id.rec_paihangban);
        rec_leixing = (RecyclerView)view.findViewById(R.id.rec_leixing) ;
        rGroup_paihang = (RadioGroup)view.findViewById(R.id.rgroup);
        rGroup_paihang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id picks the ranking window, and any other id is ignored.
                switch(i){
                    case R.id.btn1:
                        initpaihang("day");
                        break;
                    case R.id.btn2:
                        initpaihang("week");
                        break;
                    default:
                        break;
                }
            }
        });
        rGroup_leixing = (RadioGroup)view.findViewById(R.id.group_fenlei);
        rGroup_leixing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each of the five buttons maps to the type code with the same digit, from fenlei1
                // to "1" through fenlei5 to "5".
                switch (i){
                    case R.id.fenlei1:
                        initleixing("1");
                        break;
                    case R.id.fenlei2:
                        initleixing("2");
                        break;
                    case R.id.fenlei3:
                        initleixing("3");
                        break;
                    case R.id.fenlei4:
                        initleixing("4");
                        break;
                    case R.id.fenlei5:
                        initleixing("5");
                        break;
                    default:
                        break;
                }
            }
        });
        more_paihang = (TextView)view.findViewById(R.id.more_paihang);
        more_paihang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),Paihang_moreActivity.class);
                // The URL passed to the more page is fixed to the day ranking, whichever window is
                // selected.
                intent.putExtra("url","http://www.media-portal.example/app/recreation/day/more");
                startActivity(intent);
            }
        });
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_yule;
    }
}
