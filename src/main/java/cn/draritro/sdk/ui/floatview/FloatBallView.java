/*
 * Shows a draggable floating ball in the host activity's window that snaps to the left or right
 * screen edge, dims and then collapses into a half-width edge icon when left untouched, and opens
 * a menu popup or a single menu entry when tapped. Touches on the icon drive all state changes
 * through onTouch, which stops the timers, moves or snaps the window and, on release, calls
 * togglePopup and refreshLayout and restarts the timers. The idle timers run on a background Timer
 * and post codes 1 (dim) and 2 (collapse) to the handler, which changes views on the thread that
 * built this view. The fields visible, collapsed and atRight are shared by all these paths;
 * refreshLayout turns them into icon, dot position and window alpha. The last window position is
 * saved to preferences by destroy and read back by the next instance when it sets up its window
 * parameters.
 */
package cn.draritro.sdk.ui.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.draritro.sdk.AccountActivity;
import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.WebviewPageActivity;
import cn.draritro.sdk.entry.MenuItem;
import cn.draritro.sdk.ui.CustomImageView;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.DeviceInfo;
import cn.draritro.sdk.util.PrefUtil;
import cn.draritro.sdk.util.ResourceLookup;
import cn.draritro.sdk.util.SoundPlayer;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatBallView extends FrameLayout implements View.OnTouchListener {
    private Context context;
    private Activity activity;
    private int[] initPos;
    
	/**
	 * Static, so each new instance recomputes these pixel sizes from its own context's density and
	 * overwrites them for all instances.
	 */
	private static int rootWidth;
	private static int rootHeight;
	private static int iconWidth;
	private static int iconHeight;
	private static int hideIconWidth;
	private static int hideIconHeight;
	private static int dotWidth;
	private static int dotHeight;
	
	private int screenWidth;
	private int screenHeight;

    /**
     * atRight is the edge the ball currently sits on; lastAtRight is the edge that rootLayout's
     * gravity was last set for, so gravity is only recomputed after a drag crosses sides.
     */
    private boolean atRight = false;
    private boolean lastAtRight = false;
    /**
     * The only setState calls are (false, true) and (true, false), so once set, collapsed is true
     * exactly when visible is false; both start false until show2.
     */
    private boolean visible = false;
    private boolean collapsed = false;
    /**
     * Set on ACTION_DOWN to false and to true once a move passes the drag threshold; decides on
     * ACTION_UP whether the touch was a tap.
     */
    private boolean touchMoved = false;
    
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private RootLayout rootLayout;
    private FrameLayout contentLayout;
	private CustomImageView iconView;
    private ImageView dotView;
	private FloatView menuView;
	private PopupWindow menuPopup;
	/**
	 * Kept beside menuPopup.isShowing() so scheduleTimers can skip restarting the idle timers
	 * while the menu is open.
	 */
	private boolean popupShowing;
	
    private Timer timer;
    private TimerTask dimTask;
    private TimerTask autoHideTask;
    
    /**
     * Touch offset inside the icon at ACTION_DOWN, subtracted from raw coordinates while dragging
     * so the grabbed point stays under the finger.
     */
    private float touchStartX;
    private float touchStartY;
    
    //icons of each state
    private Drawable iconDefault;
    private Drawable iconDefaultHalf;
    private Drawable iconTouch;
    private Drawable iconHideRight;
    private Drawable iconHideLeft;
    private Drawable dotRed;
    private Drawable dotRedTrans;

	/**
	 * Window alpha for the full icon (idleAlpha) and for the dimmed or collapsed icon
	 * (activeAlpha); loadDrawables sets 0.7 and 1.0, useAnimations sets both to 1.0.
	 */
	private float idleAlpha;
	private float activeAlpha;
    
	//animations
	private AnimationDrawable fullAnim;
	private AnimationDrawable hideLeftAnim;
	private AnimationDrawable hideRightAnim;
	
	@SuppressLint("HandlerLeak") 
    private final Handler handler = new Handler(){
    	@Override
		public void handleMessage(Message msg) {
			// Code 2 collapses the ball; because setState(true, false) clears visible, repeated
			// code 1 and 2 messages from the periodic timers do nothing afterwards.
			if(msg.what == 2){
				if(visible){
					setState(true, false); 
					refreshLayout();
				}
			}else if(msg.what == 1){
				if(visible){
					dotView.setImageDrawable(dotRedTrans);
					iconView.setImageDrawable(iconDefaultHalf);
					windowParams.alpha = activeAlpha;
					windowManager.updateViewLayout(FloatBallView.this, windowParams);
				}
			}
			super.handleMessage(msg);
		}
	};

    /**
     * Order matters: sizes and drawables must exist before the views are built, initWindowParams
     * must fetch windowManager and the start position before the window is added, and the view
     * starts GONE until show2. The timer is created last, so scheduleTimers does nothing before
     * this point or after destroy.
     */
    public FloatBallView(Activity activity, Context context, int[] initPos){
        super(context);
        this.context = context;
        this.activity = activity;
        this.initPos = initPos;
        rootWidth = dpToPx(context, 45);
        rootHeight = dpToPx(context, 45);
        iconWidth = dpToPx(context, 38);
        iconHeight = dpToPx(context, 38);
        hideIconWidth = dpToPx(context, 23);
        hideIconHeight = dpToPx(context, 45);
        dotWidth = dpToPx(context, 10);
        dotHeight = dpToPx(context, 10);
        loadDrawables(context);
        initWindowParams();
        initViews();
        addView(rootLayout);
        windowManager.addView(this, windowParams);
        timer = new Timer();
    }
    
    /**
     * Rounds to the nearest pixel: 45 dp at density 1.5 gives 67.5 + 0.5 = 68, and at density 2.0
     * gives 90.5, truncated to 90.
     */
    private int dpToPx(Context context, float dp){
    	return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
    
    /**
     * Restores the static icon set and stops and drops any animations, which is how hideDot undoes
     * useAnimations.
     */
    private void loadDrawables(Context context){
		idleAlpha = 0.7f;
		activeAlpha = 1.0f;
	    iconDefault = ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_float_view_icon_default", "drawable"));
        iconDefaultHalf = ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_float_view_icon_default_half", "drawable"));
        iconTouch = ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_float_view_icon_touch", "drawable"));
        iconHideLeft = ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_float_view_icon_hide_left", "drawable"));
        iconHideRight = ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_float_view_icon_hide_right", "drawable"));
        dotRed = ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_dot_red", "drawable"));
        dotRedTrans = ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_dot_red_trans", "drawable"));
        
        //不使用动画
        if(fullAnim != null){
        	if(fullAnim.isRunning()){
        		fullAnim.stop();
        	}
        	fullAnim = null;
        }
        if(hideLeftAnim != null){
        	if(hideLeftAnim.isRunning()){
        		hideLeftAnim.stop();
        	}
        	hideLeftAnim = null;
        }
        if(hideRightAnim != null){
        	if(hideRightAnim.isRunning()){
        		hideRightAnim.stop();
        	}
        	hideRightAnim = null;
        }
    }

	/**
	 * Switches to animated icons and full opacity; animations are loaded only once and then reused
	 * for every icon state.
	 */
	private void useAnimations(Context context) {
		idleAlpha = 1.0f;
		activeAlpha = 1.0f;
		if(fullAnim == null){
			fullAnim = (AnimationDrawable) ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_float_view_full", "drawable"));
		}
		
		if(hideLeftAnim == null){
			hideLeftAnim = (AnimationDrawable) ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_float_view_hide_left", "drawable"));
		}
		if(hideRightAnim == null){
			hideRightAnim = (AnimationDrawable) ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_float_view_hide_right", "drawable"));
		}
        if(fullAnim != null){
        	iconDefault = fullAnim;
        	iconDefaultHalf = fullAnim;
        	iconTouch = fullAnim;
        }
        if(hideLeftAnim != null){
        	iconHideLeft = hideLeftAnim;
        }
        if(iconHideRight != null){
        	iconHideRight = hideRightAnim;
        }
        // Both dot drawables come from the same resource here, so dimming does not fade the dot
        // while animations are in use.
        dotRed = ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_dot_red", "drawable"));
        dotRedTrans = ContextCompat.getDrawable(context, ResourceLookup.getResourceId(context, "kkk_dot_red", "drawable"));
	}
    
    /**
     * Callers pass (false, true) to expand and (true, false) to collapse.
     */
    private void setState(boolean collapsed, boolean visible){
        this.collapsed = collapsed;
        this.visible = visible;
    }
    
    /**
     * Reads the screen size once; onConfigurationChanged refreshes it later. The start position
     * comes from initPos, and a saved position in preferences overrides it.
     */
    private void initWindowParams() {
        windowManager = (WindowManager) activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        DebugLog.logObject("phoneType = " + DeviceInfo.getModel());
        windowParams = new WindowManager.LayoutParams();
        // An application-level window that never takes focus, so key input stays with the
        // activity; with left/top gravity, x and y are offsets from the top-left corner.
        windowParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // initPos[0] only picks the side, 0 for left and any other value for right; initPos[1] is
        // used as the y offset directly. Without a two-element array the ball starts on the left
        // at half the screen height.
        if(initPos != null && initPos.length == 2){
        	if(initPos[0] == 0){
        		windowParams.x = 0;
        	}else{
        		windowParams.x = screenWidth;
        		atRight = true;
        		lastAtRight = true;
        	}
        	if(initPos[1] == 0){
        		windowParams.y = 0;
        	}else{
        		windowParams.y = initPos[1];
            }
        }else {
			windowParams.x = 0;
			windowParams.y = screenHeight / 2;
		}
        // A saved y of 0 counts as no saved position. The saved x only picks the side: destroy
        // stores windowParams.x, which is 0 on the left and the screen width on the right.
        if(PrefUtil.getIntOrZero(context, "heightPixels") != 0){
        	if(PrefUtil.getIntOrZero(context, "widthPixels") == 0){
        		windowParams.x = 0;
        		atRight = false;
        		lastAtRight = false;
        		
        	}else{
        		windowParams.x = screenWidth;
        		atRight = true;
        		lastAtRight = true;
        	}
        	
        	// Example: a saved y of 800 places the ball 800 px from the top; screenHeight / 2 is
        	// only the fallback passed to getInt2.
        	windowParams.y = PrefUtil.getInt2(context, "heightPixels", screenHeight/2);
        }
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    
    /**
     * The null checks let views be reused, but the addView calls are not guarded, so this runs
     * once, from the constructor.
     */
    private void initViews(){
        if(rootLayout == null){
            rootLayout = new RootLayout(context);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(rootWidth, rootHeight));
        }
        if(contentLayout == null){
        	contentLayout = new FrameLayout(context);
        	contentLayout.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        }
        if(iconView == null){
            iconView = new CustomImageView(context);
            iconView.setLayoutParams(new FrameLayout.LayoutParams(iconWidth, iconHeight));
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            iconView.setClickable(true);
            iconView.setOnTouchListener(this);
        }
        // contentLayout is a FrameLayout, so the dot is drawn over a corner of the icon rather
        // than beside it.
        contentLayout.addView(iconView);
        if(dotView == null){
        	dotView = new ImageView(context);
        	layoutDotRight();
        	dotView.setScaleType(ImageView.ScaleType.FIT_XY);
        	dotView.setClickable(false);
        }
        contentLayout.addView(dotView);
        menuView = new FloatView(context);
        menuPopup = new PopupWindow(activity);
        menuPopup.setContentView(menuView.rootView);
        menuPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        menuPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable so a touch outside the menu
        // dismisses it.
        menuPopup.setFocusable(true);
        menuPopup.setBackgroundDrawable(new ColorDrawable());
        menuPopup.setOutsideTouchable(true);
        // Every dismissal, by tap, outside touch or drag, marks the menu closed and restarts the
        // idle timers.
        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupShowing = false;
		        scheduleTimers();
			}
		});
        updateGravity();
        rootLayout.addView(contentLayout);
        // Kept hidden until show2 is called.
        setVisibility(View.GONE);
    }
    
    /**
     * Does nothing while the menu is open. A cancelled TimerTask cannot be scheduled again, so
     * fresh tasks are built each time. Dimming starts after 5 s and collapsing after 10 s, each
     * repeating every 3 s; tasks are only scheduled while the ball is expanded and the timer
     * exists.
     */
    private void scheduleTimers(){
    	if(!popupShowing){
    		if(dimTask != null){
    			try {
					dimTask.cancel();
					dimTask = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    		if(autoHideTask != null){
    			try {
					autoHideTask.cancel();
					autoHideTask = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    		dimTask = new TimerTask(){
    			public void run(){
    				Message message = handler.obtainMessage();
    				message.what = 1;
    				handler.sendMessage(message);
    			}
    		};
    		autoHideTask = new TimerTask(){
    			public void run(){
    				Message message = handler.obtainMessage();
    				message.what = 2;
    				handler.sendMessage(message);
    			}
    		};
    		if(visible){
    			if(timer != null){
    				
        			timer.schedule(dimTask, 5000, 3000);
        			timer.schedule(autoHideTask, 10000, 3000);
    			}
    		}
    	}
    }
    
    /**
     * Called on every touch event and by hide and destroy, so no dim or collapse message is posted
     * while the user interacts.
     */
    private void cancelTimers(){
    	if(dimTask != null){
    		dimTask.cancel();
    		dimTask = null;
    	}
    	if(autoHideTask != null){
    		autoHideTask.cancel();
    		autoHideTask = null;
    	}
    }
    
    /**
     * Exceptions from removeView, such as when the view is no longer attached, are printed and
     * ignored.
     */
    private void removeFromWindow(){
    	try {
			windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    /**
     * Increments a preference counter whose key ends in 1 when the dot is visible (0 is
     * View.VISIBLE) and in 0 otherwise.
     */
    private void togglePopup(){
    	// 打点日志
		PrefUtil.putInt(context, "log_0_"+(dotView.getVisibility() == 0? 1: 0),
				PrefUtil.getIntOrZero(context, "log_0_"+(dotView.getVisibility() == 0? 1: 0)) + 1);
    	// A single configured menu entry is opened directly and no popup appears; with zero or
    	// several entries the popup is toggled instead.
    	if(!launchEntry()){
    		
    		int[] rootViewLocation = new int[2];//对应的坐标轴
    		rootLayout.getLocationOnScreen(rootViewLocation);//取得对应的坐标轴起始点的X，Y宽高
    		int rootViewWidth = rootLayout.getMeasuredWidth();//取得标签的宽长
    		
    		DebugLog.logObject("rootViewHeight = " + rootLayout.getMeasuredHeight());
    		DebugLog.logObject("rootViewWidth = " + rootViewWidth);
    		DebugLog.logObject("rootViewLocation X = " + rootViewLocation[0]);
    		DebugLog.logObject("rootViewLocation Y = " + rootViewLocation[1]);
    		DebugLog.logObject("screenWidth = " + screenWidth);
    		DebugLog.logObject("screenHeight = " + screenHeight);
    		
    		if(menuPopup != null && menuPopup.isShowing()){
    			menuPopup.dismiss();
    			popupShowing = false;
    		}else {
    			int[] location = new int[2];
    			rootLayout.getLocationOnScreen(location);
    			
    			// Measuring with UNSPECIFIED specs gives the menu's natural size before it is
    			// shown, which the placement below needs.
    			int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
    			int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED); 
    			menuView.rootView.measure(w, h);
    			
    			int statusHeight = 0;
	    		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
	    		if (resourceId > 0) {
	    			statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
	    		}

                DebugLog.logObject("statusHeight = " + statusHeight);
                int popupWindowHeight = menuView.rootView.getMeasuredHeight();
        		int popupWindowWidth = menuView.rootView.getMeasuredWidth();
                // Centers the menu vertically on the ball: half of the extra height goes above it.
                // Example: menu 300 px, root 90 px, ball at y 1800 gives 1800 - 105 = 1695.
                int popupHeaderHeight = popupWindowHeight - rootLayout.getHeight();
                int popupWindowY = location[1] - popupHeaderHeight / 2;
                int bottomY = screenHeight - popupWindowHeight;
                
                DebugLog.logObject("popupWindow height = " + popupWindowHeight);
        		DebugLog.logObject("popupWindow width = " + popupWindowWidth);
        		
    			DebugLog.logObject("bottomY = " + bottomY);
                // A ball above the status bar keeps the menu aligned with the ball's top;
                // otherwise the menu is clamped between the status bar and bottomY. With
                // screenHeight 1920 and a 300 px menu, bottomY is 1620, so 1695 becomes 1620.
                if (location[1] < statusHeight) {
					popupWindowY = location[1];
				} else {
					if (popupWindowY <= statusHeight) {
						popupWindowY = statusHeight;
					} else if (popupWindowY <= bottomY) {
						// DO NOTHING
					} else {
						popupWindowY = bottomY;
					}
				}
        		DebugLog.logObject("popupWindow y = " + popupWindowY);
    			// No menu data shows a toast and leaves popupShowing false, so the idle timers can
    			// still run.
    			if(KkkService.initResult == null || KkkService.initResult.getMenuItems() == null || KkkService.initResult.getMenuItems().size() <= 0) {
    				Toast.makeText(context, "浮点暂无数据！", Toast.LENGTH_SHORT).show();
    			} else {
					DebugLog.logObject("vivo刘海屏 = " + isNotchScreen());
					// On the right the menu's right edge sits one ball width from the screen edge;
					// on the left its left edge starts one ball width in.
					if (atRight) {
	    				// popupwindow显示在右边
	    				menuPopup.showAtLocation(menuView.rootView,
	    						Gravity.NO_GRAVITY,
	    						screenWidth - popupWindowWidth - rootViewWidth,
	    						popupWindowY);
	    				DebugLog.logObject("popupWindow x = " + (screenWidth - popupWindowWidth - rootViewWidth));
	    			} else {
	    				menuPopup.showAtLocation(menuView.rootView,
	    						Gravity.NO_GRAVITY,
	    						rootViewWidth, popupWindowY);
	    			}
	    			popupShowing = true;
    			}
    		}
    	}
    }
	
	/**
	 * 开启栏目
	 */
    private boolean launchEntry(){
    	// Returns true only when there is exactly one menu item and it has been opened; null,
    	// empty or multi-item lists return false. The account cases cast context to Activity, so
    	// they require the context to be one.
    	if(KkkService.initResult  == null) {
    		return false;
    	}else {
    		List<MenuItem> entryList = KkkService.initResult.getMenuItems();
    		if(entryList == null || entryList.size() == 0) {
    			return false;
    		}else {
    			if(entryList.size() > 1) {
    				return false;
    			}else {
					MenuItem entry = entryList.get(0);
					String type = entry.getType();
					// Item types map to AccountActivity modes: 1 to 0, 2 to 3, 3 to 2 and 4 to 1.
					if("1".equals(type)){
						AccountActivity.startAccountActivity((Activity)context, 0);
					}else if("2".equals(type)){
						AccountActivity.startAccountActivity((Activity)context, 3);
					}else if("3".equals(type)){
						AccountActivity.startAccountActivity((Activity)context, 2);
					}else if("4".equals(type)) {
						AccountActivity.startAccountActivity((Activity)context, 1);
					}else {
						// Any other type opens the item's link in WebviewPageActivity in a new
						// task.
						Intent intent = new Intent(context, WebviewPageActivity.class);
						intent.putExtra("flag", 1);
						intent.putExtra("webview_url", entry.getLinkUrl());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
					return true;
    			}
    			
    		}
    	}
    	
    }
    
    /**
     * Turns collapsed, visible and atRight into icon, size, dot placement and alpha; when neither
     * collapsed nor visible, nothing changes.
     */
    private void refreshLayout(){
    	ViewGroup.LayoutParams params = iconView.getLayoutParams();
    	// Collapsed: a 23x45 dp half icon facing its edge, the dot low on the inner side, at
    	// activeAlpha.
    	if(collapsed){
    		dotView.setImageDrawable(dotRedTrans);
    		if(atRight){
    			iconView.setImageDrawable(iconHideRight);
    			layoutDotLeftLow();
    		}else{
    			iconView.setImageDrawable(iconHideLeft);
    			layoutDotRightLow();
    		}
    		params.height = hideIconHeight;
    		params.width = hideIconWidth;
    		iconView.setLayoutParams(params);
    		windowParams.alpha = activeAlpha;
    		windowManager.updateViewLayout(this, windowParams);
    	}else{
    		// Expanded: the full 38x38 dp icon with the dot at the top of the side away from the
    		// edge, at idleAlpha.
    		if(visible){
    			dotView.setImageDrawable(dotRed);
    			if(atRight){
        			layoutDotLeft();
    			}else{
        			layoutDotRight();
    			}
    			params.width = iconWidth;
    			params.height = iconHeight;
    			iconView.setLayoutParams(params); 
        		iconView.setImageDrawable(iconDefault);
        		windowParams.alpha = idleAlpha;
        		windowManager.updateViewLayout(this, windowParams);
    		}
    	}
    }
    
    /**
     * The dot sits 3 dp below the top; the Low variants use 10 dp for the taller collapsed icon.
     */
    private void layoutDotLeft(){
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dotWidth, dotHeight);
    	params.gravity = Gravity.LEFT;
    	params.topMargin = dpToPx(context, 3);
    	dotView.setLayoutParams(params);
    }
    
    private void layoutDotRight(){
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dotWidth, dotHeight);
    	params.gravity = Gravity.RIGHT;
    	params.topMargin = dpToPx(context, 3);
    	dotView.setLayoutParams(params);
    }
    
    private void layoutDotLeftLow(){
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dotWidth, dotHeight);
    	params.gravity = Gravity.LEFT;
    	params.topMargin = dpToPx(context, 10);
    	dotView.setLayoutParams(params);
    }
    
    private void layoutDotRightLow(){
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dotWidth, dotHeight);
    	params.gravity = Gravity.RIGHT;
    	params.topMargin = dpToPx(context, 10);
    	dotView.setLayoutParams(params);
    }
    
    /**
     * Pushes the content toward the edge the ball sits on, so the narrower collapsed icon stays
     * against the screen edge inside the 45 dp root.
     */
    private void updateGravity(){
    	if(atRight){
        	rootLayout.setGravity(Gravity.RIGHT);
    	}else{
        	rootLayout.setGravity(Gravity.LEFT);
    	}
    }

    /**
     * Handles the icon's touches and returns false, so the icon still receives the events for its
     * own click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        cancelTimers();
        
        // Raw coordinates are screen-based, which window positions need; event.getX and getY are
        // relative to the icon.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        
        switch (event.getAction()){
	        case MotionEvent.ACTION_UP:
				v.performClick();
	            // Snaps to the nearer edge: with screenWidth 1080, an x of 600 is at least 540 and
	            // goes to the right.
	            if(windowParams.x >= (screenWidth / 2)){
	                windowParams.x = screenWidth;
	                atRight = true;
	            }else{
	                windowParams.x = 0;
	                atRight = false;
	            }
	            windowManager.updateViewLayout(this, windowParams);
	            // A tap on the expanded ball toggles the menu.
	            if(visible){
	            	if(!touchMoved){
	                	if(visible){
	                		togglePopup();
	                	}
	            	}
	            }
	            // A tap on the collapsed ball expands it and opens the menu; visible was false
	            // above, so the menu is not toggled twice.
	            if(!touchMoved){
	            	if(collapsed){
	                    setState(false, true);
	                    togglePopup();
	            	}
	            }
	            if(visible){
		            if(touchMoved){
		            	// Root gravity changes only when a drag moved the ball to the other side.
		            	if(atRight != lastAtRight){
		            		updateGravity();
		            		lastAtRight = atRight;
		            	}
		            }
	            }
	            refreshLayout();
	            if(visible){
		            scheduleTimers();
	            }
	            touchStartY = 0;
	            touchStartX = 0;
	            break;
	        case MotionEvent.ACTION_DOWN:
	            // Starts a possible tap and shows the pressed icon at full size.
	            touchStartX = event.getX();
	            touchStartY = event.getY();
	            touchMoved = false;
	            //显示触摸状态的icon
	        	dotView.setImageDrawable(dotRed);
	            if(atRight){
	            	layoutDotLeft();
	            }else{
	            	layoutDotRight();
	            }
	            ViewGroup.LayoutParams params = iconView.getLayoutParams();
	            params.width = iconWidth;
	            params.height = iconHeight;
                iconView.setImageDrawable(iconTouch);
                windowParams.alpha = idleAlpha;
                windowManager.updateViewLayout(this, windowParams);
	            break;  
	        case MotionEvent.ACTION_MOVE:
                // Status bar height, used below as the smallest y a drag may reach.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");//获取状态栏高度的资源id
                int statusBarHeight = 0;
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
	            if(visible){
	                float curHeight = event.getX();
	                float curWidth = event.getY();
	                // A move counts as a drag only when it exceeds 10 px from the start on both
	                // axes; the collapsed ball cannot be dragged.
	                if(Math.abs(touchStartX - curHeight) > 10 && Math.abs(touchStartY - curWidth) > 10 ){
		                touchMoved = true;
		                // Example: a raw y of 50 with a 12 px offset gives 38, raised to a 63 px
		                // status bar height if that is larger.
		                windowParams.x = (int) (x - touchStartX);
		                int windowY = (int) (y - touchStartY); 
		                if(windowY < statusBarHeight){
		                	//y轴移动不超过状态栏界面
		                	windowParams.y = statusBarHeight;
		                }else{
		                	windowParams.y = windowY;
		                }
		                windowManager.updateViewLayout(this, windowParams);
		                if(menuPopup != null && menuPopup.isShowing()){
		                	menuPopup.dismiss();
		                }
	                }
	            }
	            break;
        }
        return false;
    }
    
    /**
     * Expands and shows the ball, then starts the dim and collapse timers.
     */
    public void show2(){
    	setVisibility(View.VISIBLE);
    	setState(false, true);
    	refreshLayout();
    	scheduleTimers();
    }
    
    /**
     * Any unread flag switches to animated icons and shows the dot; false flags leave the dot as
     * it is, unlike setRedDotState.
     */
    public void updateRedDot(boolean isTwetterRead, boolean isForumRead) {
        if(menuView != null){
        	if(isTwetterRead || isForumRead){
				useAnimations(context);
        		dotView.setVisibility(VISIBLE);
        	}
        	menuView.updateRedDots(isTwetterRead, isForumRead);
        }
		// Only a ball that is not hidden is re-expanded, and a sound is played.
		if(!isHidden()){
			show2();
			DebugLog.logObject("红点更新声音提示");
			SoundPlayer.getInstance(context).playSound(ResourceLookup.getResourceId(context, "sound", "raw"));
		}
    }
    
    /**
     * Closes the menu, queues a collapse through the handler and stops the timers; the queued
     * collapse applies only while the ball is still expanded.
     */
    public void dismissAndCollapse(){
    	if(menuPopup != null && menuPopup.isShowing()){
    		menuPopup.dismiss();
    		popupShowing = false;
    	}
    	Message message = handler.obtainMessage();
		message.what = 2;
		handler.sendMessage(message);
		cancelTimers();
    }
    
    /**
     * Sets the dot and menu markers from the given flags, switching back to static icons when both
     * are false; unlike updateRedDot, no sound is played.
     */
    public void setRedDotState(boolean twitter, boolean forum){
        if(menuView != null){
        	if(twitter || forum){
				useAnimations(context);
        		dotView.setVisibility(VISIBLE);
        	}else{
        		hideDot();
        	}
        	menuView.setTweetDotVisible(twitter);
        	menuView.setPackageDotVisible(forum);
        }
		if(!isHidden()){
			show2();
		}
    }

    /**
     * Hiding also stops the timers so no dim or collapse message arrives while hidden.
     */
    public void hide(){
        setVisibility(View.GONE);
        cancelTimers();
    }
    
    public boolean isHidden(){
    	return getVisibility() == View.GONE;
    }
    
    public void destroy(){
    	// Saves the position read back by initWindowParams; x is 0 on the left and the screen
    	// width on the right.
    	PrefUtil.putInt(context, "widthPixels", windowParams.x);
    	PrefUtil.putInt(context, "heightPixels", windowParams.y);
        removeFromWindow();
        cancelTimers();
        // A cancelled Timer cannot be reused; setting it to null keeps scheduleTimers from using
        // it later.
        if(timer != null){
        	timer.cancel();
        	timer = null;
        }
    }
    
    /*
     * 判断是否是刘海屏
     */
    public boolean isNotchScreen() {
		// Looks up a platform class by name through reflection and calls its isFeatureSupport
		// method with the value 32; a missing class or any failure yields false. Its only caller
		// logs the result.
		boolean ret = false;
		try {
			ClassLoader cl = activity.getClassLoader();
			Class FtFeature = cl.loadClass("android.util.FtFeature");
			Method[] mMethods = FtFeature.getDeclaredMethods();
			if(mMethods != null) {
				for (int j = 0; j < mMethods.length; j++) {
					Method mMethod = mMethods[j];
					if (mMethod != null) {
						if (mMethod.getName().equalsIgnoreCase("isFeatureSupport")) {
							ret = (Boolean) mMethod.invoke(FtFeature, 32); // 刘海屏
							return ret;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    		
    	return false;
    }
    
    /**
     * INVISIBLE keeps the dot's layout space, so icon placement does not shift when it returns.
     */
    public void hideDot(){
		loadDrawables(context);
		dotView.setVisibility(INVISIBLE);
    }
    
    /**
     * Linear layout whose gravity, set by updateGravity, aligns the content toward the ball's
     * edge.
     */
    class RootLayout extends LinearLayout{
        
        public RootLayout(Context context) {
            super(context);
        }

		
    }
    
	/**
	 * Re-reads the screen size after rotation; a ball on the right is moved to the new width, and
	 * a left ball and every y value are kept as they were.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int currWinX = windowParams.x;
        int currWinY = windowParams.y;
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE: //横向
			if(atRight){
				windowParams.x = screenWidth;
				windowParams.y = currWinY;
			}else{
				windowParams.x = currWinX;
				windowParams.y = currWinY;
			}
			break;
		case Configuration.ORIENTATION_PORTRAIT:
      		if(atRight){
    			windowParams.x = screenWidth;
    			windowParams.y = currWinY;
    		}else{
    			windowParams.x = currWinX;
    			windowParams.y = currWinY;
    		}
			break;
		}
      	// Applies the new position to the window in either orientation.
      	windowManager.updateViewLayout(this, windowParams);
	}

}
