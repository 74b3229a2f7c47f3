/*
 * Builds a floating menu panel from the layout "kkk_float_view", with an optional ad image and up
 * to eight menu buttons taken from KkkService.initResult and laid out in rows of four. Each button
 * icon comes from cached bitmaps when both its normal and selected images load; otherwise
 * ApiClient loads the pair. Clicking the ad or a button first hides the panel through
 * FloatManager, bumps a click counter in PrefUtil and then opens AccountActivity or
 * WebviewPageActivity. Buttons of type "1" and "4" own the two red-dot views, whose visibility,
 * flags and stored preferences are kept in step by setTweetDotVisible and setPackageDotVisible.
 */
package cn.draritro.sdk.ui.floatview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.sdk.AccountActivity;
import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.WebviewPageActivity;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.InitAd;
import cn.draritro.sdk.entry.MenuItem;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.DimenUtil;
import cn.draritro.sdk.util.DrawableUtil;
import cn.draritro.sdk.util.PackageUtil;
import cn.draritro.sdk.util.PrefUtil;
import cn.draritro.sdk.util.ResourceLookup;
import cn.draritro.sdk.util.SdCardStorage;

import java.io.File;
import java.util.List;

public class FloatView {
	/**
	 * 是否显示推特的小红点
	 */
	private boolean tweetDotShown;
	/**
	 * 是否显示礼包的小红点
	 */
	private boolean packageDotShown;
	/**
	 * 整个布局的容器
	 */
	private LinearLayout containerLayout;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 整个悬浮窗的顶级View
	 */
	public View rootView;
	/**
	 * 推特小红点对应的图片
	 */
	private ImageView tweetDot;
	/**
	 * 礼包小红点对应的图片
	 */
	private ImageView packageDot;
	
