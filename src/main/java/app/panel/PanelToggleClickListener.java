package app.panel;

import android.view.View;

/**
 * Each click closes at most one panel, checked in this order: colour box with music, weather, tile,
 * status. Only when none of them is open does the status panel slide in.
 */
public final class PanelToggleClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;

	public PanelToggleClickListener(HomeLayoutBuilder panels) {
		this.panels = panels;
	}

	@Override
	public final void onClick(View view) {
		// The colour box closes only when the music panel is also visible. The box goes INVISIBLE, so it
		// keeps its layout space, while music goes GONE.
		if (this.panels.colorBoxLayout != null && this.panels.colorBoxLayout.getVisibility() == View.VISIBLE &&
				this.panels.musicHolder.panel.getVisibility() == View.VISIBLE) {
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
		if (this.panels.tileLayout != null && this.panels.tileLayout.getVisibility() == View.VISIBLE) {
			this.panels.tileLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.tileLayout.setVisibility(View.GONE);
			return;
		}
		if (this.panels.statusLayout != null && this.panels.statusLayout.getVisibility() == View.VISIBLE) {
			this.panels.statusLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.statusLayout.setVisibility(View.GONE);
			return;
		}
		// This is reached only when no checked panel was visible.
		this.panels.statusLayout.startAnimation(this.panels.slideInFromLeft);
		this.panels.statusLayout.setVisibility(View.VISIBLE);
	}
}
