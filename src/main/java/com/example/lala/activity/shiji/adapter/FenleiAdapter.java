/*
 * Builds a fixed list of eight product category rows from parallel hard-coded arrays. Row position
 * i picks the i-th entry of fenlei, mImglist and mTextlist, so all three must keep the same order.
 * Each text array holds ten strings and each image array holds six resource ids, and binding reads
 * fixed indices from them. Tapping a row opens Shangping_fenleiActivity with that row's category
 * name.
 */
package com.example.lala.activity.shiji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseRecycleAdapter;
import com.example.lala.activity.base.BaseRecycleViewHolder;
import com.example.lala.activity.shiji.Shangping_fenleiActivity;

import java.util.ArrayList;
import java.util.List;

public class FenleiAdapter extends BaseRecycleAdapter {
    private Context context;
    /**
     * Category names sent as the "type" extra. Index i must describe the same category as row i in
     * mImglist and mTextlist.
     */
    private String[] fenlei = {"智能产品","家居生活","文化创意","健康个护","装饰摆件","母婴用品","运动出行","饮料食品"};
    //大图resID集合
    private List<int[]> mImglist = new ArrayList<>();
    //文字标题集合
    private List<String[] > mTextlist = new ArrayList<>();
    //大图resID数组
    private int[] img_zhineng = {R.drawable.zhineng_zhuming, R.drawable.zhineng_yule, R.drawable.zhineng_shouji,
            R.drawable.zhineng_chongdian1,R.drawable.zhineng_chongdian2,R.drawable.zhineng_img};
    //文字标题数组
    private String[] text_zhineng = {"智能产品","助眠产品","娱乐影音","手机搭档","充电设备","你的睡眠，我的使命","生命不息，娱乐不止","装饰你的手机，完善你的生活","我要能量",  "智能让生活更美好"};
    //大图resID数组
    private int[] img_jiaju = {R.drawable.jiaju_jiaju, R.drawable.jiaju_zhaoming, R.drawable.jiaju_jiafang,
            R.drawable.jiaju_qingjie1,R.drawable.jiaju_qingjie2,R.drawable.jiaju_img};
    //文字标题数组
    private String[] text_jiaju  = {"家居生活","家具","灯饰照明","家纺","清洁用品", "每一个家的必备", "上帝为你创造光明"," ","一屋不扫，何以扫天下",  "生活的气息"};

    //大图resID数组
    private int[] img_wenhua = {R.drawable.wenhua_wenju, R.drawable.wenhua_bao, R.drawable.wenhua_fushi,
            R.drawable.wenhua_peishi1,R.drawable.wenhua_peishi2,R.drawable.wenhua_img};
    //文字标题数组
    private String[] text_wenhua  = {"文化创意","文具","包/袋","服饰","配饰", "文化由此而生", "包包是女人的生命","人靠衣装"," ",  " "};

    //大图resID数组
    private int[] img_jiankang = {R.drawable.jiankang_meirong, R.drawable.jiankang_huanj, R.drawable.jiankang_shuibei,
            R.drawable.jiankang_jiansheng1,R.drawable.jiankang_jiansheng2,R.drawable.jiankang_img};
    //文字标题数组
    private String[] text_jiankang  = {"健康呵护","美容仪器","环境监测","智能水杯","健身器材", "让你更美", "在pm2.5横行的世界，你需要它"," ","人鱼线，马甲线，就靠这个"," "};

    //大图resID数组
    private int[] img_zhuangshi = {R.drawable.zhuangshi_qiangmian1, R.drawable.zhuangshi_qiangmian2, R.drawable.zhuangshi_qiangmian3,
            R.drawable.zhuangshi_zhuomian1,R.drawable.zhuangshi_zhuomian2,R.drawable.zhuangshi_img};
    //文字标题数组
    private String[] text_zhuangshi  = {"装饰摆件","墙面装饰","墙面装饰","墙面装饰","桌面装饰", "在墙上装饰出一片星空", "在墙上装饰出一片星空","在墙上装饰出一片星空"," "," "};

    //大图resID数组
    private int[] img_muying = {R.drawable.muying_mama, R.drawable.muying_baobao, R.drawable.muying_baobao,
            R.drawable.muying_baobao,R.drawable.muying_baobao,R.drawable.muying_img};
    //文字标题数组
    private String[] text_muying  = {"母婴用品","妈妈用品","宝宝用品","宝宝用品","宝宝用品", "世上只有妈妈好", "从牙牙学语,到蹒跚学步","从牙牙学语,到蹒跚学步","从牙牙学语,到蹒跚学步"," "};

    //大图resID数组
    private int[] img_yundong = {R.drawable.yundong_zixingche, R.drawable.yundong_huabanche, R.drawable.yundong_zhuangbei,
            R.drawable.yundong_chuandai1,R.drawable.yundong_chuandai2,R.drawable.yundong_img};
    //文字标题数组
    private String[] text_yundong  = {"运动出行","自行车","滑板车","出行装备","运动穿戴",  " ", " "," ", " "," "};

