package cn.draritro.commonsdk;

import android.app.Activity;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Splash Activity: the game's launcher Activity extends it, and the controller shows the logo on it
 * with the given animation before calling the game back.
 */
public class WelcomeAcitivity extends Activity {

	/**
	 * Shows the app's own icon as the whole content view, replacing any earlier content, and
	 * starts the animation only once the view is set.
	 */
	public void setView(Animation animation) {
		ImageView logo = new ImageView(this);
		logo.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
		setContentView(logo);
		logo.startAnimation(animation);
	}
}
