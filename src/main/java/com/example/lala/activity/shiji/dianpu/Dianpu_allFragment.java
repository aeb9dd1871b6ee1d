/*
 * Shows a shop's products in a two-column grid, fetched page by page from the shop commodity
 * endpoint in a chosen sort order. initData calls redate, which clears mList and fetches page 0.
 * Pulling to load more raises page and calls moredate, which appends, and pull-to-refresh starts
 * over through redate. The radio group picks composite, sales or newest order, and the price
 * button flips price direction; each choice restarts from page 0. mList is shared with
 * NewmoreAdapter, and mCall marks the newest redate request so replies from an older sort or page
 * series are ignored.
 */
package com.example.lala.activity.shiji.dianpu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.shiji.adapter.NewmoreAdapter;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 全部商品的Fragment
 * 
 * 
 */
public class Dianpu_allFragment extends BaseFragment implements OnPullListener, RadioGroup.OnCheckedChangeListener {
    private RecyclerView rec_shangping;
    private NewmoreAdapter newmoreAdapter;
    private NestRefreshLayout nestRefreshLayout;
    /**
     * Zero-based index of the last page asked for: onLoading raises it before moredate and
     * moredate's error path lowers it again, so after pages 0, 1 and 2 load it holds 2.
     */
    private int page = 0;
    private RadioGroup rGroup;
    private String mId;//店铺信息
    /**
     * Sort key sent to the server as both parameter name and value: composite, sales, newest or
     * price.
     */
    private String sort="composite";//排序的选择方式
    private RadioButton rbtn_price;//价格按钮
    /**
     * Set true only by a price click and false by the other three sort choices; str1 is sent only
     * while it is true.
     */
    private boolean ispaixu=false;//是否是排序
    private ImageView arrow;
    /**
     * Backing list handed to newmoreAdapter; redate clears it and both loaders add maps keyed
     * taobao_price, id, showcase_img1, price and introduction.
     */
    private List<Map<String, String>> mList = new ArrayList<>();
    /**
     * Sent as str1. It starts at "1", so the first price click makes it "0" with the up arrow and
     * the second makes it "1" again with the down arrow.
     */
    private String paixu_state="1";//价格排序的状态
    /**
     * The request of the latest redate: a reply of an earlier sort, or of a page asked for before
     * it, is dropped rather than added to mList.
     */
    private Callback.CommonCallback<String> mCall;

    @Override
    public void initData(Bundle savedInstanceState) {
        redate();
    }



