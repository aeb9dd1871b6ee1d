/*
 * Shows YangshiBean style options as Button rows labelled with getCommodty_type. A tap moves a
 * single selection onto the tapped row and, when a price TextView was passed in, writes that row's
 * price into it prefixed with "¥ ". The selected position is learned while binding rather than in
 * the constructor. Each tap clears the old row in the model, and also in the view when it is laid
 * out, before marking the new one.
 */
package com.example.lala.activity.shiji.jiaoye;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.shiji.bean.YangshiBean;

import java.util.ArrayList;
import java.util.List;

public class Selected_yangshiAdapter extends RecyclerView.Adapter<Selected_yangshiAdapter.MyViewHolder>{

    private Context mContext;
    private List<YangshiBean> mList;
    /**
     * Starts at 0 and is taken from the list when a selected item is bound, so a selection passed
     * in is the one cleared on the first tap.
     */
    private int mSelectedPos;
    private RecyclerView mRv;
    private TextView text;

    public Selected_yangshiAdapter(List<YangshiBean> mList, Context mContext, RecyclerView mRv) {
        this.mList = mList;
        this.mContext = mContext;
        this.mRv = mRv;
    }

    public Selected_yangshiAdapter(List<YangshiBean> mList, Context mContext, RecyclerView mRv, TextView text) {
        this.mList = mList;
        this.mContext = mContext;
        this.mRv = mRv;
        this.text = text;
    }

    public List<YangshiBean> getmList() {
        return mList;
    }

    public void setmList(ArrayList<YangshiBean> mList) {
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the text_item root's layout_ attributes are not applied.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.text_item,null,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        myViewHolder.text.setSelected(mList.get(position).isSelected());
        // Only a selected row updates mSelectedPos, so with several flagged rows the last one
        // bound wins, e.g. flags on 0 and 2 with both bound leave it at 2.
        if(mList.get(position).isSelected()){
            mSelectedPos = position;
        }
        final YangshiBean textbean=mList.get(position);
        myViewHolder.text.setText(textbean.getCommodty_type());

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
                // text is null when the three-argument constructor was used, so only callers that
                // passed a label get the price written.
                if(text != null){
                    text.setText("¥ "+mList.get(position).getCommodty_price());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private Button text;

        public MyViewHolder(View itemView) {
            super(itemView);

            text = (Button) itemView.findViewById(R.id.text);
        }
    }
}
