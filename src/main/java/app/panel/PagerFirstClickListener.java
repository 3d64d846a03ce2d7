/*
 * Each click moves the launcher's shared ViewPager to page index 1, the second page.
 */
package app.panel;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lw.highstylelauncher2.Launcher;

public final class PagerFirstClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;

	public PagerFirstClickListener(HomeLayoutBuilder panels) {
		this.panels = panels;
	}

	@Override
	public final void onClick(View view) {
		final ViewPager viewPager = Launcher.instance.viewPager;
		// When Launcher.instance holds no pager, the click does nothing.
		if (viewPager != null) {
			viewPager.setCurrentItem(1);
		}
	}
}
