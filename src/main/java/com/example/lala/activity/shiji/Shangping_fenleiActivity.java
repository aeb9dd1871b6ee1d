/*
 * Shows the products of one category, whose key comes from the "type" intent extra, in a
 * two-column grid, and reloads them when the user picks a sort or pulls the list. Every request
 * posts the same form to one endpoint: the category under "sort", the chosen sort name as both key
 * and value, the page under "str", and the price order under "str1" only when sorting by price.
 * redate starts again at page 0 and replaces the list, while onLoading advances page and moredate
 * appends the next page. Both share mList with the adapter, and mCall marks the newest redate so
 * that replies to superseded requests are dropped.
 */
package com.example.lala.activity.shiji;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseActivity;
import com.example.lala.activity.shiji.adapter.NewmoreAdapter;
import com.example.lala.activity.shiji.jiaoye.GouwucheActivity;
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

public class Shangping_fenleiActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnPullListener
{
	private ImageView mBack, mGouwuche;//返回按钮，购物车按钮
	/**
	 * Category key from the launching intent, sent as the "sort" form field on every request.
	 */
	private String type;
	private NestRefreshLayout nestRefreshLayout;
	/**
	 * Page index sent as "str": 0 for a fresh load, raised by one for each pull-up.
	 */
	private int page = 0;
	/**
	 * One of composite, sales, newest or price, sent as both key and value of a form field, so
	 * choosing sales posts sales=sales.
	 */
	private String sort = "composite";
	private RecyclerView rec_shangping;
	private NewmoreAdapter newmoreAdapter;
	private RadioGroup rGroup;
	private ImageView arrow;
	private RadioButton rbtn_price;
	/**
	 * True only while sorting by price, and it alone decides whether "str1" is sent.
	 */
	private boolean ispaixu = false;
	/**
	 * Passed to the adapter at creation and again after each fresh load; redate clears it and
	 * moredate appends to it.
	 */
	private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	private String paixu_state = "1";//1是降序，0是升序
	/**
	 * The request of the latest redate: a reply of an earlier sort or refresh, or of a page asked
	 * for before it, is dropped rather than added to mList.
	 */
	private Callback.CommonCallback<String> mCall;
	@Override
	protected void onActivityCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_shangping_fenlei);
		mBack = findView(R.id.back);
		mGouwuche = findView(R.id.gouwuche);
		mBack.setOnClickListener(this);
		mGouwuche.setOnClickListener(this);
		rec_shangping = (RecyclerView) findViewById(R.id.rec_shangping);
		rGroup = (RadioGroup) findViewById(R.id.rgroup);
		rGroup.setOnCheckedChangeListener(this);
		arrow = (ImageView) findViewById(R.id.order4);
		rbtn_price = (RadioButton) findViewById(R.id.sorttype4);
		rbtn_price.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				sort = "price";
				ispaixu = true;
				// Each tap flips the order. From the starting "1", the first tap sends "0" with
				// the up arrow and the next tap sends "1" with the down arrow, and each tap
				// triggers a fresh page-0 load.
				if (paixu_state.equals("0"))
				{
					paixu_state = "1";
					arrow.setImageResource(R.drawable.order_down);
				} else
				{
					paixu_state = "0";
					arrow.setImageResource(R.drawable.order_up);
				}
				redate();
			}
		});
		newmoreAdapter = new NewmoreAdapter(this,mList);
		// Two columns, scrolling vertically.
		GridLayoutManager gridManager = new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
		rec_shangping.setLayoutManager(gridManager);
		rec_shangping.setAdapter(newmoreAdapter);
		//下拉刷新
		nestRefreshLayout = (NestRefreshLayout) findViewById(R.id.nestlayou);
		nestRefreshLayout.setOnLoadingListener(this);
	}

	@Override
	protected void initData()
	{
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		redate();
	}

	@Override
	protected void initListener()
	{

	}

	@Override
	protected boolean isShowToolBar()
	{
		return false;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back:
				finish();
				break;
			case R.id.gouwuche://跳转到购物车
				Intent intent = new Intent(this, GouwucheActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
	{
		// Any change of the checked button resets the arrow. The other sorts have no direction, so
		// ispaixu is cleared and "str1" is left out.
		arrow.setImageResource(R.drawable.order1);
		switch (checkedId)
		{
			case R.id.sorttype1:
				sort = "composite";
				ispaixu = false;
				redate();
				break;
			case R.id.sorttype2:
				sort = "sales";
				ispaixu = false;
				redate();
				break;
			case R.id.sorttype3:
				sort = "newest";
				ispaixu = false;
				redate();
				break;
			// The price button (sorttype4) lands here and does nothing; its own click listener
			// sets the sort and loads.
			default:
				break;
		}
	}

	/**
	 * 第一次进来，或者排序后，刷新数据
	 **/
	private void redate()
	{
		page = 0;
		// The list is cleared and the grid told before the request returns, so a failed request
		// leaves an empty grid until the next successful load. The first call, from initData,
		// comes before onActivityCreate makes the grid.
		mList.clear();
		if (newmoreAdapter != null) newmoreAdapter.notifyDataSetChanged();
		String url = "http://www.shop.example/app/market/commodity";
		RequestParams params = new RequestParams(url);
		// Example: a first load sorted by price, descending, posts sort=<type>, price=price, str=0
		// and str1=1.
		params.addBodyParameter("sort", type);
		params.addBodyParameter(sort,sort);
		params.addBodyParameter("str", page+"");
		if(ispaixu){
			params.addBodyParameter("str1", paixu_state);
		}
		// Assigning mCall makes this callback the current one, so every earlier redate or moredate
		// reply then fails its identity check.
		x.http().post(params, mCall = new Callback.CommonCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				LalaLog.i("店铺商品",result);
				// Another redate has started since this one, so these items must not reach mList.
				if (this != mCall) return;
				try
				{
					JSONObject jobj = new JSONObject(result);
					// If an item lacks any of these keys, getString throws. Items added before it
					// stay in mList, but the adapter is not notified.
					JSONArray jrry = jobj.getJSONArray("commodity");
					for (int i = 0; i < jrry.length(); i++)
					{
						JSONObject temp = jrry.getJSONObject(i);
						Map<String, String>map = new HashMap<String, String>();
						map.put("taobao_price",temp.getString("taobao_price"));
						map.put("id",temp.getString("id"));
						map.put("showcase_img1",temp.getString("showcase_img1"));
						map.put("price",temp.getString("price"));
						// The product name is stored under the key introduction.
						map.put("introduction",temp.getString("commodity_name"));
						mList.add(map);
					}
					newmoreAdapter.setmFinalist(mList);
					newmoreAdapter.notifyDataSetChanged();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				LalaLog.i("错误信息", ex.toString());
				// The list cleared before the request stays empty, and nothing is retried.
				ToastUtil.show(Shangping_fenleiActivity.this,"网络发生错误!");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex)
			{
			}

			@Override
			public void onFinished()
			{

			}
		});
	}
	/**
	 * Loads the page that onLoading has already advanced, and appends its items to mList rather
	 * than replacing them. A failed load steps page back, so the next pull asks for it again.
	 */
	private void moredate(){
		// Keeps the redate callback current at the time of the request; if redate runs before this
		// reply arrives, mCall changes and the reply is ignored.
		final Callback.CommonCallback<String> call = mCall;
		String url = "http://www.shop.example/app/market/commodity";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("sort", type);
		params.addBodyParameter(sort,sort);
		// page has already been advanced by onLoading.
		params.addBodyParameter("str", page+"");
		if(ispaixu){
			params.addBodyParameter("str1", paixu_state);
		}
		x.http().post(params, new Callback.CommonCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				LalaLog.i("店铺商品",result);
				if (call != mCall) return;
				try
				{
					ArrayList<Map<String, String>> mNewslist = new ArrayList<Map<String, String>>();
					JSONObject jobj = new JSONObject(result);
					JSONArray jrry = jobj.getJSONArray("commodity");
					for (int i = 0; i < jrry.length(); i++)
					{
						JSONObject temp = jrry.getJSONObject(i);
						Map<String, String>map = new HashMap<String, String>();
						map.put("taobao_price",temp.getString("taobao_price"));
						map.put("id",temp.getString("id"));
						map.put("showcase_img1",temp.getString("showcase_img1"));
						map.put("price",temp.getString("price"));
						map.put("introduction",temp.getString("commodity_name"));
						mNewslist.add(map);
					}
					// An empty page ends loading without stepping page back, so the next pull asks
					// for the page after it.
					if (mNewslist.size() == 0)
					{
						nestRefreshLayout.onLoadFinished();
						ToastUtil.show(Shangping_fenleiActivity.this,"没有更多数据了");
					} else
					{
						mList.addAll(mNewslist);
						nestRefreshLayout.onLoadFinished();
						// The new items start where mList ended before the addAll.
						newmoreAdapter.notifyItemRangeInserted(mList.size()-mNewslist.size(),mNewslist.size());
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					page--;
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				LalaLog.i("错误信息", ex.toString());
				ToastUtil.show(Shangping_fenleiActivity.this,"网络发生错误!");
				// Only a current request steps page back. After a redate, page has restarted at 0,
				// and decrementing it would drop it to -1.
				if (call == mCall) page--;
			}

			@Override
			public void onCancelled(Callback.CancelledException cex)
			{
			}

			@Override
			public void onFinished()
			{
				// Stops the pull-up indicator on every outcome, including errors and stale
				// replies.
				nestRefreshLayout.onLoadFinished();
			}
		});
	}
	@Override
	public void onRefresh(AbsRefreshLayout listLoader)
	{
		// Stops the pull-down indicator at once, and the reload runs without it.
		nestRefreshLayout.onLoadFinished();
		page = 0;
		redate();
	}

	@Override
	public void onLoading(AbsRefreshLayout listLoader)
	{
		// page is incremented before the request; moredate rolls it back on error.
		page++;
		moredate();
	}
}