	/**
	 * 构造方法
	 */
	public FloatView(Context context) {
		this.context = context;
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context).inflate(ResourceLookup.getResourceId(this.context, "kkk_float_view", "layout"), null);
		this.rootView = layout;
		// initViews looks everything up through rootView, so rootView must be assigned before this
		// call.
		initViews();
	}
	/**
	 * 初始化VIEW
	 */
	private void initViews() {
		this.rootView.findViewById(ResourceLookup.getResourceId(this.context, "kkk_float_view_close", "id")).setVisibility(View.GONE);
		this.rootView.findViewById(ResourceLookup.getResourceId(this.context,"kkk_float_view_hide","id")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FloatManager.getInstance().hideFloatView();
			}
		});
		// Without an init result, neither the ad nor any menu button is built, so the panel shows
		// only the hide control.
		if(KkkService.initResult != null) {
			final InitAd ad = KkkService.initResult.getMenuAdConfig();
			if (ad != null) {
				ImageView adImg = (ImageView)this.rootView.findViewById(ResourceLookup.getResourceId(this.context, "kkk_float_view_ad", "id"));
				adImg.setVisibility(View.VISIBLE);

				// The ad image uses cache slot 0, while menu items use their positions 1 to 8, so
				// the two never share a cache file.
				File adFile = SdCardStorage.getCacheFile(0, ad.getImageUrl());
				Bitmap bitmap = PackageUtil.loadBitmap(context, adFile);
				if (bitmap != null) {
					Drawable d = DrawableUtil.bitmapToDrawable(context, bitmap);
					adImg.setImageDrawable(d);
				} else {
					try {
						ApiClient.getInstance(this.context).loadImage(ad.getImageUrl(), adImg);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				adImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The ad has its own counter key "log_9_0", which sits apart from the item
						// keys because item positions stop at 8.
						int clikNum = PrefUtil.getIntOrZero(context, "log_9_0");
						PrefUtil.putInt(context, "log_9_0", clikNum + 1);
						FloatManager.getInstance().hideFloatView();
						Intent intent = new Intent(context, WebviewPageActivity.class);
						intent.putExtra("flag", 1);
						intent.putExtra("webview_url", ad.getLinkUrl());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}
			addItems();
		}
	}
	
	/**
	 * 添加一个按钮
	 */
	private void addItem(List<MenuItem> items,LinearLayout layout,int position,LinearLayout baseItemLayout) {
		// Position is 1-based, which is why the item is read at position - 1. For example, the
		// first button is position 1 and reads items.get(0).
		LinearLayout itemLayout = (LinearLayout)baseItemLayout.findViewById(ResourceLookup.getResourceId(this.context, "kkk_float_view_item_layout", "id"));
		ImageView img = (ImageView)baseItemLayout.findViewById(ResourceLookup.getResourceId(this.context,"kkk_float_view_item_img","id"));
		TextView txt = (TextView)baseItemLayout.findViewById(ResourceLookup.getResourceId(this.context, "kkk_float_view_item_title", "id"));
		final MenuItem item = items.get(position - 1);
		final String type = item.getType();
		
		// Only a type "1" or type "4" item stores its dot view. If no such item exists, that field
		// stays null and the matching setter below does nothing.
		if ("1".equals(type)) {
			tweetDot = (ImageView)baseItemLayout.findViewById(ResourceLookup.getResourceId(this.context, "kkk_float_view_item_dot", "id"));
		} else if ("4".equals(type)) {
			packageDot = (ImageView)baseItemLayout.findViewById(ResourceLookup.getResourceId(this.context,"kkk_float_view_item_dot","id"));
		}

		File bg = SdCardStorage.getCacheFile(position, item.getImageUrl());
		File sel = SdCardStorage.getCacheFile(position, item.getSelectedImageUrl());
		Bitmap bgFile = PackageUtil.loadBitmap(this.context, bg);
		Bitmap selFile = PackageUtil.loadBitmap(this.context, sel);
		// The state drawable is built only when both cached bitmaps load. If either is missing,
		// both URLs are fetched again.
		if (bgFile != null && selFile != null) {
			Drawable d = PackageUtil.createStateDrawable(context, bgFile, selFile);
			img.setImageDrawable(d);
		} else {
			ApiClient.getInstance(this.context).loadImagePair(item.getImageUrl(), item.getSelectedImageUrl(), img);
		}
		txt.setText(item.getName());
		
		itemLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FloatManager.getInstance().hideFloatView();
				if ("1".equals(type)) {
					// The counter key records whether the dot was showing at click time, and it is
					// read before the dot is cleared. For example, position 2 with the dot visible
					// increments "log_2_1", and with the dot hidden it increments "log_2_0".
					int logNum = PrefUtil.getIntOrZero(context, "log_" + position + "_" + (tweetDotShown ? 1 : 0));
					PrefUtil.putInt(context, "log_" + position + "_" + (tweetDotShown ? 1 : 0), logNum + 1);
					if (tweetDotShown) {
						setTweetDotVisible(false);
						// The shared red dot on FloatManager is hidden only when the other dot is
						// not showing either.
						if(!packageDotShown)FloatManager.getInstance().hideRedDot();
					}
					AccountActivity.startAccountActivity(FloatView.this.context,0);
					// Types "1" and "4" return here, so they skip the generic counter below and
					// are counted only under their dot-aware key.
					return;
				} else if ("2".equals(type)) {
					AccountActivity.startAccountActivity(FloatView.this.context,3);
				} else if ("3".equals(type)) {
					AccountActivity.startAccountActivity(FloatView.this.context,2);
				} else if ("4".equals(type)) {
					int logNum = PrefUtil.getIntOrZero(context, "log_" + position + "_" + (packageDotShown ? 1 : 0));
					PrefUtil.putInt(context, "log_" + position + "_" + (packageDotShown ? 1 : 0), logNum + 1);
					if (packageDotShown) {
						setPackageDotVisible(false);
						if(!tweetDotShown)FloatManager.getInstance().hideRedDot();
					}
					AccountActivity.startAccountActivity(FloatView.this.context,1);
					return;
				} else {
					 Intent intent = new Intent(FloatView.this.context,WebviewPageActivity.class);
					 intent.putExtra("flag", 1);
					 intent.putExtra("webview_url", item.getLinkUrl());
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 FloatView.this.context.startActivity(intent);
				}
				// Types "2" and "3" and all other types reach this point after launching, and they
				// always count under the "_0" suffix.
				int clickNum = PrefUtil.getIntOrZero(context, "log_" + position + "_" + 0);
				PrefUtil.putInt(context, "log_" + position + "_" + 0, clickNum + 1);
			}
		});
		layout.addView(baseItemLayout);
	}
	/**
	 * 添加按钮到按钮容器
	 */
	private void addItems() {
		if(KkkService.initResult != null) {
			List<MenuItem> items = KkkService.initResult.getMenuItems();
			// An empty or null list leaves containerLayout unset and adds no rows.
			if ((items == null) || (items.size() == 0)) {
				return;
			}
			this.containerLayout = ((LinearLayout)this.rootView.findViewById(ResourceLookup.getResourceId(this.context, "kkk_float_view_container", "id")));
			LinearLayout layout = new LinearLayout(this.context);
			int size = items.size();
			// The first row holds at most four buttons. For example, with six items this row takes
			// items 1 to 4 and the second row takes items 5 and 6.
			if (size > 4) {
				size = 4;
			}
			for (int i = 1; i <= size; i++) {
				LinearLayout baseItemLayout = (LinearLayout)LayoutInflater.from(this.rootView.getContext()).inflate(ResourceLookup.getResourceId(this.context, "kkk_float_view_item", "layout"), null);
				// Every button except the last in the row gets a 21dp right margin, which acts as
				// spacing between neighbours.
				if (i != size) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
					params.rightMargin = DimenUtil.dip2px(this.context, 21);
					baseItemLayout.setLayoutParams(params);
				}
				addItem(items,layout,i,baseItemLayout);
			}
			this.containerLayout.addView(layout);
			// With four or fewer items there is a single row, and it gets the 10dp bottom margin.
			if (items.size() <= 4) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
				params.bottomMargin = DimenUtil.dip2px(this.context, 10);
				layout.setLayoutParams(params);
			} else {
				int laySize = items.size();
				// Items beyond the eighth are never shown.
				if (laySize > 8) {
					laySize = 8;
				}
				LinearLayout layout2 = new LinearLayout(this.context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
				params.topMargin = DimenUtil.dip2px(this.context, 10);
				params.bottomMargin = DimenUtil.dip2px(this.context, 10);
				layout2.setLayoutParams(params);
				for (int i = 5; i <= laySize; i++) {
					LinearLayout baseItemLayout2 = (LinearLayout)LayoutInflater.from(this.rootView.getContext()).inflate(ResourceLookup.getResourceId(this.context, "kkk_float_view_item", "layout"), null);
					// In the second row the margin is skipped only for position 8, which is the
					// last slot of a full row.
					if (i != 8) {
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -2);
						params2.rightMargin = DimenUtil.dip2px(this.context, 21);
						baseItemLayout2.setLayoutParams(params2);
					}
					addItem( items,layout2, i,baseItemLayout2);
				}
				this.containerLayout.addView(layout2);
			}
		}
	}
	/**
	 * 设置推特小红点可见性
	 */
	public void setTweetDotVisible(boolean widget) {
		// The preference key is prefixed with the session user name and "_" when a session exists.
		// Otherwise the bare key "tweet_show" is used.
		String name = "";
		if (KkkService.mSession != null) {
			name = KkkService.mSession.userName + "_";
		}
		if (widget) {
			// When the dot view was never found, neither the flag nor the preference changes.
			if (this.tweetDot != null) {
				this.tweetDotShown = true;
				this.tweetDot.setVisibility(0);
				PrefUtil.putBoolean(this.context, name + "tweet_show", true);
			}
		} else if (this.tweetDot != null) {
			this.tweetDotShown = false;
			this.tweetDot.setVisibility(View.INVISIBLE);
			PrefUtil.putBoolean(this.context, name + "tweet_show", false);
		}
	}
	/**
	 * 刷新小红点
	 */
	public void updateRedDots(boolean isTweetMessage,boolean isPackageVisable) {
		DebugLog.logObject("display red dot , showTweetDot:" + isTweetMessage + ",showPackageDot:" + isPackageVisable);
		// Only true values are applied, so a false argument leaves a dot as it is. Dots are
		// cleared only through the setters, as the button click handlers do.
		if(isTweetMessage)setTweetDotVisible(isTweetMessage);
		if(isPackageVisable)setPackageDotVisible(isPackageVisable);
	}
	/**
	 * 设置礼包小红点可见性
	 */
	public void setPackageDotVisible(boolean widget) {
		// The key prefix follows the same per-user rule as the tweet dot, giving
		// "<userName>_package_show" or plain "package_show".
		String name = "";
		if (KkkService.mSession != null) {
			name = KkkService.mSession.userName + "_";
		}
		if (widget) {
			// When no type "4" button exists, packageDot is null and the call changes nothing.
			if (this.packageDot != null) {
				this.packageDotShown = true;
				this.packageDot.setVisibility(0);
				PrefUtil.putBoolean(this.context, name + "package_show", true);
			}
		} else if (this.packageDot != null) {
			this.packageDotShown = false;
			this.packageDot.setVisibility(View.INVISIBLE);
			PrefUtil.putBoolean(this.context, name + "package_show", false);
		}
	}
	
}
