/*
 * Builds a shop home screen from three independent GET requests, for a banner carousel, a
 * horizontal row of newest items and one featured special, and routes taps on its sections to the
 * matching list or detail activities. initView finds the views and attaches adapters, and the
 * callbacks started in initData fill them, so those callbacks rely on initView having run by the
 * time a reply arrives. Each reply writes only its own views and list, so the replies may arrive
 * in any order. Banner and special taps pass an id extra to Zhuanti_proActivity, with the
 * special's id taken from the special reply.
 */
package com.example.lala.activity.shiji;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lala.activity.R;
import com.example.lala.activity.base.BaseFragment;
import com.example.lala.activity.shiji.adapter.FenleiAdapter;
import com.example.lala.activity.shiji.adapter.HaitaoAdapter;
import com.example.lala.activity.shiji.adapter.NewdayAdapter;
import com.example.lala.activity.shiji.adapter.Zhuanti1Adapter;
import com.example.lala.activity.shiji.dianpu.DianpuActivity;
import com.example.lala.activity.utils.DisplayUtil;
import com.example.lala.activity.utils.ImageOptions;
import com.example.lala.activity.utils.LalaLog;
import com.example.lala.activity.utils.SpaceItemDecoration;
import com.example.lala.activity.utils.ToastUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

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

public class YouxinhuoFragment extends BaseFragment implements  View.OnClickListener
{
	//控件列表
	private TextView more_xianshi,more_new,more_haitao;//限时销售，上新，海淘三个更多按钮
	/**
	 * Filled from the special reply, together with the two text views below.
	 */
	private ImageView zhuanti_img;
	private TextView zhuanti_jieshao;
	private TextView zhuanti_title;
	private RelativeLayout rel_miaosha,rel_zhuanti;
	private RecyclerView rec_zhuanti1,rec_newday,rec_haitao,rec_fenlei;//专题，新品，海淘，分类
	private Zhuanti1Adapter zhuanti1Adapter;
	private NewdayAdapter newdayAdapter;
	private HaitaoAdapter haitaoAdapter;
	private FenleiAdapter fenleiAdapter;
	private LinearLayout lin_zhuanti,lin_dianpu,lin_fenlei;//专题，店铺，分类按钮
	//数据列表
	private List<Map<String,String>> mNewlist = new ArrayList<Map<String, String>>();//新品数据
	private List<Map<String,String>> mFenleilist2 = new ArrayList<Map<String, String>>();
	//广告条
	private RollPagerView mRollViewPager;
	/**
	 * Banner entries, each holding an id and a full image url; the carousel adapter is given this
	 * same list instance.
	 */
	private List<Map<String,String>> LEADING_IMAGE_RESOURCES = new ArrayList<Map<String, String>>();

	/**
	 * Null until the special reply arrives, so a tap on the special before then sends a null id
	 * extra.
	 */
	private String zhuanti_id;//专题id

