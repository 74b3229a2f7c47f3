/*
 * Dialog showing a message and a frame-animated image, inflated from the "kkk_loading" layout
 * found by name in a resource context that may differ from the dialog's own context. DialogFactory
 * sets the message, starts the animation after showing the dialog and stops it on dismiss.
 */
package cn.draritro.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

class LoadingDialog extends Dialog {
    private AnimationDrawable frameAnimation;
    private TextView messageView;

    public LoadingDialog(Context context, Context resContext) {
        super(context);
        // Only this constructor clears the window background; the themed constructor leaves the
        // background to the theme.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before content is set, so it precedes initViews, which
        // calls setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(resContext);
    }

    public LoadingDialog(Context context, Context resContext, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(resContext);
    }

    private void initViews(Context context) {
        LayoutInflater inflater=LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(ResourceLookup.getResourceId(context, "kkk_loading", "layout"), null);
        messageView = (TextView)dialogLayout.findViewById(ResourceLookup.getResourceId(context,"kkk_loading_message","id"));
        ImageView loadingImageView = (ImageView)dialogLayout.findViewById(ResourceLookup.getResourceId(context, "kkk_loading_img", "id"));
        // The image's drawable must be an AnimationDrawable, or the cast throws during
        // construction.
        frameAnimation = (AnimationDrawable)loadingImageView.getDrawable();

        this.setContentView(dialogLayout);
    }

    void startAnimation() {
        // The isRunning checks make a repeated start or stop call a no-op.
        if(frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.start();
        }
    }

    void setMessage(String message){
    	messageView.setText(message);
    }

    void stopAnimation() {
        if(frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
    }
}
