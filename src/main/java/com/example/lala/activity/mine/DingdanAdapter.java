/*
 * Shows a list of DingdanBean orders as RecyclerView rows. Each row gets a state label and two
 * action-button captions chosen by the order's state code, the item count, the total price, and a
 * nested vertical RecyclerView of the order's products driven by Dingdan_proAdapter. The buttons
 * only get captions here, and row taps do nothing. DingdanActivity swaps the list through setmList
 * and then notifies the adapter.
 */
package com.example.lala.activity.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;

import java.util.List;

public class DingdanAdapter extends BaseRecycleAdapter {

    /**
     * Current orders. Replaced by reference in setmList and read again on each bind.
     */
    private List<DingdanBean> mList;
    private Context context;

    public DingdanAdapter(Context context, List<DingdanBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Leaves mList null until setmList is called; getDataCount would throw before then.
     */
    public DingdanAdapter(Context context) {
        this.context = context;
    }

    public List<DingdanBean> getmList() {
        return mList;
    }

    public void setmList(List<DingdanBean> mList) {
        this.mList = mList;
    }

    @Override
    protected int getDataCount() {
        return mList.size();
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row keeps layout params resolved
        // against the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dingdan_guanli, parent, false);
        final TextView state = (TextView) view.findViewById(R.id.state);
        final TextView shuliang2 = (TextView) view.findViewById(R.id.shuliang2);
        final TextView jiage_all = (TextView) view.findViewById(R.id.jiage_all);
        final Button button1 = (Button) view.findViewById(R.id.button1);
        final Button button2 = (Button) view.findViewById(R.id.button2);
        final RecyclerView rec_pro = view.findViewById(R.id.rec_pro);
        BaseRecycleViewHolder baseViewHolder = new BaseRecycleViewHolder(view) {
            @Override
            public void onBindViewHolder(final int position) {
                // A null state throws NullPointerException in the switch below. A code other than
                // "1" to "4" leaves the label and buttons as the recycled holder last showed them.
                String state1 = mList.get(position).getState();
                // Every case sets button2's visibility, because case "2" hides it and a recycled
                // holder would otherwise keep it hidden. For example, a "3" row reused after a "2"
                // row gets button2 back with its confirm-receipt caption.
                switch (state1) {
                    case "1":
                        state.setText("待付款");
                        button1.setText("取消订单");
                        button2.setText("付款");
                        button2.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        state.setText("待发货");
                        button2.setVisibility(View.GONE);
                        button1.setText("提醒卖家发货");
                        break;
                    case "3":
                        state.setText("待收货");
                        button1.setText("查看物流");
                        button2.setText("确认收货");
                        button2.setVisibility(View.VISIBLE);
                        break;
                    case "4":
                        state.setText("已完成");
                        button1.setText("查看物流");
                        button2.setText("评价");
                        button2.setVisibility(View.VISIBLE);
                        break;
                }
                // Appending "" makes the argument a String, so setText shows the value as text
                // whatever type getzongshu returns.
                shuliang2.setText(mList.get(position).getzongshu() + "");
                jiage_all.setText(mList.get(position).getPrice());
                // A new layout manager and a new Dingdan_proAdapter are created on every bind, so
                // the inner list always reflects this position's getProductList.
                LinearLayoutManager linManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                rec_pro.setLayoutManager(linManager1);
                Dingdan_proAdapter dingdan_proAdapter = new Dingdan_proAdapter(context, mList.get(position).getProductList());
                rec_pro.setAdapter(dingdan_proAdapter);
            }

            @Override
            public void onItemClick(View view, int position) {
            }

        };
        return baseViewHolder;
    }
}