	@Override
	public void initData(Bundle savedInstanceState)
	{
		//请求广告
		String url3 = "http://www.shop.example/app/market/banner";
		RequestParams params3 = new RequestParams(url3);
		params3.addBodyParameter("str","0");
		x.http().get(params3, new Callback.CommonCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				LalaLog.i("广告",result);
				try
				{
					JSONObject job = new JSONObject(result);
					JSONArray jrry = job.getJSONArray("banner");
					for(int i=0;i<jrry.length();i++)
					{
						JSONObject temp = jrry.getJSONObject(i);
						Map<String,String>map = new HashMap<String, String>();
						map.put("id",temp.getString("id"));
						map.put("url","http://www.shop.example/"+temp.getString("showcase_img"));
						LEADING_IMAGE_RESOURCES.add(map);
					}
					// The cast holds because the field is created as an ArrayList. The adapter and
					// hint dots are set only after a parsed reply, so a failed request leaves the
					// carousel without an adapter.
					mRollViewPager.setAdapter(new TestNormalAdapter((ArrayList<Map<String,String>>) LEADING_IMAGE_RESOURCES));
					mRollViewPager.setHintView(new ColorPointHintView(getContext(), Color.YELLOW, Color.WHITE));
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				ToastUtil.show(getContext(),"网络发生错误!");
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
		//请求新品
		String url = "http://www.shop.example/app/market/newest";
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				try
				{
					JSONObject jobj = new JSONObject(result);
					JSONArray jrry = jobj.getJSONArray("newest");
					for (int i = 0; i < jrry.length(); i++)
					{
						JSONObject temp = jrry.getJSONObject(i);
						Map<String, String>map = new HashMap<String, String>();
						map.put("taobao_price",temp.getString("taobao_price"));
						map.put("id",temp.getString("id"));
						map.put("showcase_img1",temp.getString("showcase_img1"));
						map.put("price",temp.getString("price"));
						map.put("introduction",temp.getString("introduction"));
						map.put("commodity_name",temp.getString("commodity_name"));
						// New items are appended to the list that newdayAdapter already holds.
						mNewlist.add(map);
					}
					// setmFinalist receives the same list the adapter was built with, and
					// notifyDataSetChanged redraws the row.
					newdayAdapter.setmFinalist(mNewlist);
					newdayAdapter.notifyDataSetChanged();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				ToastUtil.show(getContext(),"网络发生错误!");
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
		//请求专题上新产品
		String url1 = "http://www.shop.example/app/market/special";
		RequestParams params1 = new RequestParams(url1);
		x.http().get(params1, new Callback.CommonCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				LalaLog.i("专题上新产品",result);
				try
				{
					JSONObject job = new JSONObject(result);
					// The reply holds a single special object, not an array.
					JSONObject temp = job.getJSONObject("special");
					Map<String,String>map = new HashMap<String, String>();
					map.put("id",temp.getString("id"));
					map.put("special_background",temp.getString("special_background"));
					map.put("title",temp.getString("title"));
					map.put("abstracts",temp.getString("abstracts"));
					map.put("datetime",temp.getString("datetime"));

					// The image is loaded from special_background as given, without the site-root
					// prefix used for banners.
					x.image().bind(zhuanti_img,map.get("special_background"), ImageOptions.getimageOptions_img());
					zhuanti_jieshao.setText(map.get("abstracts"));
					zhuanti_title.setText(map.get("title"));
					// Kept for the click on the special card.
					zhuanti_id= temp.getString("id");
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				ToastUtil.show(getContext(),"网络发生错误!");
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

	@Override
	public void initView(View view)
	{
		more_xianshi = (TextView) view.findViewById(R.id.more_xianshi);
		more_xianshi.setOnClickListener(this);
		more_new = (TextView) view.findViewById(R.id.more_new);
		more_new.setOnClickListener(this);
		more_haitao = (TextView) view.findViewById(R.id.more_haitao);
		more_haitao.setOnClickListener(this);
		zhuanti_img = (ImageView) view.findViewById(R.id.zhuanti_img);
		zhuanti_title = (TextView) view.findViewById(R.id.zhuanti_title);
		zhuanti_jieshao = (TextView) view.findViewById(R.id.zhuanti_jieshao);
		rel_zhuanti = (RelativeLayout) view.findViewById(R.id.zhuanti);
		rel_zhuanti.setOnClickListener(this);
		//专题
		rec_zhuanti1 = (RecyclerView) view.findViewById(R.id.zhuanti1_recycleview);
		zhuanti1Adapter = new Zhuanti1Adapter(getContext());
		// This row refuses vertical scrolling outright, whatever its orientation.
		LinearLayoutManager linManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false){
			@Override
			public boolean canScrollVertically()
			{
				return false;
			}
		};
		rec_zhuanti1.setLayoutManager(linManager);
		rec_zhuanti1.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getContext(),15),3,false));
		rec_zhuanti1.setAdapter(zhuanti1Adapter);
		//新品
		rec_newday = (RecyclerView) view.findViewById(R.id.newday_recycleview);
		newdayAdapter = new NewdayAdapter(getContext(),mNewlist);
		LinearLayoutManager linManager1 = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
		rec_newday.setLayoutManager(linManager1);
		// The item count here is read once, when initView runs, and items added to mNewlist later
		// do not change it.
		rec_newday.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getContext(),15),mNewlist.size(),false));
		rec_newday.setAdapter(newdayAdapter);
		//海淘
		rec_haitao = (RecyclerView) view.findViewById(R.id.haitao_recycleview);
		haitaoAdapter = new HaitaoAdapter(getContext());
		LinearLayoutManager linManager3 = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
		rec_haitao.setLayoutManager(linManager3);
		rec_haitao.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getContext(),15),4,false));
		rec_haitao.setAdapter(haitaoAdapter);
		//分类
		rec_fenlei = (RecyclerView) view.findViewById(R.id.fenlei_recycleview);
		fenleiAdapter = new FenleiAdapter(getContext());
		// The category list is the only vertical list on this screen.
		LinearLayoutManager linManager4 = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
		rec_fenlei.setLayoutManager(linManager4);
		rec_fenlei.setAdapter(fenleiAdapter);

		rel_miaosha = (RelativeLayout) view.findViewById(R.id.rel_miaosha);
		rel_miaosha.setOnClickListener(this);
		lin_zhuanti = (LinearLayout) view.findViewById(R.id.lin_zhuanti);
		lin_zhuanti.setOnClickListener(this);
		lin_dianpu = (LinearLayout) view.findViewById(R.id.lin_dianpu);
		lin_dianpu.setOnClickListener(this);
		lin_fenlei = (LinearLayout) view.findViewById(R.id.lin_fenlei);
		lin_fenlei.setOnClickListener(this);
		//轮播图
		mRollViewPager = (RollPagerView) view.findViewById(R.id.inforpager);
	}

	@Override
	public int getFragmentLayoutId()
	{
		return R.layout.fragment_youxinhuo;
	}

	@Override
	public void onClick(View v)
	{
		// Each tappable section opens its own activity, and only the special card adds an id
		// extra. Taps on banner images are handled in TestNormalAdapter instead.
		switch (v.getId())
		{
			case R.id.lin_zhuanti://专题
				Intent intent5 = new Intent(getContext(), Zhuangti_moreActivity.class);
				getContext().startActivity(intent5);
				break;
			case R.id.lin_dianpu://店铺
				Intent intent6 = new Intent(getContext(), DianpuActivity.class);
				getContext().startActivity(intent6);
				break;
			case R.id.lin_fenlei://分类
				Intent intent7 = new Intent(getContext(), FenleiActivity.class);
				getContext().startActivity(intent7);
				break;
			case R.id.more_xianshi://更多限时销售产品
				Intent intent3 = new Intent(getContext(), Miaosha_moreActivity.class);
				getContext().startActivity(intent3);
				break;
			// The seckill card and the "more" link for timed sales open different activities.
			case R.id.rel_miaosha://秒杀产品
				Intent intent4 = new Intent(getContext(), Miaosha_productActivity.class);
				getContext().startActivity(intent4);
				break;
			case R.id.more_new://更多最新
				Intent intent2 = new Intent(getContext(), New_moreActivity.class);
				getContext().startActivity(intent2);
				break;
			case R.id.zhuanti://专题
				Intent intent8 = new Intent(getContext(),Zhuanti_proActivity.class);
				intent8.putExtra("id",zhuanti_id);
				getContext().startActivity(intent8);
				break;
			case R.id.more_haitao://更多海淘
				Intent intent11 = new Intent(getContext(), Haitao_moreActivity.class);
				getContext().startActivity(intent11);
				break;
			default:
				break;
		}
	}

	/**
	 * Carousel pages: one full-size, center-cropped image per banner entry, and tapping an image
	 * opens that banner's special.
	 */
	class TestNormalAdapter extends StaticPagerAdapter {
		private ArrayList<Map<String,String>> photoPaths = new ArrayList<Map<String, String>>();

		public TestNormalAdapter(ArrayList<Map<String,String>> photoPaths) {
			// Keeps the caller's list itself, replacing the empty list from the field initializer.
			this.photoPaths = photoPaths;
		}

		@Override
		public View getView(ViewGroup container, final int position) {
			ImageView view = new ImageView(container.getContext());
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// getContext() here is the enclosing fragment's, reached through the inner
					// class.
					Intent intent = new Intent(getContext(),Zhuanti_proActivity.class);
					intent.putExtra("id",photoPaths.get(position).get("id"));
					getContext().startActivity(intent);
				}
			});
			x.image().bind(view,photoPaths.get(position).get("url"), ImageOptions.getimageOptions_img());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return view;
		}

		@Override
		public int getCount() {
			// The page count follows the list size at each call.
			return photoPaths.size();
		}

	}

}
