package app.panel;

import android.view.View;

/**
 * Each click closes the first visible panel in this order: status, tile, colour box with music,
 * weather. The weather panel opens only after all of them are closed.
 */
public final class PanelCycleClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;

	public PanelCycleClickListener(HomeLayoutBuilder panels) {
		this.panels = panels;
	}

	@Override
	public final void onClick(View view) {
		if (this.panels.statusLayout != null && this.panels.statusLayout.getVisibility() == View.VISIBLE) {
			this.panels.statusLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.statusLayout.setVisibility(View.GONE);
			return;
		}
		if (this.panels.tileLayout != null && this.panels.tileLayout.getVisibility() == View.VISIBLE) {
			this.panels.tileLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.tileLayout.setVisibility(View.GONE);
			return;
		}
		// When the colour box is visible but music is not, this branch is skipped and the checks continue.
		if (this.panels.colorBoxLayout != null && this.panels.colorBoxLayout.getVisibility() == View.VISIBLE
				&& this.panels.musicHolder.panel.getVisibility() == View.VISIBLE) {
			this.panels.colorBoxLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.colorBoxLayout.setVisibility(View.INVISIBLE);
			this.panels.musicHolder.panel.startAnimation(this.panels.slideOutToRight);
			this.panels.musicHolder.panel.setVisibility(View.GONE);
			return;
		}
		if (this.panels.weatherLayout != null && this.panels.weatherLayout.getVisibility() == View.VISIBLE) {
			this.panels.weatherLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.weatherLayout.setVisibility(View.GONE);
			return;
		}
		// A missing weather panel makes the click do nothing here.
		if (this.panels.weatherLayout != null) {
			this.panels.weatherLayout.startAnimation(this.panels.slideInFromLeft);
			this.panels.weatherLayout.setVisibility(View.VISIBLE);
		}
	}
}