    //大图resID数组
    private int[] img_shipin = {R.drawable.shipin_yliao, R.drawable.shipin_lingshi, R.drawable.shipin_canju,
            R.drawable.shipin_chuju1,R.drawable.shipin_chuju2,R.drawable.shipin_img};
    //文字标题数组
    private String[] text_shipin  = {"饮料食品","饮料","零食","餐具","厨房用具",  " ", " "," ", " "," "};

    /**
     * The order of these adds defines the row positions. It must match fenlei, or a row's tap
     * would send another category's name.
     */
    public FenleiAdapter(Context context){
        this.context = context;
        mImglist.add(img_zhineng);
        mImglist.add(img_jiaju);
        mImglist.add(img_wenhua);
        mImglist.add(img_jiankang);
        mImglist.add(img_zhuangshi);
        mImglist.add(img_muying);
        mImglist.add(img_yundong);
        mImglist.add(img_shipin);

        mTextlist.add(text_zhineng);
        mTextlist.add(text_jiaju);
        mTextlist.add(text_wenhua);
        mTextlist.add(text_jiankang);
        mTextlist.add(text_zhuangshi);
        mTextlist.add(text_muying);
        mTextlist.add(text_yundong);
        mTextlist.add(text_shipin);
    }
    @Override
    protected int getDataCount() {
        // Must equal the entry count of fenlei, mImglist and mTextlist, which is eight each; a
        // larger count would index past those lists.
        return 8;
    }

    @Override
    protected BaseRecycleViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fenlei, null, false);

        final ImageView img1 = (ImageView) view.findViewById(R.id.img1);
        final ImageView img2 = (ImageView) view.findViewById(R.id.img2);
        final ImageView img3 = (ImageView) view.findViewById(R.id.img3);
        final ImageView img4 = (ImageView) view.findViewById(R.id.img4);
        final ImageView img5 = (ImageView) view.findViewById(R.id.img5);
        final ImageView img6 = (ImageView) view.findViewById(R.id.img6);

        final TextView type = (TextView) view.findViewById(R.id.type);
        TextView view1 = (TextView) view.findViewById(R.id.more);
        final TextView biaoyu = (TextView) view.findViewById(R.id.biaoyu);
        
        final TextView biaoti1 = (TextView) view.findViewById(R.id.biaoti1);
        final TextView jianjie1 = (TextView) view.findViewById(R.id.jianjie1);
        final TextView biaoti2 = (TextView) view.findViewById(R.id.biaoti2);
        final TextView jianjie2 = (TextView) view.findViewById(R.id.jianjie2);
        final TextView biaoti3 = (TextView) view.findViewById(R.id.biaoti3);
        final TextView jianjie3 = (TextView) view.findViewById(R.id.jianjie3);
        final TextView biaoti4 = (TextView) view.findViewById(R.id.biaoti4);
        final TextView jianjie4 = (TextView) view.findViewById(R.id.jianjie4);

     // The anonymous holder captures the views found once for this inflated row, so rebinding a
     // recycled row only resets its text and images.
     final   BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view){
            @Override
            public void onBindViewHolder(int position) {
                // Text array layout: index 0 is the header, 1 to 4 are the four item titles, 5 to
                // 8 their short intros, and 9 the slogan. Entries of " " simply show as blank
                // text.
                type.setText(mTextlist.get(position)[0]);
                biaoti1.setText(mTextlist.get(position)[1]);
                biaoti2.setText(mTextlist.get(position)[2]);
                biaoti3.setText(mTextlist.get(position)[3]);
                biaoti4.setText(mTextlist.get(position)[4]);
                jianjie1.setText(mTextlist.get(position)[5]);
                jianjie2.setText(mTextlist.get(position)[6]);
                jianjie3.setText(mTextlist.get(position)[7]);
                jianjie4.setText(mTextlist.get(position)[8]);
                biaoyu.setText(mTextlist.get(position)[9]);
                // Image indices 0 to 5 map in order to img1 through img6, so every image array
                // needs exactly six ids.
                img1.setImageResource(mImglist.get(position)[0]);
                img2.setImageResource(mImglist.get(position)[1]);
                img3.setImageResource(mImglist.get(position)[2]);
                img4.setImageResource(mImglist.get(position)[3]);
                img5.setImageResource(mImglist.get(position)[4]);
                img6.setImageResource(mImglist.get(position)[5]);
            }

            @Override
            public void onItemClick(View view , int position) {
                //查看该分类的更多商品
                    Intent intent = new Intent(context, Shangping_fenleiActivity.class);
                    // The extra comes from fenlei, not from the header text. At position 3 the
                    // header shows "健康呵护" but the extra sent is "健康个护".
                    intent.putExtra("type", fenlei[position]);
                    context.startActivity(intent);

            }
        };

        return holder;
    }

}
