package app.panel;

import android.view.View;

import app.music.SlidingPanelView;

/**
 * Each click closes at most one panel, checked in this order: lyrics with music, playlist, tile,
 * secondary. Only when none of them is open does the secondary panel slide in.
 */
public final class PanelToggleClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;

	public PanelToggleClickListener(HomeLayoutBuilder panels) {
		this.panels = panels;
	}

	@Override
	public final void onClick(View view) {
		// Lyrics closes only when the music panel is also visible. Lyrics goes INVISIBLE, so it
		// keeps its layout space, while music goes GONE.
		if (this.panels.lyricsLayout != null && this.panels.lyricsLayout.getVisibility() == View.VISIBLE &&
				((SlidingPanelView) this.panels.musicHolder.panel).getVisibility() == View.VISIBLE) {
			this.panels.lyricsLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.lyricsLayout.setVisibility(View.INVISIBLE);
			((SlidingPanelView) this.panels.musicHolder.panel).startAnimation(this.panels.slideOutToRight);
			((SlidingPanelView) this.panels.musicHolder.panel).setVisibility(View.GONE);
			return;
		}
		if (this.panels.playlistLayout != null && this.panels.playlistLayout.getVisibility() == View.VISIBLE) {
			this.panels.playlistLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.playlistLayout.setVisibility(View.GONE);
			return;
		}
		if (this.panels.tileLayout != null && this.panels.tileLayout.getVisibility() == View.VISIBLE) {
			this.panels.tileLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.tileLayout.setVisibility(View.GONE);
			return;
		}
		if (this.panels.secondaryLayout != null && this.panels.secondaryLayout.getVisibility() == View.VISIBLE) {
			this.panels.secondaryLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.secondaryLayout.setVisibility(View.GONE);
			return;
		}
		// This is reached only when no checked panel was visible.
		this.panels.secondaryLayout.startAnimation(this.panels.slideInFromLeft);
		this.panels.secondaryLayout.setVisibility(View.VISIBLE);
	}
}
