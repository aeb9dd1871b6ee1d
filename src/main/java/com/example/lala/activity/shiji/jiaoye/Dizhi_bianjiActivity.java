/*
 * Fills in a form to add a new address or to change an existing one, and posts it to the shop API
 * with xUtils. It is in edit mode when the Intent carries a "xuhao" index into
 * ZhifuActivity.mDizhiList. In that case the three fields are filled from that entry, and saving
 * sends an update. Without the extra, saving sends an add. On success, the reply is parsed into
 * DizhiBean objects that are written back into the shared static list. The screen then closes, and
 * the address list screen refreshes from that list.
 */
package com.example.lala.activity.shiji.jiaoye;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.lala.activity.MyApplication;
import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.bean.DizhiBean;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Dizhi_bianjiActivity extends BaseActivity {

    private TextView name;
    private TextView phone;
    private TextView xiugai;
    private Button baocun;
    private TextView dizhi;
    /**
     * Starts as true, which means add mode. It is set to false only when an index extra is
     * present, and it decides which endpoint the save button posts to.
     */
    private boolean isadd = true;
    private MyApplication app;
    /**
     * Index of the entry being edited in ZhifuActivity.mDizhiList. It is used only when isadd is
     * false.
     */
    private int xuhao;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dizhi_bianji);
        setTitle("编辑地址");
        app = (MyApplication) getApplication();
        xiugai = findView(R.id.xiugai);
        name = findView(R.id.name);
        phone = findView(R.id.phone);
        dizhi = findView(R.id.dizhi);
        baocun = findView(R.id.baocun);

        // The index arrives as a String and is parsed here. Text that is not a number throws
        // NumberFormatException. The number must also be a valid position in mDizhiList, because
        // get(xuhao) is read right away and again at save time.
        if (getIntent().getStringExtra("xuhao") != null) {
            xuhao = Integer.parseInt(getIntent().getStringExtra("xuhao"));
            isadd = false;
            name.setText(ZhifuActivity.mDizhiList.get(xuhao).getConsignee());
            phone.setText(ZhifuActivity.mDizhiList.get(xuhao).getContact_number());
            dizhi.setText(ZhifuActivity.mDizhiList.get(xuhao).getAddress());
        }

            baocun.setOnClickListener(new View.OnClickListener() {
                @Override
                 public void onClick(View view) {
                    String consignee = name.getText().toString();
                    String contact_number = phone.getText().toString();
                    String address = dizhi.getText().toString();
                    // All three fields must be non-empty before any request is sent. If any one is
                    // empty, only the "fill in everything" toast is shown.
                    if (!consignee.isEmpty()&&!contact_number.isEmpty()&&!address.isEmpty()) {

                        if (isadd) {
                            // A new address is always sent with is_default "0", whatever the state
                            // of the existing entries.
                            String url = "http://www.shop-api.example/app/shop/cart/address/add";
                            RequestParams params = new RequestParams(url);
                            params.addBodyParameter("userId", app.getUserId_2());
                            params.addBodyParameter("address", address);
                            params.addBodyParameter("contact_number", contact_number);
                            params.addBodyParameter("consignee", consignee);
                            params.addBodyParameter("is_default", "0");
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // The add reply carries the full "address" array, so the
                                    // shared list is cleared and rebuilt from it rather than
                                    // having one entry appended. The clear happens before parsing.
                                    // A JSONException partway through leaves only the entries
                                    // parsed so far, and the screen stays open because finish() is
                                    // skipped.
                                    ZhifuActivity.mDizhiList.clear();
                                    try {
                                        JSONObject jso = new JSONObject(result);
                                        JSONArray jrry = jso.getJSONArray("address");
                                        for (int i = 0; i < jrry.length(); i++) {
                                            JSONObject temp = jrry.getJSONObject(i);
                                            DizhiBean dizhiBean = new DizhiBean();
                                            dizhiBean.setId(temp.getString("id"));
                                            dizhiBean.setContact_number(temp.getString("contact_number"));
                                            dizhiBean.setRadio_idName(temp.getString("radio_idName"));
                                            dizhiBean.setAddress(temp.getString("address"));
                                            dizhiBean.setConsignee(temp.getString("consignee"));
                                            dizhiBean.setIs_default(temp.getString("is_default"));
                                            ZhifuActivity.mDizhiList.add(dizhiBean);
                                        }
                                        ToastUtil.show(Dizhi_bianjiActivity.this,"添加成功！");
                                        // Closing returns to DizhiActivity, whose onResume redraws
                                        // the rebuilt list.
                                        finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    LalaLog.d("错误详情",ex.toString());
                                    ToastUtil.show(Dizhi_bianjiActivity.this, "网络发生错误!");
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        } else {
                            // An update reuses the edited entry's id and its current is_default
                            // value from the shared list, so the default flag is sent back
                            // unchanged.
                            String url = "http://www.shop-api.example/app/shop/cart/address/update";
                            RequestParams params = new RequestParams(url);
                            params.addBodyParameter("userId", app.getUserId_2());
                            params.addBodyParameter("address", address);
                            params.addBodyParameter("contact_number", contact_number);
                            params.addBodyParameter("consignee", consignee);
                            params.addBodyParameter("is_default", ZhifuActivity.mDizhiList.get(xuhao).getIs_default());
                            params.addBodyParameter("id",ZhifuActivity.mDizhiList.get(xuhao).getId());
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    LalaLog.i("修改信息",result);
                                    try {
                                        JSONObject jso = new JSONObject(result);
                                        // Unlike the add reply, the update reply holds a single
                                        // "address" object, which is the saved record.
                                        JSONObject temp = jso.getJSONObject("address");

                                            DizhiBean dizhiBean = new DizhiBean();
                                            dizhiBean.setId(temp.getString("id"));
                                            dizhiBean.setContact_number(temp.getString("contact_number"));
                                            dizhiBean.setRadio_idName(temp.getString("radio_idName"));
                                            dizhiBean.setAddress(temp.getString("address"));
                                            dizhiBean.setConsignee(temp.getString("consignee"));
                                            dizhiBean.setIs_default(temp.getString("is_default"));
                                        // Removing and then inserting at the same index swaps in
                                        // the server's version of the entry while keeping the list
                                        // order. For example, editing index 2 of five entries
                                        // leaves five entries with the new bean at index 2.
                                        ZhifuActivity.mDizhiList.remove(xuhao);
                                        ZhifuActivity.mDizhiList.add(xuhao,dizhiBean);
                                        ToastUtil.show(Dizhi_bianjiActivity.this,"修改成功！");
                                        finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    LalaLog.d("错误详情",ex.toString());
                                    ToastUtil.show(Dizhi_bianjiActivity.this, "网络发生错误!");
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });

                        }
                    } else {
                        ToastUtil.show(Dizhi_bianjiActivity.this,"请填写全部内容！");
                    }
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
