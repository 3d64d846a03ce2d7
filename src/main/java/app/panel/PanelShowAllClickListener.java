package app.panel;

import android.view.View;

/**
 * Each click closes the first visible panel in this order: status, weather, tile, colour box with
 * music. When none is open, the colour box and the music panel slide in together.
 */
public final class PanelShowAllClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;

	public PanelShowAllClickListener(HomeLayoutBuilder panels) {
		this.panels = panels;
	}

	@Override
	public final void onClick(View view) {
		if (this.panels.statusLayout != null && this.panels.statusLayout.getVisibility() == View.VISIBLE) {
			this.panels.statusLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.statusLayout.setVisibility(View.GONE);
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
		// If the colour box is visible but music is hidden, this check fails. The last branch then slides
		// both in, making music visible again.
		if (this.panels.colorBoxLayout != null && this.panels.colorBoxLayout.getVisibility() == View.VISIBLE
				&& this.panels.musicHolder.panel.getVisibility() == View.VISIBLE) {
			this.panels.colorBoxLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.colorBoxLayout.setVisibility(View.INVISIBLE);
			this.panels.musicHolder.panel.startAnimation(this.panels.slideOutToRight);
			this.panels.musicHolder.panel.setVisibility(View.GONE);
			return;
		}
		// Music is opened only together with the colour box, so a missing box layout leaves both
		// closed.
		if (this.panels.colorBoxLayout != null) {
			this.panels.colorBoxLayout.startAnimation(this.panels.slideInFromRight);
			this.panels.colorBoxLayout.setVisibility(View.VISIBLE);
			this.panels.musicHolder.panel.startAnimation(this.panels.slideInFromRight);
			this.panels.musicHolder.panel.setVisibility(View.VISIBLE);
		}
	}
}
