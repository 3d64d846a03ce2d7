package app.panel;

import android.view.View;

public final class PanelHideClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;

	public PanelHideClickListener(HomeLayoutBuilder panels) {
		this.panels = panels;
	}

	@Override
	public final void onClick(View view) {
		// Closes only the weather panel. It does nothing when that panel is missing or already
		// hidden.
		if (this.panels.weatherLayout != null && this.panels.weatherLayout.getVisibility() == View.VISIBLE) {
			this.panels.weatherLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.weatherLayout.setVisibility(View.GONE);
		}
	}
}
