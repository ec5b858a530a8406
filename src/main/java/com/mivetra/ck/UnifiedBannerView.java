/*
 * Shows a banner ad chosen from a list of bids requested for pid. solveAD takes bids from the
 * front of bid_list and hands each to initAD. initAD copies the bid's URLs and sizes into fields,
 * sends its report URLs, and then either starts a third-party SDK banner (platforms 101, 103, 104)
 * or posts ReceiveAdRunnable to render the ad itself. A missing SDK class, empty ids or no images
 * sends control back to solveAD for the next bid, and an empty list ends in onNoAD(1000).
 * initViews picks a left-image or full-width layout from style and template, wires the close,
 * click and touch listeners and reports exposure. A Timer fires RefreshTask at a random interval,
 * and destroy releases the GDT view and that Timer.
 */
package com.mivetra.ck;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.mivetra.ck.entity.AdBid;
import com.mivetra.ck.entity.AdParams;
import com.mivetra.ck.entity.AdSlot2;
import com.mivetra.ck.listener.AbstractBannerADListener;
import com.mivetra.ck.listener.BannerADListener;

import java.util.List;
import java.util.Random;
import java.util.Timer;


/******************************
 * 统一的Banner广告条ADView
 */

public class UnifiedBannerView extends AdView {
	public static final int STYLE_WITHOUT_TEXT = 1;
	/**
	 * initViews compares style only against STYLE_WITHOUT_TEXT; any other value takes the second
	 * layout branch.
	 */
	public static final int STYLE_WITH_TEXT = 2;

	static final String TAG = "UnifiedBannerView";
	/**
	 * Click URL of the bid currently shown; initAD overwrites it for each bid it processes.
	 */
	String curl;
	PendingIntent mPendingIntent;
	BannerADListener adListener;
	/**
	 * 最小广告刷新时间范围 *
	 */
	int minRefreshTime = 60;
	/**
	 * 最大广告刷新时间范围 *
	 */
	int maxRefreshTime = 120;
	/**
	 * Created on the constructing thread, so ReceiveAdRunnable runs on that thread's looper.
	 */
	private Handler mhandler;
	/**
	 * 定时刷新广告任务 *
	 */
	private Timer timer;
	/*待轮询的广告列表*/
	List<AdBid> bid_list;
	/**
	 * The banner inflated for the current bid; initViews adds it to this view.
	 */
	FrameLayout view;
	Activity act;
	private int style;
	private int type;
	private String pid;
	private String[] cmurl;
	/**
	 * Set only for platform 101 and released in destroy.
	 */
	com.qq.e.ads.banner2.UnifiedBannerView bv;
	/**
	 * 期望宽高
	 **/
	private int max_width;
	int max_height;
	/**
	 * 是否展示关闭按钮
	 **/
	private boolean showClose = false;

	/**
	 * Keeps onADReceiv to a single call, on the first self-rendered bid.
	 */
	private boolean first_load = true;
	private TTAdNative mTTAdNative;
	private String secret;
	private String dUrl;
	boolean mHasShowDownloadActive = false;
	// 广告图宽高
	private int img_width;
	private int img_height;
	private AdSlot2 bidExt;
	private String appID;
	private String posID;
	AdParams mc;

    /**
	 * @param style   广告样式，STYLE_WITHOUT_TEXT 或 STYLE_WITH_TEXT
	 * @param max_width   期望宽度
	 * @param max_height   期望高度
	 */
	public UnifiedBannerView(Activity context, String pid, int style,
							 int max_width, int max_height, boolean showClose) {
		super(context);
		this.act = context;
		this.style = style;
		this.pid = pid;
		this.max_width = max_width;
		this.max_height = max_height;
		this.showClose = showClose;
		mc = new AdParams();
		mhandler = new Handler();
	}

	final void bindDownloadListener(TTBannerAd bannerAd) {
		bannerAd.setDownloadListener(new BannerDownloadListener(this));
	}

	final void destroyTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * The result lies in [min, max] when max > 0. For min 60 and max 120, nextInt gives 0–119, %
	 * 61 maps that to 0–60, and adding 60 gives 60–120.
	 */
	final int getRandom(int min, int max) {
		return new Random().nextInt(max) % (max - min + 1) + min;
	}

