/*
 * Shows a promotional image dialog: tapping the image closes it and may open a link, and the close
 * icon only dismisses it. The constructor picks a portrait or landscape layout for the SdkFlag,
 * wires both listeners, loads the image with ImageLoader and only then sets the content view. The
 * static show method applies the cancel settings and returns the dialog without displaying it.
 */
package cn.welmefen.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.fish.common.FishWebActivity;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.control.channel.ImageLoader;
import cn.jcplay.common.JCPlayWebActivity;
import cn.draritro.commonsdk.GmPageActivity;

/**
 * 公告广告弹窗
 *
 */
public class NoticeAdDialog extends Dialog {
    public NoticeAdDialog(final Context context, String imgSrc, final String actionUrl, String html, final String actionType, final SdkFlag flag) {
        super(context);
        // An empty BitmapDrawable replaces the default window background. The no-title feature is
        // requested before the setContentView call at the end, as Android requires.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = null;
        ImageView closeView = null;
        ImageView imgView = null;
        // Orientation is read once, so the layout matches the orientation at construction time.
        // FISH and JCPLAY use the same fish_ resources. A null flag throws on this switch.
        switch (flag){
            case KKK:
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // resolveResourceId returns 0 for an unknown name, and inflating id 0 throws,
                    // so each layout named here must exist.
                    contentView = LayoutInflater.from(context).inflate(resolveResourceId(context, "layout", "kkk_commonsdk_notice_ad"), null);
                }else {
                    contentView = LayoutInflater.from(context).inflate(resolveResourceId(context, "layout", "kkk_commonsdk_notice_ad_land"), null);
                }
                closeView = (ImageView)contentView.findViewById(resolveResourceId(context,"id","kkk_commonsdk_notice_ad_close"));
                imgView = (ImageView)contentView.findViewById(resolveResourceId(context,"id","kkk_commonsdk_notice_ad_img"));
                break;
            case FISH:
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                    contentView = LayoutInflater.from(context).inflate(resolveResourceId(context, "layout", "fish_commonsdk_notice_ad"), null);
                }else {
                    contentView = LayoutInflater.from(context).inflate(resolveResourceId(context, "layout", "fish_commonsdk_notice_ad_land"), null);
                }
                closeView = (ImageView)contentView.findViewById(resolveResourceId(context,"id","fish_commonsdk_notice_ad_close"));
                imgView = (ImageView)contentView.findViewById(resolveResourceId(context,"id","fish_commonsdk_notice_ad_img"));
                break;
            case JCPLAY:
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                    contentView = LayoutInflater.from(context).inflate(resolveResourceId(context, "layout", "fish_commonsdk_notice_ad"), null);
                }else {
                    contentView = LayoutInflater.from(context).inflate(resolveResourceId(context, "layout", "fish_commonsdk_notice_ad_land"), null);
                }
                closeView = (ImageView)contentView.findViewById(resolveResourceId(context,"id","fish_commonsdk_notice_ad_close"));
                imgView = (ImageView)contentView.findViewById(resolveResourceId(context,"id","fish_commonsdk_notice_ad_img"));
                break;
        }

        //点击关闭
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) dismiss();
            }
        });

        //点击打开链接
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes even if actionUrl is empty or the target
                // cannot be opened.
                if (isShowing()) dismiss();
                if (!TextUtils.isEmpty(actionUrl)) {
                    // actionType must be non-null when there is a link. "1" goes to an external
                    // handler through ACTION_VIEW, "0" goes to the flag's web activity, and other
                    // values do nothing more.
                    if (actionType.equals("1")) {
                        //跳转外部浏览器
                        Uri url = Uri.parse(actionUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        context.startActivity(intent);
                    } else if (actionType.equals("0")) {
                        //跳转WebActivity
                        Intent intent = new Intent();
                        switch (flag){
                            case KKK:
                                intent.setClass(context, GmPageActivity.class);
                                break;
                            case FISH:
                                intent.setClass(context, FishWebActivity.class);
                                break;
                            case JCPLAY:
                                intent.setClass(context, JCPlayWebActivity.class);
                                break;
                        }
                        // If no declared activity matches the explicit class, a toast is shown in
                        // place of startActivity, which would otherwise throw
                        // ActivityNotFoundException.
                        int size = context.getPackageManager().queryIntentActivities(intent,0).size();
                        if (size == 0){
                            ToastUtil.showShort(context,"WebActivity未配置");
                        }else {
                            // Uses the same extras as CommonDialog: the link under "gm_url" and
                            // the enum flag as a Serializable.
                            intent.putExtra("gm_url",actionUrl);
                            intent.putExtra("sdkFlag",flag);
                            context.startActivity(intent);
                        }

                    }
                }
            }
        });

        //设置图片
        try {
            // A load failure is only printed, so the dialog is still built with whatever the image
            // view already holds.
            ImageLoader.display(context, imgSrc, imgView);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Set last, after every view in the inflated tree has been wired.
        setContentView(contentView);
    }

    public static Dialog show(final Context context, String imgSrc, final String actionUrl, String html, final String actionType, final SdkFlag flag){
        final NoticeAdDialog dialog = new NoticeAdDialog(context,imgSrc,actionUrl,html,actionType,flag);
        // Back cancels this dialog, since it installs no key listener, while touches outside are
        // ignored.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 解析资源
     *
     * @param resourceType Resource type, for example:string, layout, drawable...
     * @param resourceName Resource name
     * @return Resource ID, or 0 if not found
     */
    private int resolveResourceId(Context context, String resourceType, String resourceName) {
        return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
    }

}
