/*
 * Lists addresses in a RecyclerView, showing consignee, contact number and address on each row,
 * and lets one row be chosen as the default through its checkbox. A tap unticks the row at
 * mSelectedPos, ticks the tapped row and moves the is_default "1" flag onto it; binding reads that
 * flag back to restore the tick. Each row can also open Dizhi_bianjiActivity with its position. It
 * can also delete its address on the server and, on success, drop it from ZhifuActivity.mDizhiList
 * and shift the selection.
 */
package com.example.lala.activity.shiji.jiaoye;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.lala.activity.MyApplication;
import com.example.lala.activity.R;
import com.example.lala.activity.shiji.bean.DizhiBean;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Selected_dizhiAdapter extends RecyclerView.Adapter<Selected_dizhiAdapter.MyViewHolder>{

    private Context mContext;
    private List<DizhiBean> mList;
    /**
     * Starts at 0 and changes only when a bound row has is_default "1", a checkbox is tapped or a
     * row is deleted, so with no default row the first tap clears row 0 before ticking the tapped
     * one.
     */
    private int mSelectedPos;
    private RecyclerView mRv;
    private TextView text;
    /**
     * Supplies the user id sent with each delete request.
     */
    private MyApplication app;

    public Selected_dizhiAdapter(List<DizhiBean> mList, Context mContext, RecyclerView mRv) {
        this.mList = mList;
        this.mContext = mContext;
        this.mRv = mRv;
        app = (MyApplication) mContext.getApplicationContext();
    }

    public Selected_dizhiAdapter(List<DizhiBean> mList, Context mContext, RecyclerView mRv, TextView text) {
        this.mList = mList;
        this.mContext = mContext;
        this.mRv = mRv;
        this.text = text;
        app = (MyApplication) mContext.getApplicationContext();
    }

    public List<DizhiBean> getmList() {
        return mList;
    }

    public void setmList(ArrayList<DizhiBean> mList) {
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against viewGroup without attaching keeps the item_dizhi root's layout size
        // attributes and leaves the attaching to RecyclerView.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dizhi,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Binding only ever sets the selected flag here and never clears it; a row with is_default
        // "1" also pulls mSelectedPos to itself, e.g. binding row 2 as the default makes it 2.
        if(mList.get(position).getIs_default().equals("1")){
            mList.get(position).setSelected(true);
            mSelectedPos = position;
        }

        myViewHolder.checkBox.setChecked(mList.get(position).isSelected());
        final DizhiBean textbean=mList.get(position);
        myViewHolder.name.setText(textbean.getConsignee());
        myViewHolder.phone.setText(textbean.getContact_number());
        myViewHolder.dizhi.setText(textbean.getAddress());

        myViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //找到上一个选中
                MyViewHolder selectedVH = (MyViewHolder) mRv.findViewHolderForLayoutPosition(mSelectedPos);
                if(selectedVH != null){
                    selectedVH.checkBox.setChecked(false);
                }else{
                    notifyItemChanged(mSelectedPos);
                }
                //把当前状态设置为非选中
                mList.get(mSelectedPos).setSelected(false);
                //把当前位置设为选择的
                mSelectedPos = position;
                //设置状态
                mList.get(mSelectedPos).setSelected(true);
                //刷新当前选中
                myViewHolder.checkBox.setChecked(true);

                // Moving is_default onto the tapped row keeps the check at the top of binding in
                // step, so a later rebind re-ticks only the new default. Example: default at row
                // 1, tap row 2, and the three rows end with is_default 0, 0, 1.
                for (int n = 0; n < mList.size(); n++) {
                    mList.get(n).setIs_default("0");
                }
                mList.get(mSelectedPos).setIs_default("1");
            }
        });

        myViewHolder.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,Dizhi_bianjiActivity.class);
                // The position is sent as a string, and it is the value captured when this row was
                // last bound.
                intent.putExtra("xuhao",""+position);
                mContext.startActivity(intent);
            }
        });

        myViewHolder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://shop.example/"+ "app/shop/cart/address/del";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("userId", app.getUserId_2());
                // The id comes from ZhifuActivity.mDizhiList rather than mList, so the two lists
                // must hold the same addresses in the same order.
                params.addBodyParameter("id", ZhifuActivity.mDizhiList.get(position).getId());

                // The row is removed only in onSuccess; an error leaves the lists and the
                // selection unchanged and only logs and shows a toast.
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LalaLog.i("删除信息", result);
                        // getItemCount reads mList, so the count drops here only when mList is the
                        // same list object as ZhifuActivity.mDizhiList.
                        ZhifuActivity.mDizhiList.remove(position);
                        // The selection follows its row up, or goes back to 0 with the row itself.
                        mSelectedPos = position < mSelectedPos ? mSelectedPos - 1 : position == mSelectedPos ? 0 : mSelectedPos;
                        // Worked case: deleting row 1 while row 3 is selected gives mSelectedPos
                        // 2, and deleting row 3 itself gives 0.
                        notifyItemRemoved(position);
                        // Rows from position onward are rebound so their listeners capture their
                        // new, shifted positions; otherwise a later tap, edit or delete on them
                        // would use the old index.
                        notifyItemRangeChanged(position,getItemCount());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LalaLog.d("错误详情", ex.toString());
                        ToastUtil.show(mContext,"网络发生错误!");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the six views of one item_dizhi row, looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private CheckBox checkBox;
        private TextView name;
        private TextView phone;
        private TextView dizhi;
        private TextView bianji;
        private TextView shanchu;

        public MyViewHolder(View itemView) {
            super(itemView);

            checkBox=(CheckBox)itemView.findViewById(R.id.sel_box);
            name=(TextView)itemView.findViewById(R.id.name);
            phone=(TextView)itemView.findViewById(R.id.phone);
            dizhi=(TextView)itemView.findViewById(R.id.dizhi);
            bianji=(TextView)itemView.findViewById(R.id.bianji);
            shanchu=(TextView)itemView.findViewById(R.id.shanchu);
        }
    }
}
