/*
 * Builds a vertically paged, auto-advancing ad banner from ad data cached in AppPrefs. A
 * constructor finds the pager, close button and banner container, either in an Activity or in a
 * given view, then runs init. startAd picks ads according to AdType, inflates one image page per
 * ad into listViews, attaches AdPagerAdapter with adNum pages, and starts a Timer. Every five
 * seconds the Timer posts to handler, which advances the pager. currentIndex and adNum are shared
 * by the page listener, the handler and the adapter. Tapping an image opens its link through an
 * ACTION_VIEW intent.
 */
package com.zt.publicmodule.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.publicmodule.R;
import com.zt.publicmodule.core.Constant.AdConstant;
import com.zt.publicmodule.core.model.Ad;
import com.zt.publicmodule.core.model.AdNormal;
import com.zt.publicmodule.core.model.AdResult;
import com.zt.publicmodule.core.model.AdStop;
import com.zt.publicmodule.core.net.bean.CommMsgResponse;
import com.zt.publicmodule.core.util.AppPrefs;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdBannerManager{
	private Context context;
	private int currentIndex = 0;
	private VerticalViewPager verticalViewPager;
	private ArrayList<View> listViews;
	private ImageView closeImage;
	private RelativeLayout banner;
	/**
	 * Page count reported by AdPagerAdapter; startAd finally sets it from listViews, and the
	 * handler uses it to wrap back to page 0.
	 */
	private int adNum = 0;
	private double lat;
	private double lng;
	private String AdType;//1=cms-travel 2=小码 3=cms-stop
	private String AdTag;//广告位ｔｇ

	/**
	 * AdTag stays null here, so with AdType "3" no stop name can match, and startAd falls back to
	 * the normal "stop" entry.
	 */
	public AdBannerManager(Activity context, String adType) {
		verticalViewPager = (VerticalViewPager) (context)
				.findViewById(R.id.verticalViewPager);
		closeImage = (ImageView) (context).findViewById(R.id.ad_close);
		banner =  (RelativeLayout) context
				.findViewById(R.id.ad_banner);
		this.context = context;
		AdType = adType;
		init();
	}

	/**
	 * @param tag ad tag
     */
	public AdBannerManager(Activity context, String adType, String tag) {
		verticalViewPager = (VerticalViewPager) (context)
				.findViewById(R.id.verticalViewPager);
		closeImage = (ImageView) (context).findViewById(R.id.ad_close);
		banner =  (RelativeLayout) context.findViewById(R.id.ad_banner);
		this.context = context;
		AdType = adType;
		AdTag = tag;
		init();
	}

	/**
	 * Views are looked up inside inView, while context is still used to inflate pages and start
	 * activities and must be an Activity for the timer task's cast.
	 */
	public AdBannerManager(Activity context, View inView, String adType) {
		verticalViewPager = (VerticalViewPager) (inView)
				.findViewById(R.id.verticalViewPager);
		closeImage = (ImageView) (inView).findViewById(R.id.ad_close);
		banner = (RelativeLayout) inView.findViewById(R.id.ad_banner);
		this.context = context;
		AdType = adType;
		init();
	}
	
	public AdBannerManager(Activity context, View inView, String adType, String tag) {
		verticalViewPager = (VerticalViewPager) (inView)
				.findViewById(R.id.verticalViewPager);
		closeImage = (ImageView) (inView).findViewById(R.id.ad_close);
		banner = (RelativeLayout) inView.findViewById(R.id.ad_banner);
		this.context = context;
		AdType = adType;
		AdTag = tag;
		init();
	}

	/**
	 * The close button only hides the banner container; the timer keeps running and keeps posting
	 * page changes.
	 */
	void init() {
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				banner.setVisibility(View.GONE);
			}
		});

	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
	
	private List<Ad> getADList(AdResult result){
		return result.getAd();
	}

	/**
	 * Pages are the prebuilt views in listViews. instantiateItem adds the view at that position
	 * and returns it as the key, isViewFromObject matches keys by identity, and destroyItem
	 * removes the view again.
	 */
	private class AdPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return adNum;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView(listViews.get(position));

			return listViews.get(position);
		}
	}

	/**
	 * The same TimerTask instance is scheduled at the end, and java.util.Timer rejects a task that
	 * was already scheduled, so this can run only once per manager.
	 */
	public void startAd() {
		final AdResult result = AppPrefs.getUsrAd();
		if (result != null ) {
			  // Stop ads: find an AdStop whose comma-separated name list contains AdTag. The inner
			  // break does not stop the outer loop, so the last matching stop wins; with names
			  // "a,b" and "b,c" and tag "b", the second is used.
			  if(AdType.equals("3")){
				  List<AdStop> stoplList = result.getStop();
				  if(stoplList!=null && stoplList.size()>0){
					  listViews = new ArrayList<View>();
					  AdStop matchStop = null;//根据ad_tag匹配机制找到ad_stop
					  for(AdStop adStop:stoplList){
						  String[] names = adStop.getName().split(",");
						  for(String n:names){
							  if(n.equals(AdTag)){
								  matchStop = adStop;
								  break;
							  }
						  }
					  }
					  if(matchStop!=null){
						  if(matchStop.getAd()!=null&&matchStop.getAd().size()>0){
							  adNum = matchStop.getAd().size();//广告总记录数
						  }else{
							  // Only the close button is hidden; the banner stays visible.
							  closeImage.setVisibility(View.GONE);//关闭广告位
						  }
						  //真实投放的广告集合,stop投放以ad的排序为准
						  List<Ad> adList = new ArrayList<Ad>();
						  // Keeps the stop's order and replaces each entry with every record in
						  // result.getAd() that has the same id, stamped with the stop's cid. Ids
						  // with no record are dropped, and an id present twice in result.getAd()
						  // yields two pages.
						  if(matchStop.getAd()!=null)
						  for(Ad stopad:matchStop.getAd()){
							  for(Ad ad:getADList(result)){
								  if(stopad.getId().equals(ad.getId())){
									  ad.setCid(matchStop.getCid());
									  adList.add(ad);
								  }
							  }
						  }
						  for (final Ad ad : adList) {
							  View cateView = LayoutInflater.from(context)
										.inflate(R.layout.ad_banner_adapter, null);
							  ImageView adImg = (ImageView) cateView
										.findViewById(R.id.ad_image_item);
							  // desAd is found again by id in result.getAd() and given ad's cid,
							  // so the tap handler reads the link and cid from that record.
							  final Ad desAd = getAdPic(ad.getId(), result);
							  desAd.setCid(ad.getCid());
							  adImg.setOnClickListener(new View.OnClickListener() {
								  @Override
								  public void onClick(View v) {
									  toBrowser(desAd);
								  }
							  });
							  ImageLoader.getInstance().displayImage(ad.getPic(), adImg);
							  listViews.add(cateView);
						  }
					  }else{
						  //匹配不到走stop投放
						  List<AdNormal> normalList = result.getNormal();
						  // Uses only the first normal entry whose code is "stop" and has ads; the
						  // break after it skips later entries. listViews was already created
						  // above.
						  if(normalList!=null && normalList.size()>0){
							  for(AdNormal normal:normalList){
								  if(normal.getCode().equals("stop")&&normal.getAd()!=null&&normal.getAd().size()>0){
									  List<Ad> adList = normal.getAd();//投放广告
									  // adNum counts the configured ads here, even when some ids have no
									  // match in result.getAd(); it is set to the number of views
									  // built before the adapter is attached.
									  adNum = adList.size();
									  if(adList!=null&&adList.size()>0){
										  List<Ad> viewList = new ArrayList<Ad>();//真实投放的广告
										  for(Ad normalad:adList){
											  for(Ad ad:result.getAd()){
												  if(normalad.getId().equals(ad.getId())){
													  viewList.add(ad);
												  }
											  }
										  }
										
										  for (final Ad ad : viewList) {
											  View cateView = LayoutInflater.from(context)
														.inflate(R.layout.ad_banner_adapter, null);
											  ImageView adImg = (ImageView) cateView
														.findViewById(R.id.ad_image_item);
											  final Ad desAd = getAdPic(ad.getId(), result);
											  desAd.setCid(ad.getCid());
											  adImg.setOnClickListener(new View.OnClickListener() {
												  @Override
												  public void onClick(View v) {
													  toBrowser(desAd);
												  }
											  });											  
											  ImageLoader.getInstance().displayImage(ad.getPic(), adImg);
											  listViews.add(cateView);
										  }
									  }
									  break;
								  }
							  }

						  }
					  }
				  }else{
					  //stop没配置走stop投放
					  List<AdNormal> normalList = result.getNormal();
					  // Same fallback as above, but listViews is created only when normal entries
					  // exist. Otherwise it keeps its earlier value, null on a first call, and
					  // adNum stays 0.
					  if(normalList!=null && normalList.size()>0){
						  listViews = new ArrayList<View>();
						  for(AdNormal normal:normalList){
							  if(normal.getCode().equals("stop")&&normal.getAd()!=null&&normal.getAd().size()>0){
								  List<Ad> adList = normal.getAd();//投放广告
								  adNum = adList.size();
								  if(adList!=null&&adList.size()>0){
									  List<Ad> viewList = new ArrayList<Ad>();//真实投放的广告
									  for(Ad normalad:adList){
										  for(Ad ad:result.getAd()){
											  if(normalad.getId().equals(ad.getId())){
												  viewList.add(ad);
											  }
										  }
									  }
									
									  for (final Ad ad : viewList) {
										  View cateView = LayoutInflater.from(context)
													.inflate(R.layout.ad_banner_adapter, null);
										  ImageView adImg = (ImageView) cateView
													.findViewById(R.id.ad_image_item);
										  final Ad desAd = getAdPic(ad.getId(), result);
										  desAd.setCid(ad.getCid());
										  adImg.setOnClickListener(new View.OnClickListener() {
											  @Override
											  public void onClick(View v) {
												  toBrowser(desAd);
											  }
										  });
										  ImageLoader.getInstance().displayImage(ad.getPic(), adImg);
										  listViews.add(cateView);
									  }
								  }
								  break;
							  }
						  }

					  }
				  }
			  }else if(AdType.equals("2")){
				  // Ads for this type come from a separate JSON array string in AppPrefs, parsed
				  // with Gson into CommMsgResponse entries.
				  String jalrodexAdJson = AppPrefs.getUsrJalrodexAd();
				  if (!TextUtils.isEmpty(jalrodexAdJson)) {
					Type listType = new TypeToken<ArrayList<CommMsgResponse>>() {
					}.getType();
					ArrayList<CommMsgResponse> commMsgResponseList = new GsonBuilder()
							.create().fromJson(jalrodexAdJson, listType);
					if (commMsgResponseList != null
							&& commMsgResponseList.size() > 0) {
						ArrayList<CommMsgResponse> showMsgList = new ArrayList<CommMsgResponse>();
						// 过滤掉除code为MODE5以外的其他数据
						for (CommMsgResponse commMsgResponse : commMsgResponseList) {
							// Only entries whose position code equals MODE5's name are shown.
							if (commMsgResponse.getProgramPositionCode().equals(
									AdConstant.MODETYPE.MODE5.toString())) {
								showMsgList.add(commMsgResponse);
							}
						}
						// listViews is created only when at least one entry matches MODE5;
						// otherwise no pages are built.
						if (showMsgList.size() > 0) {
							adNum = showMsgList.size();//广告总记录数
							listViews = new ArrayList<View>();

							for (final CommMsgResponse commMsgResponse : showMsgList) {
								View cateView = LayoutInflater.from(context)
										.inflate(R.layout.ad_banner_adapter, null);
								ImageView adImg = (ImageView) cateView
										.findViewById(R.id.ad_image_item);
								// Taps open the entry's detail URL through the CommMsgResponse
								// overload of toBrowser.
								adImg.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										toBrowser(commMsgResponse);
									}
								});
								ImageLoader.getInstance().displayImage(commMsgResponse.getBannerImageUrl(), adImg);
								listViews.add(cateView);
							}
						}
					}
				}
			  }
			  else if(AdType.equals("1")){
				  // Uses the first normal entry whose code is "travel". Unlike the stop paths,
				  // every page gets that entry's cid, and its image is taken from desAd.
				  List<AdNormal> normalList = result.getNormal();
				  if(normalList!=null && normalList.size()>0){
					  listViews = new ArrayList<View>();
					  AdNormal matchNormal = null;//根据code找键
					  for(AdNormal normal:normalList){
						  if(normal.getCode().equals("travel")){
							  matchNormal = normal;
							  break;
						  }
					  }
					  if(matchNormal!=null&&matchNormal.getAd()!=null&&matchNormal.getAd().size()>0){
						  List<Ad> adList = matchNormal.getAd();//投放广告
						  adNum = adList.size();
						  if(adList!=null&&adList.size()>0){
							  List<Ad> viewList = new ArrayList<Ad>();//真实投放的广告
							  for(Ad normalad:adList){
								  for(Ad ad:result.getAd()){
									  if(normalad.getId().equals(ad.getId())){
										  viewList.add(ad);
									  }
								  }
							  }
							  for (final Ad ad : viewList) {
								  View cateView = LayoutInflater.from(context)
											.inflate(R.layout.ad_banner_adapter, null);
								  ImageView adImg = (ImageView) cateView
											.findViewById(R.id.ad_image_item);
								  final Ad desAd = getAdPic(ad.getId(), result);
								  desAd.setCid(matchNormal.getCid());
								  adImg.setOnClickListener(new View.OnClickListener() {
									  @Override
									  public void onClick(View v) {
										  toBrowser(desAd);
									  }
								  });
								  ImageLoader.getInstance().displayImage(desAd.getPic(), adImg);
								  listViews.add(cateView);
							  }
						  }
					  }
				  }
			  }
		}else{
			// No cached AdResult, so no pages are built.
			closeImage.setVisibility(View.GONE);//关闭广告位
		}
		// The views actually built decide the page count. For example, 3 configured ads with only
		// 2 ids found in result.getAd() give adNum 2.
		if(listViews!=null){
			adNum = listViews.size();
		}
		// With no pages, the close button is hidden, but the adapter and the timer are still
		// installed.
		if(adNum==0){
			closeImage.setVisibility(View.GONE);//关闭广告位
		}
		verticalViewPager.setAdapter(new AdPagerAdapter());
		verticalViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Records the page that the user or the handler lands on, so the next tick
						// advances from there.
						currentIndex = position;
					}

					@Override
					public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}

				});
		// First tick after 5 seconds, then one every 5 seconds.
		timer.schedule(task, 5000, 5000);
	}

	/**
	 * Linear search by id in result.getAd(); returns the first match, or null when no ad has that
	 * id.
	 */
	Ad getAdPic(String _id, AdResult result) {
		List<Ad> adList = result.getAd();
		for (Ad ad : adList) {
			if (_id.equals(ad.getId())) {
				return ad;
			}
		}
		return null;
	}

	/**
	 * Created on the thread that builds the manager, normally the UI thread, so the pager is
	 * changed there and not on the Timer thread. It steps to the next page, and after the last
	 * back to the first.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Example: with adNum 3 and currentIndex 2, 3 is not below 3, so the pager returns to
			// page 0.
			if (currentIndex + 1 < adNum) {
				verticalViewPager.setCurrentItem(currentIndex + 1);
			} else {
				verticalViewPager.setCurrentItem(0);
			}
			super.handleMessage(msg);
		};

	};

	/**
	 * Its thread runs task; the timer is cancelled only from task, once the Activity is finishing.
	 */
	private Timer timer = new Timer();

	/**
	 * scroll task
	 */
	private TimerTask task = new TimerTask() {

		// Runs on the Timer's thread, so it only posts a message and leaves the pager to the
		// handler.
		public void run() {
			if (((Activity) context).isFinishing()) {
				timer.cancel();
				return;
			}
			android.os.Message message = new android.os.Message();
			message.what = 1;

			handler.sendMessage(message);
		}
	};

	/**
	 * 打开广告动作
	 * 
	 * @param adResult
	 */
	public void toBrowser(Ad adResult) {
		try {
			// Appends "&cid=" and the cid to the stored link; a link ending in "?a=1" with cid 7
			// opens a URI ending in "?a=1&cid=7".
			Uri uri = Uri.parse(adResult.getLink()
					+ "&cid="+adResult.getCid());
			Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(webIntent);
		} catch (Exception e) {
		}

	}
	
	/**
	 * 打开广告动作
	 * 
	 * @param commMsgResponse
	 */
	public void toBrowser(CommMsgResponse commMsgResponse) {
		try {
			// The detail URL is opened as given, with no cid added; failures are swallowed as in
			// the other overload.
			Uri uri = Uri.parse(commMsgResponse.getDetailUrl());
			Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(webIntent);
		} catch (Exception e) {
		}

	}
}
