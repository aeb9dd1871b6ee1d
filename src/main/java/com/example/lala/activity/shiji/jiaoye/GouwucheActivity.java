/*
 * Shopping cart screen that shows the static mGouwuList through Gouwuche_duoxuanAdapter. The
 * select-all checkbox marks every row checked or unchecked in the adapter and then asks it to
 * recompute the total. The adapter pushes that total back through show_jiage. The checkout button
 * goes on to ZhifuActivity with the checked items, but only when MineFragment's login state is not
 * the not-logged-in value.
 */
package com.example.lala.activity.shiji.jiaoye;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.lala.activity.MineFragment;
import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.bean.YangshiBean;
import com.example.lala.activity.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GouwucheActivity extends BaseActivity implements View.OnClickListener{

    //数据源
    public static List<YangshiBean> mGouwuList = new ArrayList<>();

    private RecyclerView rec_gouwuche;
    private Gouwuche_duoxuanAdapter gouwucheAdapter;
    private CheckBox mCheck_lila;
    private TextView mJiesuan;
    private TextView mShuliang;
    private CheckBox mCheck_all;
    private TextView jiage_all;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gouwuche);
        setTitle("购物车");

        mJiesuan = findView(R.id.shangping_jiesuan);
        mShuliang = findView(R.id.shuliang);
        mCheck_lila  = findView(R.id.check_lila);
        mCheck_all = findView(R.id.check_all);
        jiage_all = findView(R.id.all_jiage);

        rec_gouwuche = findView(R.id.rec_gouwuche);
        LinearLayoutManager linManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rec_gouwuche.setLayoutManager(linManager);
        gouwucheAdapter = new Gouwuche_duoxuanAdapter(mGouwuList,this);
        rec_gouwuche.setAdapter(gouwucheAdapter);

        // Shows the number of entries in the list, not the sum of their quantities. It is set
        // once, here, so it does not follow later changes.
        mShuliang.setText("共"+mGouwuList.size()+"件");

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mJiesuan.setOnClickListener(this);
        mCheck_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both branches reset the state of every row and then recompute the total. With
                // everything unchecked, the total comes out as 0.0.
                if (b) {
                    gouwucheAdapter.setAllChecked();
                    gouwucheAdapter.jisuan_jiage();
                }else {
                    gouwucheAdapter.setNoChecked();
                    gouwucheAdapter.jisuan_jiage();
                }
            }
        });
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shangping_jiesuan:

                // Checkout is blocked with a toast while the user is not logged in, and no Intent
                // is built.
                if (MineFragment.LOGINSTATE == MineFragment.LOGINSTATE_NOTLOGIN) {
                    ToastUtil.show(this,"请先登录！");
                } else {
                    Intent intent = new Intent(GouwucheActivity.this,ZhifuActivity.class);
                    Bundle bundle = new Bundle();
                    // getSelectedItem builds a fresh ArrayList of the checked beans. Passing it
                    // with putParcelableArrayList requires YangshiBean to be Parcelable. If
                    // nothing is checked, an empty list is sent.
                    bundle.putParcelableArrayList("list",gouwucheAdapter.getSelectedItem());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
        }
    }

        //显示价格
    public void show_jiage(float jiage) {
        // The concatenation with "" uses Java's float-to-string form, so a total of 24.8f shows as
        // "24.8" and 30f shows as "30.0".
        jiage_all.setText("" + jiage);
    }
}
