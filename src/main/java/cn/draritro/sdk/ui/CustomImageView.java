package cn.draritro.sdk.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * The float ball's icon: an ImageView whose touch listener performs its click.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    /**
     * Only calls the parent. It is overridden so the touch listener's click also reaches
     * accessibility services.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
