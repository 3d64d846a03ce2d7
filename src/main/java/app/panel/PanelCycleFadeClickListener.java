package app.panel;

import android.view.View;

import app.battery.BatteryPercentView;
import app.battery.BatteryView;
import app.launcher.ActivityLauncher;

/**
 * Each click closes the first visible panel in this order: status, weather, colour box with music,
 * tile. When all are closed, the tile panel opens and its battery views are refreshed.
 */
public final class PanelCycleFadeClickListener implements View.OnClickListener {
	public final HomeLayoutBuilder panels;
	public final BatteryPercentView indicator;

	public PanelCycleFadeClickListener(HomeLayoutBuilder panels, BatteryPercentView indicator) {
		this.panels = panels;
		this.indicator = indicator;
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
		// Both the colour box and music must be visible; the box alone does not stop the chain.
		if (this.panels.colorBoxLayout != null && this.panels.colorBoxLayout.getVisibility() == View.VISIBLE
				&& this.panels.musicHolder.panel.getVisibility() == View.VISIBLE) {
			this.panels.colorBoxLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.colorBoxLayout.setVisibility(View.INVISIBLE);
			this.panels.musicHolder.panel.startAnimation(this.panels.slideOutToRight);
			this.panels.musicHolder.panel.setVisibility(View.GONE);
			return;
		}
		if (this.panels.tileLayout != null && this.panels.tileLayout.getVisibility() == View.VISIBLE) {
			this.panels.tileLayout.startAnimation(this.panels.slideOutToRight);
			this.panels.tileLayout.setVisibility(View.GONE);
			return;
		}
		// Battery readings are refreshed only when the tile panel opens, not while it stays open.
		if (this.panels.tileLayout != null) {
			this.panels.tileLayout.startAnimation(this.panels.slideInFromRight);
			this.panels.tileLayout.setVisibility(View.VISIBLE);
			final BatteryPercentView indicator = this.indicator;
			if (indicator != null) {
				// The new percentage is stored every time, but the view is redrawn only while it
				// is active.
				indicator.level = ActivityLauncher.getBatteryLevel();
				if (indicator.attached) {
					indicator.invalidate();
				}
			}
			final BatteryView batteryView = this.panels.batteryTileView;
			if (batteryView != null) {
				// The status is updated even when the view is inactive. A redraw follows only if
				// it is active.
				batteryView.updateStatus();
				if (batteryView.attached) {
					batteryView.invalidate();
				}
			}
		}
	}
}
