/*
 * Shows the user's orders in one RecyclerView filtered by an order-state code, with a placeholder
 * text shown when the filtered list is empty. The first code comes from the "type" intent extra.
 * After that, a RadioGroup of five tabs switches the code between "0" (all) and "4". Each switch
 * fetches a new list from MineFragment.getdingdan_type, swaps it into the shared DingdanAdapter,
 * notifies it and updates the placeholder. The listener is registered before the matching tab is
 * checked, so the initial setChecked runs that same reload path.
 */
package com.example.lala.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.lala.activity.MineFragment;
import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;

/**
 * 订单管理
 */
public class DingdanActivity extends BaseActivity {
    /**
     * Placeholder view, visible only while the adapter's current list has no entries.
     */
    private TextView dingdan_no;
    private RecyclerView rec_dingdan;
    private DingdanAdapter dingdanAdapter;
    /**
     * Order-state code from the launching intent. "0" selects all orders, and "1" to "4" match the
     * state codes DingdanAdapter labels, from pending payment to completed.
     */
    private String type;
    private RadioGroup rgroup_dingdan;
    private RadioButton dingdan1,dingdan2,dingdan3,dingdan4,dingdan5;
    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dingdan);
        setTitle("订单管理");
        type = getIntent().getStringExtra("type");
        dingdan_no = findView(R.id.dingdan_no);
        rec_dingdan = findView(R.id.rec_dingdan);
        LinearLayoutManager linManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rec_dingdan.setLayoutManager(linManager1);
        // The adapter is built with the list for the incoming type, so the screen has content even
        // before any tab event fires.
        dingdanAdapter = new DingdanAdapter(DingdanActivity.this, MineFragment.getdingdan_type(type));
        rec_dingdan.setAdapter(dingdanAdapter);
        // Throws NullPointerException if getdingdan_type returned null, since size() is called on
        // the result.
        if(dingdanAdapter.getmList().size() == 0){
            dingdan_no.setVisibility(View.VISIBLE);
        }else{
            dingdan_no.setVisibility(View.GONE);
        }
        rgroup_dingdan = findView(R.id.group_dingdan);
        // Every case follows the same order. It sets the list, then calls notifyDataSetChanged
        // (setmList alone does not refresh rows), and only then checks the empty state against the
        // new list.
        rgroup_dingdan.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                // Tab ids map to codes in order: all "0", daifukuan "1", daifahuo "2", daishouhuo
                // "3", daipingjia "4". An id not listed here changes nothing.
                switch (id) {
                    case R.id.dingdan_all:
                             dingdanAdapter.setmList(MineFragment.getdingdan_type("0"));
                             dingdanAdapter.notifyDataSetChanged();
                        if(dingdanAdapter.getmList().size() == 0){
                            dingdan_no.setVisibility(View.VISIBLE);
                        }else{
                            dingdan_no.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.dingdan_daifukuan:
                        dingdanAdapter.setmList(MineFragment.getdingdan_type("1"));
                            dingdanAdapter.notifyDataSetChanged();
                        if(dingdanAdapter.getmList().size() == 0){
                            dingdan_no.setVisibility(View.VISIBLE);
                        }else{
                            dingdan_no.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.dingdan_daifahuo:
                        dingdanAdapter.setmList(MineFragment.getdingdan_type("2"));
                          dingdanAdapter.notifyDataSetChanged();
                        if(dingdanAdapter.getmList().size() == 0){
                            dingdan_no.setVisibility(View.VISIBLE);
                        }else{
                            dingdan_no.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.dingdan_daishouhuo:
                        dingdanAdapter.setmList(MineFragment.getdingdan_type("3"));
                        dingdanAdapter.notifyDataSetChanged();
                        if(dingdanAdapter.getmList().size() == 0){
                            dingdan_no.setVisibility(View.VISIBLE);
                        }else{
                            dingdan_no.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.dingdan_daipingjia:
                        dingdanAdapter.setmList(MineFragment.getdingdan_type("4"));
                        dingdanAdapter.notifyDataSetChanged();
                        if(dingdanAdapter.getmList().size() == 0){
                            dingdan_no.setVisibility(View.VISIBLE);
                        }else{
                            dingdan_no.setVisibility(View.GONE);
                        }
                        break;

                }
            }
        });
        // These lookups must come after the listener is registered if the check below is meant to
        // trigger the reload. Checking a RadioButton inside a RadioGroup fires onCheckedChanged.
        dingdan1=findView(R.id.dingdan_all);
        dingdan2=findView(R.id.dingdan_daifukuan);
        dingdan3=findView(R.id.dingdan_daifahuo);
        dingdan4=findView(R.id.dingdan_daishouhuo);
        dingdan5=findView(R.id.dingdan_daipingjia);
        // type must be non-null, because a switch on a null String throws NullPointerException. A
        // value outside "0" to "4" leaves every tab unchecked and keeps the list loaded earlier.
        // For type "2", dingdan3 becomes checked and the listener loads code "2" again.
        switch (type){
            case "0":
                dingdan1.setChecked(true);
                break;
            case "1":
                dingdan2.setChecked(true);
                break;
            case "2":
                dingdan3.setChecked(true);
                break;
            case "3":
                dingdan4.setChecked(true);
                break;
            case "4":
                dingdan5.setChecked(true);
                break;
        }



    }

    @Override
    protected void initListener() {

    }

}
