/*
 * Shows one campus broadcast item. Its id arrives as the "id" extra of the launching Intent, and
 * initData fetches the item from BOBAO_XIANGQ with that id. The JSON object under "tcampus" is
 * copied into a string map, and init then fills the header image, the texts and the WebView from
 * that map. The map is the only state shared between the network callback and init, so init runs
 * only after every field has been stored. The back button closes the screen.
 */
package com.example.lala.activity.faxian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.AppBaseUrl;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.utils.ImageOptions;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Bobao_xiangqActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bobao_img;
    private TextView bobao_title;
    private TextView bobao_riqi;
    private TextView bobao_chakanshu;
    private TextView bobao_jieshao;
    private WebView webView;
    private ImageView mBack;
    private String mId;
    /**
     * Filled only in onSuccess, with each value stored under its JSON key; some keys are stored
     * but never read by init.
     */
    private Map<String,String> map_xiangq = new HashMap();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bobao_xiangq);
        mBack=findView(R.id.back);
        mBack.setOnClickListener(this);
        bobao_img = findView(R.id.bobao_img);
        bobao_title = findView(R.id.bobao_biaoti);
        bobao_riqi = findView(R.id.bobao_riqi);
        bobao_chakanshu = findView(R.id.bobao_chakanshu);
        bobao_jieshao = findView(R.id.bobao_jieshao);
        webView = findView(R.id.bobao_xiangq);
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // The caller that starts this activity must put the item id under the "id" key.
        mId=intent.getStringExtra("id");
        final String url = AppBaseUrl.BOBAO_XIANGQ;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id",mId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // getString throws if any listed key is missing. That skips init, leaves the
                // screen unfilled and only prints the stack trace.
                try {
                    // The item is expected to be wrapped in a "tcampus" object rather than sitting
                    // at the top level of the response.
                    JSONObject jObj = new JSONObject(result).getJSONObject("tcampus");
                    map_xiangq.put("photo",jObj.getString("photo"));              // 广告
                    map_xiangq.put("id",jObj.getString("id"));                    // id
                    map_xiangq.put("heat",jObj.getString("heat"));                // 热度
                    map_xiangq.put("clicknum",jObj.getString("clicknum"));        // 点击数
                    map_xiangq.put("content",jObj.getString("content"));          // 内容网址
                    map_xiangq.put("author",jObj.getString("author"));            // 作者
                    map_xiangq.put("rank",jObj.getString("rank"));
                    map_xiangq.put("title",jObj.getString("title"));              // 标题
                    map_xiangq.put("num",jObj.getString("num"));
                    map_xiangq.put("background",jObj.getString("background"));    // 第二个大图片
                    map_xiangq.put("praise",jObj.getString("praise"));          // 点赞次数
                    map_xiangq.put("datetime",jObj.getString("datetime"));      // 时间
                    map_xiangq.put("introduction",jObj.getString("introduction"));   //介绍
                    // Called only after all the puts above, because init reads its values from the
                    // map.
                    init();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LalaLog.d("错误详情",ex.toString());
                // A network failure is only logged and shown as a toast; nothing is retried and
                // the views stay empty.
                ToastUtil.show(Bobao_xiangqActivity.this,"网络发生错误!");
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
        // The header image uses "background", not "photo".
        x.image().bind(bobao_img,map_xiangq.get("background"),ImageOptions.getimageOptions_img());
        bobao_title.setText(map_xiangq.get("title"));
        bobao_riqi.setText(map_xiangq.get("datetime"));
        bobao_chakanshu.setText(map_xiangq.get("clicknum"));
        bobao_jieshao.setText(map_xiangq.get("introduction"));
        // The page address is the WENZHANG prefix joined to the relative "content" value.
        webView.loadUrl(AppBaseUrl.WENZHANG + map_xiangq.get("content"));
        //启用DOM存储
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so other ids are ignored.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
