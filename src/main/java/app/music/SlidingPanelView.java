/*
 * All playback state lives in songs, current and player. loadSongs fills songs from the media
 * store, current is the index last passed to play, and player is null whenever nothing is
 * prepared. play always releases the old player before it prepares a new one synchronously, then
 * posts progressTask. That task repeats every PROGRESS_INTERVAL ms only while the song plays. When
 * a song completes, playback moves to the next one and wraps to the first after the last. The
 * child views are added in a fixed order, so later ones draw over earlier ones and the song list
 * lies on top.
 */
package app.music;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The music panel. It plays the songs that the media store lists as music with a MediaPlayer:
 * play toggles play and pause, previous and next move through the songs, the labels show the
 * song, singer and times, and the seek bar follows and seeks. The songs-list button shows the list
 * of songs over the panel; a tap on a song plays it and a tap beside the list hides it.
 * HomeLayoutBuilder sizes and places the views.
 */
public final class SlidingPanelView extends RelativeLayout {
    /**
     * The seek bar and elapsed time refresh every half second, in milliseconds.
     */
    public static final int PROGRESS_INTERVAL = 500;

    public final View musicBaseView;
    public final RelativeLayout songListBackView;
    public final ListView songListView;
    public final RelativeLayout songsListButton;
    public final RelativeLayout playButton;
    public final RelativeLayout previousButton;
    public final RelativeLayout nextButton;
    public final RelativeLayout albumButton;
    public final TextView songStartTime;
    public final TextView songEndTime;
    public final TextView singerName;
    public final TextView songName;
    public final SeekBar seekBar;
    /**
     * Bound to the looper of the thread that builds the panel. progressTask and every view update
     * run there.
     */
    public final Handler handler = new Handler();
    public final List<Song> songs = new ArrayList<>();
    public MediaPlayer player;
    /**
     * -1 means no song has been played yet. togglePlay and move treat that as the start of the
     * list.
     */
    public int current = -1;

    /** One song of the media store. */
    public static final class Song {
        public final long id;
        public final String title;
        public final String artist;

