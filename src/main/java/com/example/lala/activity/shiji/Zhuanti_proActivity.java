/*
 * Shows one special topic screen: it reads a topic id from the launching Intent, sends two
 * separate GET requests with that id, and fills the header and comment preview from their JSON
 * replies. The detail reply is copied into map_xiangq, and init() then pushes those values into
 * the image, the text views and the WebView. The comment reply adds up to three maps to
 * pinglunList, the list PinglunAdapter was built with. Neither reply reads the other's state, so
 * they can arrive in either order. Clicks either close the screen or open PinglunActivity with the
 * same id.
 */
package com.example.lala.activity.shiji;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.PinglunAdapter;
import com.example.lala.activity.shiji.adapter.Zhuanti_moreAdapter;
import com.example.lala.activity.utils.ImageOptions;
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

public class Zhuanti_proActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView zhuanti_title;
    private TextView zhuanti_riqi;
    private TextView zhuanti_chakanshu;
    private TextView zhuanti_jieshao;
    private WebView webView;
    private TextView pinglun_num;
    private Button pinglun_all;
    private RecyclerView rec_pinglun;
    /**
     * This same list instance is handed to PinglunAdapter in onActivityCreate, so rows added to it
     * appear once the adapter is notified.
     */
    private List<Map<String, String>> pinglunList = new ArrayList<>();
    /**
     * Holds the detail fields copied from the "special" JSON object, keyed by their JSON names;
     * init() reads them back from here.
     */
    private Map<String, String> map_xiangq = new HashMap<>();
    private PinglunAdapter pinglunAdapter;
    private ImageView zhuanti_img;
    private RecyclerView rec_more;
    private Zhuanti_moreAdapter zhuanti_moreAdapter;
    /**
     * Topic id from the launching Intent; both requests send it, and it is forwarded to
     * PinglunActivity.
     */
    private String mId;

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhuanti_pro);

        mBack = findView(R.id.back);
        mBack.setOnClickListener(this);

        zhuanti_img = findView(R.id.zhuanti_img);
        zhuanti_title = findView(R.id.zhuanti_biaoti);
        zhuanti_riqi = findView(R.id.zhuanti_riqi);
        zhuanti_chakanshu = findView(R.id.zhuanti_chakanshu);
        zhuanti_jieshao = findView(R.id.zhuanti_jieshao);
        webView = findView(R.id.zhuanti_xiangq);

        pinglun_num = findView(R.id.pinglun_shu);
        pinglun_all = findView(R.id.pinglun_all);
        pinglun_all.setOnClickListener(this);
        rec_pinglun = findView(R.id.rec_pinglun);
        LinearLayoutManager linManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rec_pinglun.setLayoutManager(linManager);
        pinglunAdapter = new PinglunAdapter(this , pinglunList);
        rec_pinglun.setAdapter(pinglunAdapter);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
         // This is null if the Intent carries no "id" extra.
         mId = intent.getStringExtra("id");
        String url = "http://www.app-host.example/app/market/Special_details";//专题详情
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", mId );
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // org.json getString throws JSONException for any missing key, so one absent
                    // field skips init() and leaves the header views unfilled.
                    JSONObject jsonObj = new JSONObject(result).getJSONObject("special");
                        map_xiangq.put("content",jsonObj.getString("content"));
                        map_xiangq.put("id",jsonObj.getString("id"));
                        map_xiangq.put("title",jsonObj.getString("title"));
                        map_xiangq.put("keywords",jsonObj.getString("keywords"));
                        map_xiangq.put("abstracts",jsonObj.getString("abstracts"));
                        map_xiangq.put("background",jsonObj.getString("background"));
                        map_xiangq.put("datetime",jsonObj.getString("datetime"));
                        map_xiangq.put("clicknum",jsonObj.getString("clicknum"));
                    // This runs only after all eight fields are stored, so init() never reads a
                    // half-filled map from this reply. The callbacks touch views found in
                    // onActivityCreate, so those must already be assigned when a reply arrives.
                    init();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Logs the exception and shows a toast; the views stay as they were.
                LalaLog.d("错误详情", ex.toString());
                ToastUtil.show(Zhuanti_proActivity.this, "网络发生错误!");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        String url1 = "http://www.app-host.example/app/market/Special_details/commnet";//专题详情-评论
        RequestParams params1 = new RequestParams(url1);
        params1.addBodyParameter("id", mId );
        x.http().get(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply must be an object with a "comment" array; any other shape throws
                    // and is only printed.
                    JSONArray jrry = new JSONObject(result).getJSONArray("comment");
                    for (int i = 0; i < jrry.length(); i++) {
                        // Only the first three comments are kept as a preview. For example, an
                        // array of 5 yields 3 maps, while pinglun_num below still reads "5条".
                        if (i == 3) {
                            break;
                        }
                        JSONObject jsonObj = jrry.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("content", jsonObj.getString("content"));
                        map.put("Critic", jsonObj.getString("Critic"));
                        map.put("likenum", jsonObj.getString("likenum"));
                        map.put("replynum", jsonObj.getString("replynum"));
                        map.put("pic", jsonObj.getString("pic"));
                        map.put("commenttime", jsonObj.getString("commenttime"));
                        map.put("specialId", jsonObj.getString("specialId"));
                        map.put("commentId", jsonObj.getString("commentId"));
                        // If a key is missing on a later item, the maps already added stay in the
                        // list, but the count and the adapter notify below are skipped.
                        pinglunList.add(map);
                    }
                    // The count shows the full array length, not the number of preview rows kept.
                    pinglun_num.setText(jrry.length()+"条");
                    // setmList receives the very list the adapter was built with;
                    // notifyDataSetChanged then redraws the rows.
                    pinglunAdapter.setmList(pinglunList);
                    pinglunAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LalaLog.d("错误详情", ex.toString());
                ToastUtil.show(Zhuanti_proActivity.this, "网络发生错误!");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    private void init(){
        // The background path is appended to the host root, so "img/a.jpg" loads from
        // host/img/a.jpg into zhuanti_img with the shared image options.
        x.image().bind(zhuanti_img,"http://www.app-host.example/" + map_xiangq.get("background"), ImageOptions.getimageOptions_img());
        zhuanti_title.setText(map_xiangq.get("title"));
        zhuanti_riqi.setText(map_xiangq.get("datetime"));
        zhuanti_chakanshu.setText(map_xiangq.get("clicknum"));
        zhuanti_jieshao.setText(map_xiangq.get("abstracts"));
        // The content field is used as a path under static/html/ on the host, so the WebView
        // fetches that page rather than rendering the field as markup.
        webView.loadUrl("http://www.app-host.example/static/html/" +map_xiangq.get("content"));//专题详情-详情
        webView.getSettings().setDomStorageEnabled(true);//让网页中有DOM storage API属性


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.pinglun_all:
                // The comment screen receives the same topic id under the same "id" key this
                // screen reads.
                Intent intent = new Intent(this, PinglunActivity.class);
                intent.putExtra("id",mId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
