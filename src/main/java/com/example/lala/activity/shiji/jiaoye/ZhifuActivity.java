/*
 * Checkout screen: it takes the chosen cart items from the intent extra "list", lists them in a
 * RecyclerView and shows freight, item count and total. It loads the user's addresses from the
 * server into the static mDizhiList, shows one of them and tracks its index in dizhi_xuanze. The
 * pay button first creates and registers msgApi through the WeChat check. It then posts the order
 * as comma-joined per-item fields and turns the returned "json" object into a PayReq sent through
 * msgApi. Right after queuing that order, it tells the server the shown address is the default and
 * swaps in the server's copy of that address.
 */
package com.example.lala.activity.shiji.jiaoye;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lala.activity.MyApplication;
import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.bean.DizhiBean;
import com.example.lala.activity.shiji.bean.YangshiBean;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZhifuActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Static handle to the live screen, set in onActivityCreate and cleared in onDestroy only
     * while it still points at the instance being destroyed. A newer instance is therefore not
     * cleared by an older one's teardown.
     */
    public static ZhifuActivity instance = null;
    private RecyclerView rec_dingdan;
    private RelativeLayout rel_add_dizhi;
    private Shangping_dingdanAdapter dingdanAdapter;

    private List<YangshiBean> mList;
    //查看我的地址
    private RelativeLayout rel_mydizhi;
    /**
     * Static, so its contents persist across instances of this screen. initData refills it,
     * onResume reads it again, and xiugai_dizhi replaces one entry in it.
     */
    public static List<DizhiBean> mDizhiList = new ArrayList<>();
    private TextView dizhi_name;
    private TextView dizhi_phone;
    private TextView dizhi;
    private MyApplication app;
    /**
     * Index into mDizhiList of the address on screen. xiugai_dizhi sends this entry; getdizhi_id
     * does not read it and picks its own entry.
     */
    private int dizhi_xuanze = 0;
    private TextView yunfei;
    private TextView shuliang;
    private TextView zongjia;
    private Button fukuan;
    /**
     * Stays null until isWXAppInstalledAndSupported runs. The pay callback can only be reached
     * after that check has assigned it.
     */
    private IWXAPI msgApi;
    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhifu);
        setTitle("订单");
        instance = this;
        // Every comma-joined order field and jisuan_jiage walk this list in this order, so item i
        // lines up across all request parameters.
        mList = getIntent().getParcelableArrayListExtra("list");
        LalaLog.i("订单信息",mList.toString());
        rec_dingdan = findView(R.id.rec_shangping);
        LinearLayoutManager linManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rec_dingdan.setLayoutManager(linManager);
        dingdanAdapter = new Shangping_dingdanAdapter(this, mList);
        rec_dingdan.setAdapter(dingdanAdapter);
        rel_mydizhi = findView(R.id.mydizhi);
        rel_mydizhi.setOnClickListener(this);
        rel_add_dizhi = findView(R.id.add_dizhi);
        rel_add_dizhi.setOnClickListener(this);

        dizhi_name = findView(R.id.dizhi_name);
        dizhi_phone = findView(R.id.dizhi_phone);
        dizhi = findView(R.id.dizhi_dizhi);

        yunfei = findView(R.id.yunfei);
        shuliang = findView(R.id.shuliang);
        zongjia = findView(R.id.all_jiage);

        fukuan = findView(R.id.fukuan);
        fukuan.setOnClickListener(this);

        // Runs after the three price views are found, because it writes straight into them.
        jisuan_jiage();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Cached here for the user id that onClick and xiugai_dizhi also send.
        app = (MyApplication) getApplication();

        String url = "http://www.shop.example/app/shop/cart/pay/address";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("userId",app.getUserId_2());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared before parsing so a repeated load replaces the addresses instead of
                // appending duplicates.
                mDizhiList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jrry = jsonObject.getJSONArray("address");
                    for(int i = 0;i<jrry.length();i++){
                        JSONObject temp = jrry.getJSONObject(i);
                        DizhiBean dizhiBean = new DizhiBean();
                        dizhiBean.setId(temp.getString("id"));
                        dizhiBean.setContact_number(temp.getString("contact_number"));
                        dizhiBean.setRadio_idName(temp.getString("radio_idName"));
                        dizhiBean.setAddress(temp.getString("address"));
                        dizhiBean.setConsignee(temp.getString("consignee"));
                        dizhiBean.setIs_default(temp.getString("is_default"));
                        mDizhiList.add(dizhiBean);
                    }
                    // The entry at the current dizhi_xuanze shows first, then any entry marked "1"
                    // overrides it, and the last such entry wins. For example, flags ["0","1","0"]
                    // end with index 1 shown and stored.
                    if(mDizhiList.size()>0){
                        dizhi_name.setText(mDizhiList.get(dizhi_xuanze).getConsignee());
                        dizhi_phone.setText(mDizhiList.get(dizhi_xuanze).getContact_number());
                        dizhi.setText(mDizhiList.get(dizhi_xuanze).getAddress());
                        rel_mydizhi.setVisibility(View.VISIBLE);
                        rel_add_dizhi.setVisibility(View.GONE);
                        for(int i = 0;i<mDizhiList.size();i++){
                            if(mDizhiList.get(i).getIs_default().equals("1")){
                                dizhi_name.setText(mDizhiList.get(i).getConsignee());
                                dizhi_phone.setText(mDizhiList.get(i).getContact_number());
                                dizhi.setText(mDizhiList.get(i).getAddress());
                                dizhi_xuanze = i;
                            }
                        }
                    }else {
                        rel_mydizhi.setVisibility(View.GONE);
                        rel_add_dizhi.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LalaLog.d("错误详情",ex.toString());
                // Errors only log and toast; the list stays cleared, so the pay button will then
                // ask for an address.
                ToastUtil.show(ZhifuActivity.this,"网络发生错误!");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the default-address pick from initData against the shared list: the first entry
        // shows unless one is marked "1" (the shown one may have been deleted meanwhile). If several
        // entries are marked "1", the last one wins and becomes dizhi_xuanze.
        if(mDizhiList.size()>0){
            rel_mydizhi.setVisibility(View.VISIBLE);
            rel_add_dizhi.setVisibility(View.GONE);
            for(int i = 0;i<mDizhiList.size();i++){
                if(i==0||mDizhiList.get(i).getIs_default().equals("1")){
                    dizhi_name.setText(mDizhiList.get(i).getConsignee());
                    dizhi_phone.setText(mDizhiList.get(i).getContact_number());
                    dizhi.setText(mDizhiList.get(i).getAddress());
                    dizhi_xuanze = i;
                }
            }
        }else {
            rel_mydizhi.setVisibility(View.GONE);
            rel_add_dizhi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(instance == this){
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mydizhi:
                Intent intent = new Intent(this,DizhiActivity.class);
                startActivity(intent);
                break;
            case R.id.add_dizhi:
                Intent intent2 = new Intent(this,DizhiActivity.class);
                startActivity(intent2);
                break;
            case R.id.fukuan:
                //点击确认支付微信后统一下单
                if(!isWXAppInstalledAndSupported()){
                    ToastUtil.show(this,"请先安装微信客户端！");
                }else if(mDizhiList.size()==0){
                    ToastUtil.show(this,"请先添加收货地址！");
                }else {
                    String url = "http://www.shop.example/app/shop/cart/order";
                    RequestParams params = new RequestParams(url);
                    params.addBodyParameter("userId",app.getUserId_2());
                    // Each array_ parameter is one value per item joined by commas. Two items with
                    // product ids 5 and 9 give "5,9", and quantities 1 and 3 give "1,3".
                    params.addBodyParameter("array_pro_id",getproductid());
                    params.addBodyParameter("array_pro_num",getcommodity_shuliang());
                    params.addBodyParameter("array_pro_type",getcommodity_tyepid());
                    params.addBodyParameter("array_pro_shopId",getcommodity_shopid());
                    params.addBodyParameter("user_location_id",getdizhi_id());
                    // array_pro_coupon receives getliuyan's string of zeros, one per item, while
                    // the liuyan field gets fixed text.
                    params.addBodyParameter("array_pro_coupon",getliuyan());
                    params.addBodyParameter("array_pro_liuyan","买家没有留言");

                    LalaLog.i("支付参数",params.toString());
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LalaLog.i("微信参数",result);
                            try {
                                JSONObject object = new JSONObject(result);
                                // The pay fields sit under the "json" key. Any missing key, "msg"
                                // included even though its value is discarded, throws
                                // JSONException, which is only printed, so no PayReq is sent.
                                JSONObject obj = object.getJSONObject("json");
                                obj.getString("msg");
                                String appid = obj.getString("appid");
                                String timestamp = obj.getString("timestamp");
                                String noncestr = obj.getString("noncestr");
                                String partnerid = obj.getString("partnerid");
                                String prepayid = obj.getString("prepayid");
                                String packages = obj.getString("package");
                                String sign = obj.getString("sign");

                                // The server's values are copied one-to-one into the request
                                // fields; note that "package" maps to packageValue.
                                PayReq request = new PayReq();
                                request.appId = appid;
                                request.partnerId = partnerid;
                                request.prepayId = prepayid;
                                request.packageValue = packages;
                                request.nonceStr= noncestr;
                                request.timeStamp= timestamp;
                                request.sign=sign;
                                // msgApi was created and registered with the app id inside
                                // isWXAppInstalledAndSupported on this same click.
                                msgApi.sendReq(request);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            LalaLog.i("错误信息",ex.toString());
                            ToastUtil.show(ZhifuActivity.this,"网络错误");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    //点击微信支付后将已经选择地址设置为默认地址
                    xiugai_dizhi();
                }
                break;
        }
    }

    //修改地址成为默认地址
    private void xiugai_dizhi() {
        String url = "http://www.shop.example/app/shop/cart/address/update";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("userId",app.getUserId_2());
        // All fields of the shown entry are resent as they are, with is_default forced to "1".
        params.addBodyParameter("address",mDizhiList.get(dizhi_xuanze).getAddress());
        params.addBodyParameter("contact_number",mDizhiList.get(dizhi_xuanze).getContact_number());
        params.addBodyParameter("consignee",mDizhiList.get(dizhi_xuanze).getConsignee());
        params.addBodyParameter("is_default","1");
        params.addBodyParameter("id",mDizhiList.get(dizhi_xuanze).getId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LalaLog.i("修改信息",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's response is expected to echo the updated address under
                    // "address". On a parse failure the old entry stays in place.
                    JSONObject temp = jsonObject.getJSONObject("address");
                    DizhiBean dizhiBean = new DizhiBean();
                    dizhiBean.setId(temp.getString("id"));
                    dizhiBean.setContact_number(temp.getString("contact_number"));
                    dizhiBean.setRadio_idName(temp.getString("radio_idName"));
                    dizhiBean.setAddress(temp.getString("address"));
                    dizhiBean.setConsignee(temp.getString("consignee"));
                    dizhiBean.setIs_default(temp.getString("is_default"));
                    // Removing and re-inserting at the same index keeps list order and
                    // dizhi_xuanze valid while swapping in the server's copy.
                    mDizhiList.remove(dizhi_xuanze);
                    mDizhiList.add(dizhi_xuanze,dizhiBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
LalaLog.d("错误详情",ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //每件商品都传0，以逗号分隔
    private String getliuyan() {
        // One "0" per item, comma-separated: three items give "0,0,0", and an empty list gives "".
        String s = "";
        for(int i = 0;i<mList.size();i++){
            if(i==mList.size()-1){
                s+="0";
            }else {
                s+="0"+",";
            }
        }
        return s;
    }

    //获取当前选中的收货地址id
    private String getdizhi_id() {
        // Returns the id of the last entry marked "1"; xuanze counts the unmarked ones. If all are
        // unmarked, it falls back to the first entry. The list must be non-empty, since with size
        // 0 the count equals 0 and get(0) is reached; onClick checks this first.
        String s = "";
        int xuanze = 0;
        for(int i = 0;i<mDizhiList.size();i++){
            if(mDizhiList.get(i).getIs_default().equals("1")){
                s = mDizhiList.get(i).getId();
            }else {
                xuanze ++;
            }
        }
        if(xuanze==mDizhiList.size()){
            s=mDizhiList.get(0).getId();
        }
        return s;
    }

    //获取店铺id
    private String getcommodity_shopid() {
        // Shop ids in mList order, comma-joined with no trailing comma, to match the other
        // per-item fields.
        String s = "";
        for(int i = 0;i<mList.size();i++){
            if(i==mList.size()-1){
                s+=mList.get(i).getDianpuid();
            }else {
                s+=mList.get(i).getDianpuid()+",";
            }
        }
        return s;
    }

    //获取商品类型id
    private String getcommodity_tyepid() {
        // Sends each item's commodity id as the "type" value of the order.
        String s = "";
        for(int i = 0;i<mList.size();i++){
            if(i==mList.size()-1){
                s+=mList.get(i).getCommodityId();
            }else {
                s+=mList.get(i).getCommodityId()+",";
            }
        }
        return s;
    }

    //获取所有的商品数量
    private String getcommodity_shuliang() {
        // Quantities are ints appended as text, for example 2 and 1 give "2,1".
        String s = "";
        for(int i = 0;i<mList.size();i++){
            if(i==mList.size()-1){
                s+=mList.get(i).getShuliang();
            }else {
                s+=mList.get(i).getShuliang()+",";
            }
        }
        return s;
    }

    //获取所有需要传回去的id
    private String getproductid() {
        // Builds the array_pro_id value, one product id per item in mList order.
        String s = "";
        for(int i = 0;i<mList.size();i++){
            if(i==mList.size()-1){
                s+=mList.get(i).getProduct_id();
            }else {
                s+=mList.get(i).getProduct_id()+",";
            }
        }
        return s;
    }

    //获取所有的商品名字
    private String getcommodityname() {
        // Same join over item names; no request in this screen reads it.
        String s = "";
        for(int i = 0;i<mList.size();i++){
            if(i==mList.size()-1){
                s+=mList.get(i).getCommodty_name();
            }else {
                s+=mList.get(i).getCommodty_name()+",";
            }
        }
        return s;
    }

    /**
     * 全部订单的金额，总数，运费的计算
     * */
    public void jisuan_jiage(){
        // Both price fields are strings parsed here, so a non-numeric value throws
        // NumberFormatException out of onActivityCreate.
        float all_jiage = 0;
        float kuaidi_jiage = 0;
        int jianshu = 0;
        for(int i = 0;i<mList.size();i++){
            // Each item adds its freight once, not per unit, plus quantity times price. An item
            // with freight "5", price "12.5" and quantity 2 adds 5 + 25 = 30.
            all_jiage +=Float.parseFloat(mList.get(i).getKuaidi());
            float jiag = Float.parseFloat(mList.get(i).getCommodty_price());
            all_jiage +=(mList.get(i).getShuliang()*jiag);
            kuaidi_jiage+=Float.parseFloat(mList.get(i).getKuaidi());
            jianshu +=mList.get(i).getShuliang();
        }
        // Rounds to two decimals: 30.456 becomes 3045.6, rounds to 3046, and gives 30.46. The
        // freight text is shown without this rounding.
        float jiage = Math.round(all_jiage*100)/100.0f;
        yunfei.setText(""+kuaidi_jiage);
        zongjia.setText(""+jiage);
        shuliang.setText("共"+jianshu+"件");
    }

    //在给微信进行支付时，判断是否有安装微信或者可以使用微信的API
    private boolean isWXAppInstalledAndSupported() {
        // 将该app注册到微信
        String appId = "YOUR_WECHAT_APP_ID";
        // Creates and registers a new API object on each pay click, overwriting msgApi.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(appId);

        // Passes only if WeChat is installed and its supported API level is at least the SDK's
        // payment minimum.
        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
