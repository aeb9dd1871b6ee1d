/*
 * Drives a single-choice list of CheckBox rows backed by YangshiBean items. Each item's isSelected
 * flag is the model, and the view's selected state mirrors it. A tap clears the row at
 * mSelectedPos, in the model and also in the view when that row is laid out, then marks the tapped
 * row. Callers read the outcome back through getmList.
 */
package com.example.lala.activity.shiji.jiaoye;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.shiji.bean.YangshiBean;

import java.util.ArrayList;
import java.util.List;

public class Selected_gouwucheAdapter extends RecyclerView.Adapter<Selected_gouwucheAdapter.MyViewHolder>{

    private Context mContext;
    private List<YangshiBean> mList;
    private int mSelectedPos = 0;
    private RecyclerView mRv;
    private TextView text;

    public Selected_gouwucheAdapter(List<YangshiBean> mList, Context mContext, RecyclerView mRv) {
        this.mList = mList;
        this.mContext = mContext;
        this.mRv = mRv;
        // Starts from the last item already marked selected, so a list flagged at 1 and 3 gives
        // mSelectedPos 3; with none marked it stays 0.
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).isSelected()){
                mSelectedPos = i;
            }
        }
    }

    public Selected_gouwucheAdapter(List<YangshiBean> mList, Context mContext, RecyclerView mRv, TextView text) {
        this.mList = mList;
        this.mContext = mContext;
        this.mRv = mRv;
        this.text = text;
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).isSelected()){
                mSelectedPos = i;
            }
        }
    }

    public List<YangshiBean> getmList() {
        return mList;
    }

    public void setmList(ArrayList<YangshiBean> mList) {
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the gouwuche_item root's layout_ attributes are not
        // applied and RecyclerView supplies default layout params.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gouwuche_item,null,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // This sets the View selected state, not the CheckBox checked state, and the click handler
        // works on the same state.
        myViewHolder.text.setSelected(mList.get(position).isSelected());
        final YangshiBean textbean=mList.get(position);

        myViewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //找到上一个选中
                MyViewHolder selectedVH = (MyViewHolder) mRv.findViewHolderForLayoutPosition(mSelectedPos);
                if(selectedVH != null){
                    selectedVH.text.setSelected(false);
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
                myViewHolder.text.setSelected(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private CheckBox text;

        public MyViewHolder(View itemView) {
            super(itemView);

            text = (CheckBox) itemView.findViewById(R.id.sel_box);
        }
    }
}