	private void init() {
		/*请求广告列表*/
		AdLoader.requestBid(act, pid, new BidRequestCallback(this), 0L, this.secret);
	}

	private void initAD(AdBid bid) {
		img_width = bid.getWidth();
		img_height = bid.getHeight();
		bidExt = bid.getAdSlot();
		if (bidExt == null) {
			solveAD();
			return;
		}
		dUrl = bidExt.getDownloadUrl();
		appID = bidExt.getAppId();
		posID = bidExt.getPosId();
		// A template of 0 returns here without trying the next bid or calling the listener.
		if (bidExt == null || bidExt.getTemplate() == 0) {
			return;
		}
		curl = bidExt.getClickUrl();
		cmurl = bidExt.getClickMonitorUrls();
		String mAppName = bidExt.getAppName();
		bidExt.prepareSlot();
		final String[] reportUrls = bidExt.getReportUrls();
		// reportUrls must not be null; an empty array skips the report.
		if (reportUrls.length > 0) {
			AdLoader.reportClick(reportUrls, mc);
		}
		type = bidExt.getPlatform();
		// 101：广点通，103：穿山甲，104：百度，102：不处理，其余为自渲染
		if (type == 101) {
			// Checking for the class first means a build without this SDK moves on to the next bid
			// instead of failing on a missing class.
			if (!AppUtil.hasClass("com.qq.e.ads.banner.BannerView")) {
				Log.e(TAG, "initAD: without class com.qq.e.ads.banner.BannerView");
				solveAD();
				return;
			}
			if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(posID)) {
				solveAD();
			} else {
				initBannerG(act, appID, posID);
			}
		} else if (type == 103) {
			if (!AppUtil.hasClass("com.bytedance.sdk.openadsdk.TTBannerAd")) {
				Log.e(TAG, "initAD: without class com.bytedance.sdk.openadsdk.TTBannerAd");
				solveAD();
				return;
			}
			// This platform also needs an app name, because TTAdConfig is built with it.
			if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(posID) || TextUtils.isEmpty(mAppName)) {
				solveAD();
			} else {
				initBannerJ(appID, posID, mAppName);
			}
		} else if (type == 104) {
			if (!AppUtil.hasClass("com.baidu.mobads.AdView")) {
				Log.e(TAG, "initAD: without class com.baidu.mobads.AdView");
				solveAD();
				return;
			}
			if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(posID)) {
				solveAD();
			} else {
				initBannerB(posID, appID);
			}
		} else if (type != 102) {
			mhandler.post(new ReceiveAdRunnable(this));
			if (adListener != null && first_load) {
				first_load = false;
				adListener.onADReceiv();
			}
		}
	}

	private void initBannerB(String posID, String appID) {
		// The app id is set through a static call before the view is created with the position id;
		// note that this method takes posID first.
		com.baidu.mobads.AdView.setAppSid(act, appID);
		com.baidu.mobads.AdView adView = new com.baidu.mobads.AdView(act, posID);
		adView.setListener(new BaiduAdListener(this));
	}

	private void initBannerG(Activity context, String appID, String posID) {
		bv = new com.qq.e.ads.banner2.UnifiedBannerView(
				context, appID, posID, new GdtBannerListener(this, context));

		// Hands the step that uses bv to the UI thread through UiAttachRunnable.
		context.runOnUiThread(new UiAttachRunnable(this));
	}

	private void initBannerJ(String appID, String posID, String mAppName) {
		// The SDK is initialised again with the app id of each bid that reaches this path.
		TTAdSdk.init(act, new TTAdConfig.Builder()
				.appId(appID)
				.useTextureView(false)
				.appName(mAppName)
				.debug(true)
				.directDownloadNetworkType(4, 5, 3)
				.supportMultiProcess(false)
				.build());
		// 创建TTAdNative对象，banner广告需要传入Activity
		mTTAdNative = TTAdSdk.getAdManager().createAdNative(act);
		// 创建广告请求参数AdSlot
		AdSlot adSlot = new AdSlot.Builder().setCodeId(posID).setSupportDeepLink(true)
				.setImageAcceptedSize(600, 257)
				.build();
		mTTAdNative.loadBannerAd(adSlot, new TouTiaoBannerListener(this));
	}

	/**
	 * 启动定时器
	 */
	final void initTimer(int delay) {
		timer = new Timer();
		// delay is in ms and goes before the first refresh. The period is drawn once here, so a
		// draw of 90 gives a fixed 90000 ms for this Timer's life.
		timer.schedule(new RefreshTask(this), delay, (getRandom(minRefreshTime, maxRefreshTime)) * 1000);
	}

	final void initViews() {
		// Clears the previous banner before the views for this bid are built.
		removeAllViews();
		int widthRatio = img_width;
		int heightRatio = img_height;
		// For example, a 640x100 image gives 6.4, so with max_height 100 the left image becomes
		// 640 px wide.
		float ratio = 1.0f * widthRatio / heightRatio;

		int template = bidExt.getTemplate();
		String[] imgUrls = bidExt.getImageUrls();
		String title = bidExt.getTitle();
		String desc = bidExt.getDesc();
		// With no images, the next bid is tried.
		if (imgUrls == null || imgUrls.length == 0) {
			solveAD();
			return;
		}

		/*模板3、911为左图样式，其余已知模板为通栏样式，未知模板不创建新视图*/
		if (style == STYLE_WITHOUT_TEXT) switch (template) {
			case 3:
			case 911:
				view = (FrameLayout) LayoutInflater.from(act).inflate(ResourceUtil.getLayoutId(act, "ad_max_banner_view_left_with_text"), null);
				ImageView bannerImg = (ImageView) view.findViewById(ResourceUtil.getId(act, "iv_banner_left"));
				LinearLayout textLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(act, "ll_banner_text"));
				TextView titleView = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_title_banner_left"));
				TextView descView = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_text_banner_left"));
				/*按图片宽高比和期望高度设置左图尺寸*/
				bannerImg.setLayoutParams(new LinearLayout.LayoutParams((int) (max_height * ratio), max_height));
				// Title and description both show when present; without a title, the description
				// goes into the title view.
				if (!TextUtils.isEmpty(title)) {
					titleView.setText(title);
					titleView.setVisibility(VISIBLE);
					if (!TextUtils.isEmpty(desc)) {
						descView.setText(desc);
						descView.setVisibility(VISIBLE);
					}
				} else if (!TextUtils.isEmpty(desc)) {
					titleView.setText(desc);
					titleView.setVisibility(VISIBLE);
				}
				AdLoader.loadImage(imgUrls[0], new LeftTextImageCallback(this, bannerImg));
				break;
			case 1:
			case 301:
			case 932:
			case 930:
			case 201:
			case 202:
			case 915:
			case 916:
				view = (FrameLayout) LayoutInflater.from(act).inflate(
						ResourceUtil.getLayoutId(act, "ad_max_banner_view_full"), null);
				LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(act, "ll_banner_full"));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				solveImages(linearLayout, imgUrls);
				TextView fullTextView = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_banner_full"));
				// INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
				fullTextView.setVisibility(INVISIBLE);
			}
		else
			switch (template) {
				case 3:
				case 911:
					view = (FrameLayout) LayoutInflater.from(act).inflate(
							ResourceUtil.getLayoutId(act, "ad_max_banner_view_left"), null);
					ImageView bannerImg = (ImageView) view.findViewById(ResourceUtil.getId(act, "iv_banner_left"));
					LinearLayout textLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(act, "ll_banner_text"));
					TextView titleView = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_title_banner_left"));
					TextView descView = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_text_banner_left"));
					bannerImg.setLayoutParams(new LinearLayout.LayoutParams((int) (max_height * ratio), max_height));
					if (!TextUtils.isEmpty(title)) {
						titleView.setText(title);
						titleView.setVisibility(VISIBLE);
					} else if (!TextUtils.isEmpty(desc)) {
						titleView.setText(desc);
						titleView.setVisibility(VISIBLE);
					}
					AdLoader.loadImage(imgUrls[0], new LeftImageCallback(this, bannerImg));
					break;
				case 1:
				case 301:
				case 201:
				case 202:
				case 932:
				case 930:
				case 915:
				case 916:
					view = (FrameLayout) LayoutInflater.from(act).inflate(
							ResourceUtil.getLayoutId(act, "ad_max_banner_view_full"), null);
					LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(act, "ll_banner_full"));
					solveImages(linearLayout, imgUrls);
					TextView fullTextView = (TextView) view.findViewById(ResourceUtil.getId(act, "tv_banner_full"));
					// This style shows one line: the title, or the description when the title is
					// empty.
					if (!TextUtils.isEmpty(title)) {
						fullTextView.setText(title);
						fullTextView.setVisibility(VISIBLE);
					} else if (!TextUtils.isEmpty(desc)) {
						fullTextView.setText(desc);
						fullTextView.setVisibility(VISIBLE);
					}
			}
		if (view != null) {
			// Every layout used here must hold an rl_close view; it stays hidden unless showClose
			// is set.
			RelativeLayout close = (RelativeLayout) view.findViewById(ResourceUtil.getId(act, "rl_close"));
			close.setOnClickListener(new CloseClickListener(this));
			if (!showClose) {
				close.setVisibility(GONE);
			}
			view.setOnClickListener(new BannerClickListener(this));
			view.setOnTouchListener(new BannerTouchListener(this));
			addView(view);
			if (adListener != null) {
				// Exposure is reported each time a banner view is added, including after a
				// refresh.
				adListener.onADExposure();
			}
		} else {
			solveAD();
		}
	}

	final void reportClick() {
		if (cmurl != null && cmurl.length > 0) {
			AdLoader.reportClick(cmurl, mc);
		}
	}

	/**
	 * 依次尝试广告列表中的下一个广告，列表为空时回调onNoAD
	 */
	final void solveAD() {
		// Bids are taken from the front and removed, so each one is tried once at most, in list
		// order.
		if (bid_list.size() > 0) {
			initAD(bid_list.remove(0));
		} else {
			if (adListener != null) {
				adListener.onNoAD(1000);
			}
		}
	}

	private void solveImages(LinearLayout ll, String[] imgs) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// With weight 1 on the shared params, every image gets an equal share of the row and
		// FIT_XY stretches it to fill that share.
		params.weight = 1f;
		ImageView iv;
		for (String img : imgs) {
			iv = new ImageView(act);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			AdLoader.displayImage(img, iv);
			ll.addView(iv);
		}
	}

	public void destroy() {
		// Only the platform-101 banner is destroyed; for the other platforms the view reference is
		// just dropped, and the Timer is stopped in every case.
		if (type == 101) {
			if (bv != null) {
				bv.destroy();
				bv = null;
			}
		} else {
			view = null;
		}
		destroyTimer();
	}

	public String getSecret() {
		return secret;
	}
	/**
	 * 请求广告
	 */
	public void loadAD() {
		if (BaseAD.hasPermission(act)) {
			init();
		} else {
			if (adListener != null) {
				// Without the permission, the ad is not requested and the listener gets code 2005.
				adListener.onADLoadFail(2005);
			}
			Log.e(TAG, "loadAD: BANNER_VIEW_LOAD_AD permission error");
		}
	}

	public void setAdListener(AbstractBannerADListener listener) {
		this.adListener = listener;
	}

	public void setPendingIntent(PendingIntent pendingIntent) {
		mPendingIntent = pendingIntent;
	}

	/**
	 * 设置广告刷新间隔的最小时间和最大时间，单位秒
	 */
	public void setRefresh(int min, int max) {
		// With the defaults, setRefresh(30, 90) is rejected because 30 < 60, while setRefresh(90,
		// 180) is accepted.
		if (min < minRefreshTime || max < minRefreshTime || min > max) {
			Log.e(TAG, "setRefresh: ==>刷新时间参数设置错误!!!");
			return;
		}
		this.minRefreshTime = min;
		this.maxRefreshTime = max;
		destroyTimer();
		// The delay before the first refresh is also random, drawn separately from the period that
		// initTimer draws.
		initTimer(getRandom(min, max) * 1000);
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setShowClose(boolean flag) {
		// Takes effect the next time initViews builds a banner.
		this.showClose = flag;
	}
}