    @Override
    public void initView(View view) {

        rec_shangping = (RecyclerView) view.findViewById(R.id.rec_shangping);
        rGroup = (RadioGroup) view.findViewById(R.id.rgroup);
        rGroup.setOnCheckedChangeListener(this);
        arrow = (ImageView) view.findViewById(R.id.order4);
        rbtn_price = (RadioButton) view.findViewById(R.id.sorttype4);
        // Handled on click, not through the group's checked change, so every tap flips direction
        // and reloads, even when the button is already checked.
        rbtn_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sort="price";
                ispaixu=true;
                if (paixu_state.equals("0")){//升
                    paixu_state="1";
                    arrow.setImageResource(R.drawable.order_down);

                }else{
                    paixu_state="0";
                    arrow.setImageResource(R.drawable.order_up);

                }
                redate();
            }
        });
        // The adapter gets mList itself, so changes to mList show once a notify call follows.
        newmoreAdapter = new NewmoreAdapter(getContext(), mList);
        // Two spans, vertical, not reversed.
        GridLayoutManager gridManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        rec_shangping.setLayoutManager(gridManager);
        rec_shangping.setAdapter(newmoreAdapter);
        nestRefreshLayout = (NestRefreshLayout) view.findViewById(R.id.nestlayou);//定义刷新
        // This fragment gets onRefresh for pull down and onLoading for load more.
        nestRefreshLayout.setOnLoadingListener(this);//添加刷新监听
    }




    @Override
    public void onCheckedChanged(RadioGroup group,int checkedId) {
        // Every checked change resets the arrow to the neutral image, because only the price sort
        // has a direction.
        arrow.setImageResource(R.drawable.order1);
        switch(checkedId){

            case R.id.sorttype1:

                sort="composite";
                ispaixu=false;
                redate();


                break;
            case R.id.sorttype2:

                //销售量
                sort="sales";
                ispaixu=false;
                redate();

                break;
            case R.id.sorttype3:
                //新品
                sort="newest";
                ispaixu=false;
                redate();

                break;
            // Any other id, sorttype4 included, changes nothing here; the price button's click
            // listener handles that one.
            default:
                break;
        }
    }

    /**
     * Replaces the whole list with page 0 for the current sort. mList is cleared and the grid told
     * before the request (the first call, from initData, comes before initView makes the grid), so
     * on error the grid stays empty.
     */
    private void redate() {
        // Reset so that the next onLoading asks for page 1.
        page=0;
        mList.clear();
        if (newmoreAdapter != null) newmoreAdapter.notifyDataSetChanged();

        String url="http://www.storefront.example/app/shop/commodity";

        // Body: shopId from getXinxi(), the sort key, str as the page number, and str1 only for
        // price sort; for example, the first page after one price click sends price=price, str=0,
        // str1=0.
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("shopId",getXinxi());

        params.addBodyParameter(sort, sort);
        params.addBodyParameter("str",page+"");
        if (ispaixu){
        params.addBodyParameter("str1",paixu_state);
        }
        // The callback is stored in mCall as the request starts, so any later redate replaces it
        // and makes this reply stale.
        x.http().get(params, mCall = new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LalaLog.i("店铺商品",result);
                        // A stale reply is dropped so an older sort's items never mix into mList.
                        if (this != mCall) return;
                        try {
                            // A missing "commodity" array or field throws JSONException and stops
                            // the loop; maps added before it stay in mList.
                            JSONArray jrry=new JSONObject(result).getJSONArray("commodity");
                            for (int i=0;i<jrry.length();i++){
                                JSONObject temp=jrry.getJSONObject(i);
                                Map<String ,String> map=new HashMap<>();
                                map.put("taobao_price",temp.getString("taobao_price"));
                                map.put("id",temp.getString("id"));
                                map.put("showcase_img1",temp.getString("showcase_img1"));
                                map.put("price",temp.getString("price"));

                                map.put("introduction",temp.getString("commodity_name"));
                                mList.add(map);
                            }
                            newmoreAdapter.setmFinalist(mList);
                            newmoreAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LalaLog.i("错误信息", ex.toString());
                        ToastUtil.show(getContext(), "网络发生错误!");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
        });
    }

    /**
     * Fetches the page set by onLoading and appends it; page is rolled back on error, not on an
     * empty result, so after an empty page the next load asks for the following page.
     */
    private void moredate() {
        // Snapshot of mCall at the start of this load. If a redate runs before the reply arrives,
        // mCall changes and the reply is dropped, because its page belongs to the old series.
        final Callback.CommonCallback<String> call = mCall;
        String url="http://www.storefront.example/app/shop/commodity";

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("shopId",getXinxi());

        params.addBodyParameter(sort, sort);
        params.addBodyParameter("str",page+"");
        if (ispaixu){
            params.addBodyParameter("str1",paixu_state);
        }
        // This callback is not stored in mCall, so load-more requests never make one another
        // stale.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LalaLog.i("店铺商品",result);
                if (call != mCall) return;
                try {
                    // Items collect here first, so a parse error adds none of this page to mList.
                    List<Map<String, String>> mNewslist=new ArrayList<>();
                    JSONArray jrry=new JSONObject(result).getJSONArray("commodity");
                    for (int i=0;i<jrry.length();i++){
                        JSONObject temp=jrry.getJSONObject(i);
                        Map<String ,String> map=new HashMap<>();
                        map.put("taobao_price",temp.getString("taobao_price"));
                        map.put("id",temp.getString("id"));
                        map.put("showcase_img1",temp.getString("showcase_img1"));
                        map.put("price",temp.getString("price"));

                        map.put("introduction",temp.getString("commodity_name"));
                        mNewslist.add(map);
                    }


                    // An empty page leaves mList and the grid as they were.
                    if (mNewslist.size() == 0) {
                        nestRefreshLayout.onLoadFinished();
                        ToastUtil.show(getContext(), "没有更多数据了");
                    } else {
                        // With 20 items shown and 10 new ones, mList grows to 30 and the insert
                        // range starts at 20 with a count of 10.
                        mList.addAll(mNewslist);
                        nestRefreshLayout.onLoadFinished();
                        // The new items start where mList ended before the addAll.
                        newmoreAdapter.notifyItemRangeInserted(mList.size() - mNewslist.size(), mNewslist.size());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached only for the current series, because stale replies return above; the
                    // same page is asked for again on the next load.
                    page--;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LalaLog.i("错误信息", ex.toString());
                ToastUtil.show(getContext(), "网络发生错误!");
                // A stale failure leaves page alone, because redate has already reset it to 0.
                if (call == mCall) page--;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops the loading indicator whatever the outcome of this callback, stale replies
                // included.
                nestRefreshLayout.onLoadFinished();
            }
        });
    }



    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_dianpu_all;
    }
    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Ends the pull indicator at once instead of when the reply arrives; redate then reloads
        // page 0 in the current sort.
        nestRefreshLayout.onLoadFinished();
        page=0;
        redate();
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
     // Raised before the request so moredate sends the next page; after page 0, for example, it
     // asks for 1.
     page=page+1;
     moredate();
    }

}
