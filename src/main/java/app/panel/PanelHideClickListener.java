package app.panel;

import android.view.View;

public final class PanelHideClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;

	public PanelHideClickListener(HomeLayoutBuilder panels) {
		this.panels = panels;
	}

	@Override
	public final void onClick(View view) {
		// Closes only the playlist. It does nothing when the playlist is missing or already
		// hidden.
		if (this.panels.playlistLayout != null && this.panels.playlistLayout.getVisibility() == View.VISIBLE) {
			this.panels.playlistLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.playlistLayout.setVisibility(View.GONE);
		}
	}
}
