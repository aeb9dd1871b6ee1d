/*
 * RecyclerView adapter for cart rows with a checkbox for selection and plus and minus buttons for
 * quantity. Checked state is kept by row position in a SparseBooleanArray, separate from the
 * beans. Quantity changes are written both to the row's count text and to the bean. Every checkbox
 * or quantity change calls jisuan_jiage, which sums the checked rows and hands the total to the
 * owning GouwucheActivity. A click on a whole row is passed, with that row's bean, to an optional
 * OnRecyclerViewItemClickListener.
 */
package com.example.lala.activity.shiji.jiaoye;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.shiji.bean.YangshiBean;
import com.example.lala.activity.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class Gouwuche_duoxuanAdapter extends RecyclerView.Adapter<Gouwuche_duoxuanAdapter.MyViewHolder> implements View.OnClickListener {

    private List<YangshiBean> mList;

    /**
     * Typed as GouwucheActivity rather than Context so that jisuan_jiage can call show_jiage on
     * it.
     */
    private GouwucheActivity mContext;
    //记录状态集合对象
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    //是否复选

    private boolean mIsSelectable = false;

    public List<YangshiBean> getmList() {
        return mList;
    }

    public void setmList(List<YangshiBean> mList) {
        this.mList = mList;
    }

    public Gouwuche_duoxuanAdapter(List<YangshiBean> mList, Activity mContext) {
        this.mList = mList;
        // The cast means the adapter must be built with a GouwucheActivity. Any other Activity
        // throws ClassCastException here.
        this.mContext = (GouwucheActivity) mContext;
    }

    //设置CheckBox选中状态
    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    //全选状态
    public void setAllChecked() {
        // Keys are list positions from 0 to size−1. On an empty list nothing is stored, and only
        // the redraw happens.
        for (int i = 0; i < mList.size(); i++) {
            mSelectedPositions.put(i,true);
        }
        notifyDataSetChanged();
    }

        //全不选状态
    public void setNoChecked() {
        for (int i = 0; i < mList.size(); i++) {
            mSelectedPositions.put(i, false);
        }
        notifyDataSetChanged();
    }

    //检测是否选中
    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for a key that was never put, so rows start out
        // unchecked.
        return mSelectedPositions.get(position);
    }

    //检测当前模式是单选还是复选
    private boolean isSelectable() {
        return mIsSelectable;
    }

    //设置是否复选
    private void setSelectable(boolean selectable) {
        mIsSelectable = selectable;

    }


    //获取已复选项集合
    public ArrayList<YangshiBean> getSelectedItem() {
        ArrayList<YangshiBean> selectList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (isItemChecked(i)) {
                selectList.add(mList.get(i));
            }
        }
        return selectList;
    }


    @Override
    public Gouwuche_duoxuanAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One listener, this adapter itself, handles clicks on every row's view. The row's bean is
        // read from the view's tag at click time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.gouwuche_item,viewGroup,false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        YangshiBean bean = mList.get(i);
        // The checkbox is reset from the stored state on every bind, so a recycled view does not
        // keep the check mark of the row it showed before.
        myViewHolder.check_box.setChecked(isItemChecked(i));
        x.image().bind(myViewHolder.img,bean.getCommodty_img(), ImageOptions.getimageOptions_img());
        myViewHolder.kuanshi.setText("款式："+bean.getCommodty_type());
        myViewHolder.name.setText(bean.getCommodty_name());
        myViewHolder.jiage.setText("¥ "+bean.getCommodty_price());
        myViewHolder.cishu.setText(""+bean.getShuliang());
        myViewHolder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state for this position and recomputes the total at once.
                if (isItemChecked(i)) {
                    setItemChecked(i,false);
                } else {
                    setItemChecked(i,true);
                }
                jisuan_jiage();
            }
        });
        myViewHolder.jiayi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current count is read back from the TextView text rather than from the bean,
                // so the text must always hold a plain integer.
                int shuliang = Integer.parseInt(myViewHolder.cishu.getText().toString());
                shuliang++;
                myViewHolder.cishu.setText(""+shuliang);
                mList.get(i).setShuliang(shuliang);
                jisuan_jiage();
            }
        });
        myViewHolder.jianyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int shuliang = Integer.parseInt(myViewHolder.cishu.getText().toString());
                // The count never goes below 1. Pressing minus at 1 does nothing and skips the
                // total recompute.
                if (shuliang>1) {
                    shuliang--;
                    myViewHolder.cishu.setText(""+shuliang);
                    mList.get(i).setShuliang(shuliang);
                    jisuan_jiage();
                }
            }
        });
        // The bean stored here is what onClick passes to the row listener.
        myViewHolder.itemView.setTag(mList.get(i));

    }

    //计算价格
    public void jisuan_jiage() {
        // Worked example: one checked row with getKuaidi "5", price "9.9" and quantity 2 gives 5 +
        // 9.9×2 = 24.8. Each checked row adds its getKuaidi value once plus price times quantity.
        // A string that is not a number throws NumberFormatException.
        float all_jiage = 0;
        List<YangshiBean> list = getSelectedItem();
        for (int i = 0; i < list.size(); i++) {
            all_jiage += Float.parseFloat(list.get(i).getKuaidi());
            float jiage = Float.parseFloat(list.get(i).getCommodty_price());
            all_jiage += (jiage*(list.get(i).getShuliang()));
        }
        // Rounds to two decimal places. For example, 12.345 × 100 = 1234.5, Math.round gives 1235,
        // and dividing by 100.0f gives about 12.35.
        all_jiage = Math.round(all_jiage*100)/100.0f;
        mContext.show_jiage(all_jiage);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onClick(View v) {
        // Row clicks do nothing until setOnItemClickListener has been called.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (YangshiBean) v.getTag());

        }

    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView kuanshi;
        private TextView jiage;
        private TextView name;
        private CheckBox check_box;
        private ImageView jiayi;
        private ImageView jianyi;
        private TextView cishu;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.shangping_name);
            kuanshi = (TextView) itemView.findViewById(R.id.shangping_kuanshi);
            jiage = (TextView) itemView.findViewById(R.id.shangping_jiage);
            img = (ImageView) itemView.findViewById(R.id.shangping_img);
            check_box = (CheckBox) itemView.findViewById(R.id.sel_box);
            jiayi = (ImageView) itemView.findViewById(R.id.jiayi);
            jianyi = (ImageView) itemView.findViewById(R.id.jianyi);
            cishu = (TextView) itemView.findViewById(R.id.cishu);
        }
    }


    /**
     * Set through setOnItemClickListener. While it stays null, row clicks are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, YangshiBean data);
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