        public Song(long id, String title, String artist) {
            this.id = id;
            this.title = title;
            this.artist = artist;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The chain stops by itself once playback pauses or the player is released. togglePlay
            // and play post it again.
            if (player != null && player.isPlaying()) {
                showPosition(player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public SlidingPanelView(Context context) {
        super(context);
        musicBaseView = new View(context);
        songsListButton = new RelativeLayout(context);
        previousButton = new RelativeLayout(context);
        playButton = new RelativeLayout(context);
        nextButton = new RelativeLayout(context);
        albumButton = new RelativeLayout(context);
        songStartTime = new TextView(context);
        songEndTime = new TextView(context);
        seekBar = new SeekBar(context);
        singerName = new TextView(context);
        songName = new TextView(context);
        songListBackView = new RelativeLayout(context);
        songListView = new ListView(context);
        // songListBackView is added last so it covers the controls while it is visible.
        View[] children = {musicBaseView, songsListButton, previousButton, playButton, nextButton, albumButton,
                songStartTime, songEndTime, seekBar, singerName, songName, songListBackView};
        for (View child : children) {
            addView(child);
        }

        songListBackView.setBackgroundColor(Color.parseColor("#CC000000"));
        songListBackView.setVisibility(GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the list is full width and as tall as its
        // rows, centred on the backdrop.
        RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(-1, -2);
        listLp.addRule(CENTER_IN_PARENT);
        songListBackView.addView(songListView, listLp);
        songListBackView.setOnClickListener(v -> songListBackView.setVisibility(GONE));
        // The adapter is built over the same songs list, so position is a valid index for play.
        // The list stays shown after a pick.
        songListView.setOnItemClickListener((parent, view, position, id) -> play(position));

        songsListButton.setOnClickListener(v -> showSongList());
        playButton.setOnClickListener(v -> togglePlay());
        previousButton.setOnClickListener(v -> move(-1));
        nextButton.setOnClickListener(v -> move(1));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user seek. showPosition's own setProgress calls land here with
                // fromUser false, so they do not seek again.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    showPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public View getMusicBaseView() {
        return musicBaseView;
    }

    public View getMusicSongListBackView() {
        return songListBackView;
    }

    public RelativeLayout getSongsListButtonView() {
        return songsListButton;
    }

    public RelativeLayout getPlayButtonView() {
        return playButton;
    }

    public RelativeLayout getPreviousButtonView() {
        return previousButton;
    }

    public RelativeLayout getNextButtonView() {
        return nextButton;
    }

    public RelativeLayout getAlbumButtonView() {
        return albumButton;
    }

    public TextView getSongStartTimeView() {
        return songStartTime;
    }

    public TextView getSongEndTimeView() {
        return songEndTime;
    }

    public SeekBar getSeekBarView() {
        return seekBar;
    }

    public TextView getSingerNameView() {
        return singerName;
    }

    public TextView getSongNameView() {
        return songName;
    }

    /** Reads the music of the media store, by title, when no song is known yet. */
    public List<Song> loadSongs() {
        // Once any song is found, the store is not queried again and songs added later are missed.
        // An empty result is queried again on the next call.
        if (!songs.isEmpty()) {
            return songs;
        }
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC")) {
            // query can return a null cursor, and then the loop adds nothing. Columns 0 to 2
            // follow the order of the projection.
            while (cursor != null && cursor.moveToNext()) {
                songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (SecurityException e) {
            // Reading audio is not granted yet: no songs.
        }
        return songs;
    }

    public void showSongList() {
        // Each showing builds a new adapter over the cached list.
        songListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, loadSongs()));
        songListBackView.setVisibility(VISIBLE);
    }

    /** Plays the current song, the first at first; pauses it while it plays. */
    public void togglePlay() {
        if (player == null) {
            // With no player, including after a prepare failure, this starts current or the first
            // song.
            play(Math.max(current, 0));
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
            // The old callback is removed before posting, so two progress chains never run at
            // once.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    /** Plays the song delta places on, wrapping round the list; before any song, previous plays the last. */
    public void move(int delta) {
        int count = loadSongs().size();
        if (count > 0) {
            // Java's % keeps the sign of the dividend, so adding count and taking % again keeps
            // the index non-negative. With 5 songs: current -1 and delta -1 gives from 0, then (-1
            // % 5 + 5) % 5 = 4, the last song. Current 4 and delta 1 gives 0.
            int from = current < 0 && delta < 0 ? 0 : current;
            play(((from + delta) % count + count) % count);
        }
    }

    public void play(int index) {
        // An index past the end changes nothing, and any song already playing keeps playing.
        if (index >= loadSongs().size()) {
            return;
        }
        // The old player is released first, so it stops even if the new song fails. On failure,
        // current and the labels already show the new song while player stays null.
        release();
        current = index;
        Song song = songs.get(index);
        songName.setText(song.title);
        singerName.setText(song.artist);
        songEndTime.setText(formatTime(0));
        showPosition(0);
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            // prepare is synchronous and blocks this thread until the song is ready.
            mediaPlayer.prepare();
        } catch (Exception e) {
            // Any failure releases only the new player and leaves nothing playing.
            mediaPlayer.release();
            return;
        }
        player = mediaPlayer;
        // Finishing a song plays the next one and wraps after the last, so playback loops through
        // the list.
        player.setOnCompletionListener(mp -> move(1));
        // The maximum is in milliseconds, so a progress value equals a playback position.
        seekBar.setMax(player.getDuration());
        songEndTime.setText(formatTime(player.getDuration()));
        player.start();
        handler.post(progressTask);
    }

    public void release() {
        // Stopping the callback first ends the progress updates before the player goes away.
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void showPosition(int millis) {
        seekBar.setProgress(millis);
        songStartTime.setText(formatTime(millis));
    }

    /** mm:ss, e.g. 83000 ms gives 01:23. */
    public static String formatTime(int millis) {
        // Integer division drops the leftover milliseconds, and minutes are not capped at 59:
        // 3725000 ms gives 62:05.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
