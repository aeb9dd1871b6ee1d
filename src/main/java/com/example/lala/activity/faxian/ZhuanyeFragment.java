/*
 * Shows a top-three ranking and a category listing from a remote service, with a two-level
 * category picker. The ranking fetch reads the "major" array, keeps three items and switches
 * between day and week, while the category fetch reads the "list" array and keeps every item. A
 * top radio group chooses the culture or technology family through the iswenhua flag, relabels
 * four shared radio buttons and triggers a new fetch. Those four buttons then map to codes 3 to 6
 * for culture or 11 to 14 for technology. A popup grid offers all eight labels of the active
 * family and maps a picked item into the same code ranges.
 */
package com.example.lala.activity.faxian;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.faxian.adapter.Bobao_moreAdapter;
import com.example.lala.activity.faxian.adapter.PaihangbanAdapter;
import com.example.lala.activity.faxian.adapter.TextAdapter;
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

public class ZhuanyeFragment extends BaseFragment {

    private RecyclerView rec_paihang;
    private RecyclerView rec_leixing;
    private PaihangbanAdapter paihangbanAdapter;
    private Bobao_moreAdapter bobao_moreAdapter;
    private List<Map<String, String>> mPaihanglist = new ArrayList<>();
    /**
     * Category rows. Each map has id, title, background, clicknum, username, photo, datetime and
     * introduction, and background and photo carry the host prefix.
     */
    private List<Map<String, String>> mFenleilist = new ArrayList<>();
    /**
     * The callback of each list's latest request; a reply to an earlier one is dropped.
     */
    private Callback.CommonCallback<String> mPaihangCall;
    private Callback.CommonCallback<String> mFenleiCall;
    private RadioGroup rGroup_paihang;
    private RadioGroup rGroup_leixing;
    private RadioGroup rGroup_fenlei;
    /**
     * Four shared buttons whose labels and type codes depend on iswenhua. The rGroup_leixing
     * handler relabels them when the family changes.
     */
    private RadioButton rbtn1;
    private RadioButton rbtn2;
    private RadioButton rbtn3;
    private RadioButton rbtn4;
    private TextView more_paihang;
    private ImageView more_fenlei;
    /**
     * Eight culture labels for the popup grid. The first four match the labels the culture branch
     * puts on rbtn1 to rbtn4.
     */
    private String wenhua[] = {"着装文化","食文化","住文化","行文化","思想文化","平面视觉","娱乐文化","运动文化"};
    /**
     * Eight technology labels for the popup grid. The first four match the labels the technology
     * branch puts on rbtn1 to rbtn4.
     */
    private String keji[] = {"人工智能","虚拟现实","电子信息","应用","航天技术","新材料","新能源 ","环境方面"};
    /**
     * Selects the family whose codes the category buttons and the popup use. Every code choice in
     * those handlers reads it, so it has to be set before a fetch is triggered.
     */
    private boolean iswenhua = true;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with the day ranking and code "3", which is the code rbtn1 requests while
        // iswenhua keeps its initial true.
        initpaihang("day");
        initfenlei("3");
    }
    private void initpaihang(String type){
        mPaihanglist.clear();
        if(paihangbanAdapter!=null)
            paihangbanAdapter.notifyDataSetChanged();
        String url = "http://www.media-portal.example/app/Major/day";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("type",type);
        x.http().get(params, mPaihangCall = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(this!=mPaihangCall)
                    return;
                LalaLog.i("排行榜",result);
                try {
                    JSONObject object = new JSONObject(result);
                    // This endpoint returns its items under "major" rather than "list". Only the
                    // first three are kept, so a reply with five items yields three rows.
                    JSONArray jrry =object.getJSONArray("major");
                    for (int i=0;i<jrry.length()&&i<3;i++){
                        JSONObject temp =jrry.getJSONObject(i);
                        Map<String,String> map =new HashMap<>();
                        map.put("id",temp.getString("id"));
                        map.put("sort",temp.getString("sort"));
                        map.put("title",temp.getString("title"));
                        // The relative background path becomes a full image URL by prefixing the
                        // host root.
                        map.put("background","http://www.media-portal.example/"+temp.getString("background"));
                        map.put("clicknum",temp.getString("clicknum"));
                        mPaihanglist.add(map);
                    }
                    // The first successful reply builds the adapter and its vertical layout
                    // manager, and later replies reuse them and refresh.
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
                // A failure only shows a toast, and the ranking stays cleared.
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
    //分类
    private void initfenlei(String type){
        // The list is cleared before the response arrives, and the adapter is told at once. Of
        // overlapping requests only the latest one's reply fills the list.
        mFenleilist.clear();
        if(bobao_moreAdapter!=null)
            bobao_moreAdapter.notifyDataSetChanged();
        String url = "http://www.media-portal.example/app/major/more/list";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("type",type);
        x.http().get(params, mFenleiCall = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(this!=mFenleiCall)
                    return;
                LalaLog.i("分类",result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jrry =object.getJSONArray("list");
                    // Every item in the array is kept, with no cap as in the ranking.
                    for (int i=0;i<jrry.length();i++){
                        JSONObject temp =jrry.getJSONObject(i);
                        Map<String,String> map =new HashMap<>();
                        map.put("id",temp.getString("id"));
                        map.put("title",temp.getString("title"));
                        map.put("background","http://www.media-portal.example/"+temp.getString("background"));
                        map.put("clicknum",temp.getString("clicknum"));
                        map.put("username",temp.getString("username"));
                        map.put("photo","http://www.media-portal.example/"+temp.getString("photo"));
                        map.put("datetime",temp.getString("datetime"));
                        map.put("introduction",temp.getString("introduction"));
                        mFenleilist.add(map);
                    }
                    // rec_leixing shows the category list here. Its adapter and layout manager are
                    // attached once, on the first successful reply.
                    if(bobao_moreAdapter==null){
                        bobao_moreAdapter = new Bobao_moreAdapter(getContext(),mFenleilist);
                        LinearLayoutManager linManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
                        rec_leixing.setLayoutManager(linManager);
                        rec_leixing.setAdapter(bobao_moreAdapter);
                    }else{
                        bobao_moreAdapter.setmList(mFenleilist);
                        bobao_moreAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Malformed JSON, a missing "list" array, or an item without one of the keys
                    // read above ends here with a stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
                // btn1 fetches the day ranking and btn2 the week ranking, and any other id does
                // nothing.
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
        more_paihang = (TextView)view.findViewById(R.id.more_paihang);
        more_paihang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),Paihang_moreActivity.class);
                // The more page always receives the day ranking URL.
                intent.putExtra("url","http://www.media-portal.example/app/Major/day/more");
                startActivity(intent);
            }
        });

        //分类
        rGroup_leixing = (RadioGroup)view.findViewById(R.id.rgroup2);
        rGroup_leixing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.btn_wenhua:
                        // The flag is set before rbtn1 is checked because checking it fires the
                        // rGroup_fenlei listener, which reads iswenhua to pick the code. Set
                        // afterwards, the request would use the previous family's code.
                        iswenhua = true;
                        rbtn1.setText("着装文化");
                        rbtn2.setText("食文化");
                        rbtn3.setText("住文化");
                        rbtn4.setText("行文化");
                        // When rbtn1 is already checked, setChecked(true) changes nothing and the
                        // group listener does not fire, so the fetch is made here directly.
                        // Otherwise, checking rbtn1 starts the fetch through that listener.
                        if(rbtn1.isChecked())
                            initfenlei("3");
                        else
                            rbtn1.setChecked(true);
                        break;
                    case R.id.btn_keji:
                        // Technology branch, following the same order. The flag is set first, then
                        // the buttons are relabelled, then code "11" is requested directly or
                        // through checking rbtn1.
                        iswenhua = false;
                        rbtn1.setText("人工智能");
                        rbtn2.setText("虚拟现实");
                        rbtn3.setText("电子信息");
                        rbtn4.setText("应用");
                        if(rbtn1.isChecked())
                            initfenlei("11");
                        else
                            rbtn1.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        });
        // The rGroup_leixing listener uses these four fields. They are assigned later in this same
        // method, before that listener can run on a user check.
        rbtn1 = (RadioButton)view.findViewById(R.id.rbtn1);
        rbtn2 = (RadioButton)view.findViewById(R.id.rbtn2);
        rbtn3 = (RadioButton)view.findViewById(R.id.rbtn3);
        rbtn4 = (RadioButton)view.findViewById(R.id.rbtn4);
        rGroup_fenlei= (RadioGroup)view.findViewById(R.id.group_fenlei);
        rGroup_fenlei.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The code is the family base plus the button's position. For example, rbtn3 gives
                // 3+2 = "5" for culture and 11+2 = "13" for technology.
                switch (i){
                    case R.id.rbtn1:
                        if(iswenhua)
                            initfenlei("3");
                        else
                            initfenlei("11");
                        break;
                    case R.id.rbtn2:
                        if(iswenhua)
                            initfenlei("4");
                        else
                            initfenlei("12");
                        break;
                    case R.id.rbtn3:
                        if(iswenhua)
                            initfenlei("5");
                        else
                            initfenlei("13");
                        break;
                    case R.id.rbtn4:
                        if(iswenhua)
                            initfenlei("6");
                        else
                            initfenlei("14");
                        break;
                    default:
                        break;
                }
            }
        });
        more_fenlei = (ImageView)view.findViewById(R.id.more_fenlei);
        more_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View popupView =View.inflate(getContext() ,
                        R.layout.morefenlei_poupwindow_zhuanye, null);
                final PopupWindow popupWindow = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Being focusable with a non-null background lets a touch outside the popup or the
                // back key dismiss it.
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                // Grows from zero to full size on both axes around a pivot on the top edge at 80%
                // of the popup's width, over 200 ms.
                ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0f);
                animation.setDuration(200);
                popupView.setAnimation(animation);
                popupWindow.showAsDropDown(more_fenlei);

                // The active family's eight labels fill the grid. With four columns, that makes
                // two rows.
                List<String> textlist = new ArrayList<>();
                if(iswenhua){
                    for(int i=0;i<wenhua.length;i++){
                        textlist.add(wenhua[i]);
                    }
                }else{
                    for (int i=0;i<keji.length;i++){
                        textlist.add(keji[i]);
                    }
                }
                RecyclerView rec_fenlei = (RecyclerView)popupView.findViewById(R.id.rec_fenlei);
                final TextAdapter textAdapter = new TextAdapter(getContext(),textlist);
                GridLayoutManager linManager=new GridLayoutManager(getContext(), 4,
                        GridLayoutManager.VERTICAL,false);
                rec_fenlei.setLayoutManager(linManager);
                rec_fenlei.setAdapter(textAdapter);
                textAdapter.setOnItemClickListener(new TextAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, String data) {
                        popupWindow.dismiss();
                        // data must be a decimal integer string, or parseInt throws. Its value is
                        // offset like the buttons, so "2" gives culture code "5" (as rbtn3) or
                        // technology code "13".
                        int type = Integer.parseInt(data);
                        if (iswenhua){
                            initfenlei(""+(type+3));
                        }else{
                            initfenlei(""+(type+11));
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_zhuanye;
    }

}
