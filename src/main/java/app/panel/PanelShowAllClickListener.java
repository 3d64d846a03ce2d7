package app.panel;

import android.view.View;

import app.music.SlidingPanelView;

/**
 * Each click closes the first visible panel in this order: secondary, playlist, tile, lyrics with
 * music. When none is open, lyrics and the music panel slide in together.
 */
public final class PanelShowAllClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;

	public PanelShowAllClickListener(HomeLayoutBuilder panels) {
		this.panels = panels;
	}

	@Override
	public final void onClick(View view) {
		if (this.panels.secondaryLayout != null && this.panels.secondaryLayout.getVisibility() == View.VISIBLE) {
			this.panels.secondaryLayout.startAnimation(this.panels.slideOutToLeft);
			this.panels.secondaryLayout.setVisibility(View.GONE);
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
		// If lyrics is visible but music is hidden, this check fails. The last branch then slides
		// both in, making music visible again.
		if (this.panels.lyricsLayout != null && this.panels.lyricsLayout.getVisibility() == View.VISIBLE
				&& ((SlidingPanelView) this.panels.musicHolder.panel).getVisibility() == View.VISIBLE) {
			this.panels.lyricsLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.lyricsLayout.setVisibility(View.INVISIBLE);
			((SlidingPanelView) this.panels.musicHolder.panel).startAnimation(this.panels.slideOutToRight);
			((SlidingPanelView) this.panels.musicHolder.panel).setVisibility(View.GONE);
			return;
		}
		// Music is opened only together with lyrics, so a missing lyrics layout leaves both
		// closed.
		if (this.panels.lyricsLayout != null) {
			this.panels.lyricsLayout.startAnimation(this.panels.slideInFromRight);
			this.panels.lyricsLayout.setVisibility(View.VISIBLE);
			((SlidingPanelView) this.panels.musicHolder.panel).startAnimation(this.panels.slideInFromRight);
			((SlidingPanelView) this.panels.musicHolder.panel).setVisibility(View.VISIBLE);
		}
	}
}
