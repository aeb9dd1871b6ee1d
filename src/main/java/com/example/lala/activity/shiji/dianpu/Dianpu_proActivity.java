/*
 * Shop page: a header with the shop's logo, name and introduction above three tabs in fl_content
 * (home, all products and categories). onActivityCreate wires the views and opens the all-products
 * tab. initData reads the shop id from the intent extra "id" and fetches the header from the shop
 * endpoint. Tab changes go through showContentFragment, which hides every fragment created so far
 * and then adds or shows the chosen one; each fragment is built once and gets the shop id through
 * setXinxi. Hidden fragments stay attached, so a tab keeps its loaded list when revisited.
 */
package com.example.lala.activity.shiji.dianpu;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.utils.ImageOptions;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 店铺页面
 *
 */
public class Dianpu_proActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
    private Dianpu_shouyeFragment shouyeFragment;
    private Dianpu_allFragment allFragment;
    private Dianpu_fenleiFragment fenleiFragment;
    private RadioGroup dianpu_group;
    private ImageView mBack;
    /**
     * Tab codes used only inside this class, to pick a fragment in showContentFragment.
     */
    private final int SHOUYE_FLAG = 0x101;
    private final int ALL_FLAG = 0x102;
    private final int FENLEI_FLAG = 0x103;
    /**
     * Replaced by a new transaction on each showContentFragment call and committed there.
     */
    private FragmentTransaction ft;
    private ImageView dianpu_img;//店铺信息
    private TextView dianpu_name;
    private TextView dianpu_jianjie;
    private String mId;//店铺信息

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dianpu_pro);
        mBack = findView(R.id.back);
        mBack.setOnClickListener(this);
        dianpu_img= findView(R.id.dianpu_img);
        dianpu_name= findView(R.id.dianpu_name);
        dianpu_jianjie= findView(R.id.dianpu_jianjie);
        dianpu_group = findView(R.id.dianpu_group);
        dianpu_group.setOnCheckedChangeListener(this);
        // Opens the all-products tab directly, without a checked change from the radio group.
        showContentFragment(ALL_FLAG, null);
    }

    @Override
    protected void initData() {
        // 参数:shopId 店铺id
        mId = getIntent().getStringExtra("id");

        String url="http://www.storefront.example/app/shop";
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("shopId",mId);
        // Asynchronous: the views are filled in onSuccess, so the header stays empty until the
        // reply arrives.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LalaLog.i("店铺",result);
                try {
                    // Shop data sits in the "list" object. A missing key throws and leaves the
                    // later views unset; for example, a missing shop_name leaves name and
                    // introduction empty after the logo load has already started.
                    JSONObject temp=new JSONObject(result).getJSONObject("list");
                    x.image().bind(dianpu_img, temp.getString("shop_logo"), ImageOptions.getimageOptions_img());
                    dianpu_name.setText(temp.getString("shop_name"));
                    dianpu_jianjie.setText(temp.getString("shop_introduction"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LalaLog.i("错误信息", ex.toString());
                ToastUtil.show(Dianpu_proActivity.this, "网络发生错误!");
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
    protected void initListener() {

    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.shouye:
                showContentFragment(SHOUYE_FLAG, null);
                break;
            case R.id.all_pro:
                showContentFragment(ALL_FLAG, null);
                break;
            case R.id.fenlei:
                showContentFragment(FENLEI_FLAG, null);
                break;

            default:
                break;

        }

    }
    /**
     * For example, going from all products to categories hides allFragment, adds a new
     * fenleiFragment and commits; going back shows allFragment again without rebuilding it.
     */
    private void showContentFragment(int index, Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }
        ft = getSupportFragmentManager().beginTransaction();
        // Hiding every fragment first leaves only the chosen one visible.
        hideFragment(ft);
        switch (index) {
            case SHOUYE_FLAG:
                // setXinxi runs before the fragment is added, so the shop id is set before the
                // fragment starts its own lifecycle.
                if (null == shouyeFragment) {
                    shouyeFragment = new Dianpu_shouyeFragment();
                    shouyeFragment.setXinxi(mId);
                    ft.add(R.id.fl_content, shouyeFragment);




                } else {
                    ft.show(shouyeFragment);
                }
                break;
            case ALL_FLAG:
                if (null == allFragment) {
                    allFragment = new Dianpu_allFragment();
                    allFragment.setXinxi(mId);
                    ft.add(R.id.fl_content, allFragment);
                } else {
                    ft.show(allFragment);
                }
                break;

            case FENLEI_FLAG:

                if (null == fenleiFragment) {
                    fenleiFragment = new Dianpu_fenleiFragment();
                    fenleiFragment.setXinxi(mId);
                    ft.add(R.id.fl_content, fenleiFragment);
                } else {
                    ft.show(fenleiFragment);
                }
                break;

                default:
                    break;

        }
        // commit is asynchronous; the switch takes effect when the main thread runs the
        // transaction.
        ft.commit();
    }

    /**
     * Hides only fragments already created; a null one has never been added.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (null != shouyeFragment) {
            ft.hide(shouyeFragment);
        }

        if (null != allFragment) {
            ft.hide(allFragment);
        }


        if (null != fenleiFragment) {
            ft.hide(fenleiFragment);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }
}
