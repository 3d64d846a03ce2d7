/*
 * Keeps a single SlidingPanelView reference, fixed when the holder is built.
 */
package app.music;

/**
 * Holds the music panel, which outlives rebuilds of the home view.
 */
public final class MusicHolder {
    public final SlidingPanelView panel;

    public MusicHolder(SlidingPanelView panel) {
        this.panel = panel;
    }
}
