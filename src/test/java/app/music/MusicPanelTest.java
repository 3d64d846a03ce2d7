/*
 * Robolectric tests that drive the launcher's sliding music panel end to end. A fake media-store
 * provider supplies songs, ShadowMediaPlayer gives each song's file a length, and the tests click
 * panel buttons, advance the main looper and compare a one-line summary of what the panel shows.
 * Every test calls start first, which registers the media, installs apps and launches the Launcher
 * before panel can be read; clickMusicIcon is needed only where layout or the song list is
 * checked.
 */
package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.panel.PanelShowAllClickListener;
import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.TestApps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MusicPanelTest {
    /**
     * Set by Media.query to the uri, selection and sort order of the latest audio query, so a test
     * can compare them.
     */
    static String query;
    Launcher launcher;
    SlidingPanelView panel;

    /** The media store's audio: rows of id, title and artist, already in title order. */
    static final class Media extends ContentProvider {
        /**
         * Each row holds three values, and MatrixCursor.addRow throws unless the requested
         * projection also has three columns.
         */
        final Object[][] rows;

        Media(Object[][] rows) {
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sort) {
            query = uri + " where " + selection + " by " + sort;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Only query is exercised; the other provider operations are stubs.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * Starts the Launcher with songs A, B, C... (ids 7, 14, 21...) of these lengths in ms; a length
     * of 0 gives a song whose file the player cannot open. No lengths: no media store at all.
     */
    void start(int... lengths) {
        Object[][] rows = new Object[lengths.length][];
        for (int i = 0; i < lengths.length; i++) {
            char letter = (char) ('A' + i);
            // For i = 0 this gives id 7, "Song A", "Singer A"; i = 2 gives id 21 with letter C.
            rows[i] = new Object[]{7L * (i + 1), "Song " + letter, "Singer " + letter};
            // The length is registered against the content uri of the song's id under external
            // audio.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 7L * (i + 1));
            // A length of 0 registers no media info, so the shadow player cannot prepare that data
            // source.
            if (lengths[i] > 0) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                        new ShadowMediaPlayer.MediaInfo(lengths[i], 0));
            }
        }
        // With no songs, nothing is registered under the media authority.
        if (rows.length > 0) {
            ShadowContentResolver.registerProviderInternal("media", new Media(rows));
        }
        // Apps are installed before the Launcher starts, and panel is taken from the started
        // launcher, so it is valid only after this.
        TestApps.installTen();
        launcher = TestApps.startLauncher();
        panel = launcher.musicHolder.panel;
    }

    static void idle(int millis) {
        // Runs everything posted in that span of main-looper time, which also moves the shadow
        // player's position forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the music icon of the home view. */
    void clickMusicIcon() {
        ViewGroup home = (ViewGroup) launcher.homeView;
        for (int i = 0; i < home.getChildCount(); i++) {
            // Clicks the home child whose click listener is a PanelShowAllClickListener, then
            // waits 300 ms so work posted by the click has run before anything is measured.
            if (shadowOf(home.getChildAt(i)).getOnClickListener() instanceof PanelShowAllClickListener) {
                home.getChildAt(i).performClick();
            }
        }
        idle(300);
    }

    String shown() {
        // Playing or paused is added only when a player exists, so with no song loaded the summary
        // ends after the bar value.
        boolean playing = panel.player != null && panel.player.isPlaying();
        // For example, "Song A, Singer A, 00:02 of 01:23, bar 2000, playing": times are mm:ss, and
        // the bar holds milliseconds.
        return panel.getSongNameView().getText() + ", " + panel.getSingerNameView().getText() + ", "
                + panel.getSongStartTimeView().getText() + " of " + panel.getSongEndTimeView().getText() + ", bar "
                + panel.getSeekBarView().getProgress() + (playing ? ", playing" : panel.player != null ? ", paused" : "");
    }

    static int[] onScreen(View view) {
        int[] at = new int[2];
        // Fails unless the view is shown and laid out with a width, then returns its screen
        // position.
        view.getLocationOnScreen(at);
        assertTrue(view.isShown() && view.getWidth() > 0);
        return at;
    }

    @Test
    public void musicIconOpensPanelWithColourBoxAndItsLabelsInPlace() {
        start();
        clickMusicIcon();
        assertEquals(View.VISIBLE, launcher.builder.colorBoxLayout.getVisibility());
        int[] start = onScreen(panel.getSongStartTimeView()), bar = onScreen(panel.getSeekBarView());
        int[] end = onScreen(panel.getSongEndTimeView());
        int[] song = onScreen(panel.getSongNameView()), singer = onScreen(panel.getSingerNameView());
        // The time row's top sits at 63% of the screen height, using integer division, so any
        // fraction is dropped.
        assertEquals(launcher.screenHeight * 63 / 100, start[1]);
        // Start time, seek bar and end time share one row, from left to right.
        assertTrue(start[1] == bar[1] && bar[1] == end[1] && start[0] < bar[0] && bar[0] < end[0]);
        // The song and singer names share a left edge, with the singer below the song and below
        // the time row.
        assertTrue(song[0] == singer[0] && song[1] < singer[1] && singer[1] > end[1]);
    }

    @Test
    public void playPausesAndNextAndPreviousMoveThroughTheSongs() {
        start(83000, 125000, 45000);
        panel.getPlayButtonView().performClick();
        // The first play click makes the audio query: music only, sorted by title.
        assertEquals("content://media/external/audio/media where is_music != 0 by title ASC", query);
        idle(2000);
        // After 2000 ms the position is 2 s, and the length 83000 ms shows as 01:23.
        assertEquals("Song A, Singer A, 00:02 of 01:23, bar 2000, playing", shown());
        panel.getPlayButtonView().performClick();
        idle(1000);
        // Nothing advances during the 1000 ms pause.
        assertEquals("Song A, Singer A, 00:02 of 01:23, bar 2000, paused", shown());
        panel.getPlayButtonView().performClick();
        idle(1500);
        // Playback resumes from 2000, so 1500 ms later the bar is 3500, shown as 00:03 because
        // seconds are truncated.
        assertEquals("Song A, Singer A, 00:03 of 01:23, bar 3500, playing", shown());
        panel.getNextButtonView().performClick();
        idle(1000);
        // Next starts Song B from zero and keeps playing; 125000 ms shows as 02:05.
        assertEquals("Song B, Singer B, 00:01 of 02:05, bar 1000, playing", shown());
        panel.getPreviousButtonView().performClick();
        // Previous returns to Song A from 0 at once, with no idling.
        assertEquals("Song A, Singer A, 00:00 of 01:23, bar 0, playing", shown());
    }

    @Test
    public void songsListShowsOverThePanelPlaysTheTappedSongAndHidesOnTheBackView() {
        start(83000, 125000, 45000);
        clickMusicIcon();
        panel.getSongsListButtonView().performClick();
        idle(100);
        // The back view is the panel's last child, so it is drawn over everything else.
        assertSame(panel.getMusicSongListBackView(), panel.getChildAt(panel.getChildCount() - 1));
        assertTrue(panel.songListView.isShown());
        assertEquals(3, panel.songListView.getChildCount());
        // Titles appear in provider order, so index 2 is Song C.
        assertEquals("Song C", ((TextView) panel.songListView.getChildAt(2)).getText().toString());
        shadowOf(panel.songListView).performItemClick(2);
        // Tapping an item plays it from the start; 45000 ms shows as 00:45.
        assertEquals("Song C, Singer C, 00:00 of 00:45, bar 0, playing", shown());
        panel.getMusicSongListBackView().performClick();
        assertEquals(View.GONE, panel.getMusicSongListBackView().getVisibility());
    }

    @Test
    public void withoutSongsTheLabelsStayAndTheButtonsDoNoHarm() {
        start();
        clickMusicIcon();
        // Every button, with play clicked twice, must run without a song list.
        for (View button : new View[]{panel.getPlayButtonView(), panel.getNextButtonView(),
                panel.getPreviousButtonView(), panel.getPlayButtonView(), panel.getSongsListButtonView()}) {
            button.performClick();
        }
        idle(1000);
        // With no player the summary has no playing or paused part, and the labels keep their
        // Unknown defaults.
        assertEquals("Unknown, Unknown, 00:00 of 00:00, bar 0", shown());
        // No provider means an empty song list.
        assertEquals(0, panel.songListView.getAdapter().getCount());
    }

    @Test
    public void previousAndNextWrapRoundTheList() {
        start(83000, 125000, 45000);
        // From the starting song, previous wraps to the last, Song C, and next from Song C wraps
        // to Song A.
        panel.getPreviousButtonView().performClick();
        assertEquals("Song C, Singer C, 00:00 of 00:45, bar 0, playing", shown());
        panel.getNextButtonView().performClick();
        assertEquals("Song A, Singer A, 00:00 of 01:23, bar 0, playing", shown());
        panel.getPreviousButtonView().performClick();
        assertEquals("Song C, Singer C, 00:00 of 00:45, bar 0, playing", shown());
    }

    @Test
    public void movingTheSeekBarSeeksWhetherPlayingOrPaused() {
        start(83000);
        panel.getPlayButtonView().performClick();
        idle(2000);
        // The key increment is read from the bar, not fixed here.
        int step = panel.getSeekBarView().getKeyProgressIncrement();
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        panel.getSeekBarView().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
        // While playing, moving the bar seeks the player to 2000 + step.
        assertEquals(2000 + step, shadowOf(panel.player).getPendingSeek());
        // 6150 = 2000 + step, so step is 4150: one twentieth of the 83000 ms length, which matches
        // AbsSeekBar's default key increment. 6150 ms shows as 00:06.
        assertEquals("Song A, Singer A, 00:06 of 01:23, bar 6150, playing", shown());
        panel.getPlayButtonView().performClick();
        panel.getSeekBarView().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
        // Even when paused, the move reaches the player, and idle(0) runs the posted work, so the
        // position becomes 2000 + 2 × 4150 = 10300.
        idle(0);
        assertEquals(2000 + 2 * step, panel.player.getCurrentPosition());
        assertEquals("Song A, Singer A, 00:10 of 01:23, bar 10300, paused", shown());
    }

    @Test
    public void aSongThePlayerCannotOpenShowsItsNamesWithZeroTimes() {
        // Song B has length 0, so the player cannot open its file.
        start(83000, 0);
        panel.getPlayButtonView().performClick();
        idle(2000);
        panel.getNextButtonView().performClick();
        panel.getPlayButtonView().performClick();
        // An unopenable song shows its names with zero times and no playing or paused part, so
        // shown() finds no player.
        assertEquals("Song B, Singer B, 00:00 of 00:00, bar 0", shown());
        panel.getNextButtonView().performClick();
        // Next still works after the failure and plays Song A from the start.
        assertEquals("Song A, Singer A, 00:00 of 01:23, bar 0, playing", shown());
    }
}
