package app.panel;

import android.view.View;

import app.music.SlidingPanelView;

/**
 * Each click closes the first visible panel in this order: secondary, tile, lyrics with music,
 * playlist. The playlist opens only after all of them are closed.
 */
public final class PanelCycleClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;

	public PanelCycleClickListener(HomeLayoutBuilder panels) {
		this.panels = panels;
	}

	@Override
	public final void onClick(View view) {
		if (this.panels.secondaryLayout != null && this.panels.secondaryLayout.getVisibility() == View.VISIBLE) {
			this.panels.secondaryLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.secondaryLayout.setVisibility(View.GONE);
			return;
		}
		if (this.panels.tileLayout != null && this.panels.tileLayout.getVisibility() == View.VISIBLE) {
			this.panels.tileLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.tileLayout.setVisibility(View.GONE);
			return;
		}
		// When lyrics is visible but music is not, this branch is skipped and the checks continue.
		if (this.panels.lyricsLayout != null && this.panels.lyricsLayout.getVisibility() == View.VISIBLE
				&& ((SlidingPanelView) this.panels.musicHolder.panel).getVisibility() == View.VISIBLE) {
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
		// A missing playlist makes the click do nothing here.
		if (this.panels.playlistLayout != null) {
			this.panels.playlistLayout.startAnimation(this.panels.slideInFromLeft);
			this.panels.playlistLayout.setVisibility(View.VISIBLE);
		}
	}
}
