/*
 * An app-update dialog whose layout and views are found by resource name through getIdentifier
 * against the context's package, so the host app must define those names. The constructor builds
 * the views once with the install button and the non-forced layout hidden. setMode chooses between
 * the force-update prompt and the download-progress layout, and shows the dialog. During a
 * download, setProgress and setSpeed or setSpeedText update the progress display. Afterwards
 * showInstallButton swaps the progress display for an install button. setClickListeners connects
 * the caller's handlers to the update, cancel and close controls.
 */
package cn.welmefen.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

public class DownloadDialog extends Dialog {

    SeekBar progressBar;// 进度条
    Button installButton;// 立即安装按钮
    Button laterButton;// 非强更按钮
    Button forceUpdateButton;// 强制更新按钮
    Button cancelButton;// 取消下载按钮
    TextView contentText;// 升级提示文字内容
    TextView titleText;// 升级提示标题
    TextView speedText;// 下载速度提示文字
    ImageView closeImage;// 关闭按钮

    LinearLayout laterLayout;// 非强更布局
    RelativeLayout forceUpdateLayout;// 强更布局
    RelativeLayout downloadLayout;// 下载进度布局

    Context context;
    File apkFile;// 更新文件

    public DownloadDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        // Colour 0 is fully transparent, so only the inflated layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Must come before setContentView in initViews, because Android rejects window features
        // requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(context, false, false);
    }

    private void initViews(Context context, Boolean showDelay,
            Boolean showForceUpdate) {
        this.context = context;
        // Runs after the constructor's setCanceledOnTouchOutside call, so the back key does not
        // cancel the dialog.
        setCancelable(false);
        // findViewById returns null for any id below that the layout lacks; later methods
        // null-check only some of these views.
        this.setContentView(getContext().getResources().getIdentifier(
                "kkk_down_seekbar", "layout", context.getPackageName()));
        // 下载速度文字
        speedText = (TextView) this.findViewById(getContext().getResources()
                .getIdentifier("kkk_tv_downspeed", "id",
                context.getPackageName()));
        // 进度条
        progressBar = (SeekBar) findViewById(getContext().getResources()
                .getIdentifier("kkk_seekbar", "id", context.getPackageName()));
        // 安装按钮
        installButton = (Button) this.findViewById(getContext().getResources()
                .getIdentifier("kkk_install_apk", "id", context.getPackageName()));
        // 取消按钮
        cancelButton = (Button) findViewById(getContext().getResources()
                .getIdentifier("kkk_btn_cancel", "id", context.getPackageName()));
        // 非强更按钮
        laterButton = (Button) findViewById(getContext().getResources()
                .getIdentifier("kkk_btn_feiqianggeng", "id",
                context.getPackageName()));
        // 进度条布局
        downloadLayout = (RelativeLayout) findViewById(getContext().getResources()
                .getIdentifier("kkk_rl_down", "id", context.getPackageName()));
        // 强更的布局
        forceUpdateLayout = (RelativeLayout) findViewById(getContext().getResources()
                .getIdentifier("kkk_rl_qianggeng", "id",
                context.getPackageName()));
        // 非强更的布局
        laterLayout = (LinearLayout) findViewById(getContext().getResources()
                .getIdentifier("kkk_rl_feiqianggeng", "id",
                context.getPackageName()));
        // 强更按钮
        forceUpdateButton = (Button) findViewById(getContext().getResources()
                .getIdentifier("kkk_btn_qianggeng", "id",
                context.getPackageName()));
        // 内容文字
        contentText = (TextView) findViewById(getContext().getResources()
                .getIdentifier("kkk_dialog_content", "id",
                context.getPackageName()));
        // 更新标题
        titleText = (TextView) findViewById(getContext().getResources()
                .getIdentifier("kkk_dialog_title", "id", context.getPackageName()));
        // 关闭按钮
        closeImage = (ImageView) findViewById(getContext().getResources().getIdentifier("kkk_close", "id", context.getPackageName()));

        installButton.setVisibility(View.GONE);
        laterLayout.setVisibility(View.GONE);

        // 禁止拖动进度条
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so the SeekBar's own handling never
                // runs and only setProgress moves it.
                return true;
            }
        });
    }

    // 设置标题和文字
    public void setTitleAndContent(String title, String content) {
        if (titleText != null) {
            titleText.setText(title);
        }
        if (contentText != null) {
            // toString() drops the spans that fromHtml produced, leaving the text with its tags
            // removed, and trim cuts surrounding whitespace.
            contentText.setText(Html.fromHtml(content).toString().trim());
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Only mode 2 shows the download layout; 1 and every other value show the force-update layout
     * and the close icon.
     */
    public void setMode(int mode) {
        // 1：强制升级
        // 2：下载安装
        if (mode == 1) {
            // 通知强制升级
            forceUpdateLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            // 下载并安装
            forceUpdateLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
        } else {
            forceUpdateLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        }
        // Checking isShowing lets setMode be called again on a visible dialog just to switch
        // layouts.
        if (!isShowing()) {
            show();
        }
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    /**
     * Called when the download is done: hides the speed text and progress bar, shows the install
     * button, and shows the dialog if it is hidden.
     */
    public void showInstallButton(final File file) {
        if (installButton != null) {
            installButton.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (!isShowing()) {
                show();
            }
            // 安装
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apkFile is read when the button is clicked, so a file set later through
                    // setApkFile takes precedence over the file passed here.
                    if (apkFile != null) {
                            ToolUtil.installApk(context, apkFile);
                    } else {
                        ToolUtil.installApk(context, file);
                    }
                }
            });
        }


    }

    public void setProgress(int progress) {
        // The value is measured against the seek bar's maximum as set by the layout.
        progressBar.setProgress(progress);
    }

    public void setSpeed(long speed) {
        // The number is shown as given with a KB/S unit; no conversion is done here.
        speedText.setText("下载速度：" + speed + "KB/S");
    }

    public void setSpeedText(String content) {
        speedText.setText(content);
    }

    public void setClickListeners(View.OnClickListener okListener,
            View.OnClickListener cancelListener) {
        // The force-update and non-forced buttons share okListener, while the cancel button and
        // close icon share cancelListener; views missing from the layout are skipped.
        if (forceUpdateButton != null) {
            forceUpdateButton.setOnClickListener(okListener);
        }
        if (laterButton != null) {
            laterButton.setOnClickListener(okListener);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(cancelListener);
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(cancelListener);
        }
    }

}
