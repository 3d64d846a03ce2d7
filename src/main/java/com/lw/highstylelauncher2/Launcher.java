/*
 * Builds everything in onCreate: a home page that stacks the chosen pattern under the view from
 * HomeLayoutBuilder, a list page of launchable apps, and a two-page ViewPager inside rootView,
 * over which LauncherUtils.showPage can layer one extra page. System broadcasts arrive at
 * systemReceiver, and onSystemEvent routes them to the widgets held in the static layoutRegistry.
 * Preference changes either re-theme those widgets through applyTheme or swap the pattern view.
 * The static instance and layoutRegistry are set on each onCreate and read by other classes, and
 * onDestroy undoes the receiver, listener and dialog set up here.
 */
package com.lw.highstylelauncher2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.clicks.AcceptTermsClickListener;
import app.clicks.DialogResultHandler;
import app.clicks.MarketLinkClickListener;
import app.clicks.OpenAltUrlClickListener;
import app.clicks.OpenUrlClickListener;
import app.clicks.SetupClickListener;
import app.clicks.SimpleClickListener;
import app.clicks.TermsDialogCallback;
import app.common.AppPrefs;
import app.database.AppDatabase;
import app.fonts.FontLoadCallback;
import app.launcher.ActivityLauncher;
import app.layout.LayoutRegistry;
import app.model.AppInfo;
import app.music.MusicHolder;
import app.music.SlidingPanelView;
import app.panel.HomeLayoutBuilder;
import app.panel.PanelCycleFadeClickListener;
import app.panel.PanelShowAllClickListener;
import app.panel.PanelToggleClickListener;
import app.pattern.ArcIconView;
import app.pattern.BaseCanvasView;
import app.pattern.PatternView;
import app.pattern.RotatedStrokeView;
import app.theme.FontListener;
import common.AnimationState;
import core.DialogCallback;
import listeners.SpinStateListener;
import listeners.StatusListener;
import listeners.WidgetUpdateListener;
import refresh.Refreshable;
import widgets.RefreshableStyleTarget;
import widgets.WidgetStyleListener;

/**
 * The home screen: a pager whose first page is the home view over a pattern and whose second is
 * the list of apps. It feeds system events and preference changes to the home widgets and shows
 * the terms and rate dialogs.
 */
public class Launcher extends Activity implements callback.LayoutCallback, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Theme colour used until the preference is set, six hex digits without a "#".
     */
    public static final String DEFAULT_THEME_COLOR = "00BFFF";
    /** The rate dialog shows from this start on, counted since the terms were accepted. */
    public static final int RATE_DIALOG_STARTS = 3;

    /**
     * Set at the start of each onCreate and never cleared here; LauncherUtils.showPage reaches the
     * activity through it.
     */
    public static Launcher instance;
    /**
     * Created anew in onCreate; onSystemEvent and applyTheme cast its views to the widget
     * interfaces they need.
     */
    public static LayoutRegistry layoutRegistry;

    public String databaseName;
    public int screenWidth;
    public int screenHeight;
    /**
     * A width unit of screenWidth / 54 in integer division, so 1080 px gives 20; dialogs pad by
     * twice it.
     */
    public int unitSize;
    /**
     * The stored layout; null from the database means none is saved yet, and onLayoutSaved reloads
     * it after each save.
     */
    public List<AppInfo> appList;
    public View homeView;
    public ViewPager viewPager;
    public String appPackageName;
    public String linkUrl;
    public String altLinkUrl;

    public HomeLayoutBuilder builder;
    public MusicHolder musicHolder;
    public FrameLayout rootView;
    public FrameLayout homePage;
    /**
     * Always child 0 of homePage so it draws under homeView; replaced when a pattern preference
     * changes.
     */
    public BaseCanvasView patternView;
    /**
     * The page that LauncherUtils.showPage put over the pager, or null; while it is set, back
     * closes it.
     */
    public View pageView;
    public Dialog dialog;

    /**
     * Registered in onCreate with the filter built there and unregistered in onDestroy; every
     * action goes to onSystemEvent on the main thread.
     */
    public final BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSystemEvent(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before anything else so code reached during setup, such as LauncherUtils.showPage,
        // finds this activity.
        instance = this;
        super.onCreate(savedInstanceState);
        databaseName = getString(R.string.database_name);
        appPackageName = getString(R.string.app_package_name);
        linkUrl = getString(R.string.link_url);
        altLinkUrl = getString(R.string.alt_link_url);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        unitSize = screenWidth / 54;
        // From API 33 audio needs READ_MEDIA_AUDIO, and on API 23 to 32 READ_EXTERNAL_STORAGE;
        // below 23 nothing is requested because permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }

        appList = AppDatabase.instance.getAppInfos();
        // Sorted by name and without this package; used both for the first layout and for the apps
        // page.
        List<AppInfo> apps = getLaunchableApps();
        // A first start saves the first ten apps as the layout.
        if (appList == null) {
            // Math.min keeps the sublist in range, so with four apps all four are saved; if the
            // save calls back before builder exists, onLayoutSaved only reloads appList.
            AppDatabase.instance.saveAppLayout(new ArrayList<>(apps.subList(0, Math.min(10, apps.size()))), this, this);
        }

        layoutRegistry = new LayoutRegistry();
        musicHolder = new MusicHolder(new SlidingPanelView(this));
        builder = new HomeLayoutBuilder(this, this, AppPrefs.getInstance());
        builder.musicHolder = musicHolder;
        homeView = builder.buildHomeView();

        // FrameLayout draws children in the order they were added, so the pattern sits behind the
        // home view.
        homePage = new FrameLayout(this);
        patternView = createPattern();
        homePage.addView(patternView);
        homePage.addView(homeView);
        final ListView appsPage = new ListView(this);
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.appName);
        }
        appsPage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Positions match apps because names were filled from it in the same order.
        appsPage.setOnItemClickListener((parent, view, position, id) -> ActivityLauncher.launchApp(apps.get(position), view));

        viewPager = new ViewPager(this);
        // The two pages are built once: instantiateItem adds the ready view and returns it as its
        // key, isViewFromObject compares by identity, and destroyItem only detaches the view, so
        // the page is kept for reuse.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = position == 0 ? homePage : appsPage;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        rootView = new FrameLayout(this);
        // The pager sits inside rootView so pages from LauncherUtils.showPage can be stacked above
        // it.
        rootView.addView(viewPager);
        setContentView(rootView);

        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK is only delivered to receivers registered at run time, so these actions
        // are listened for in code.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // From API 33 the receiver is registered as not exported; the system broadcasts listed
        // still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(systemReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(systemReceiver, filter);
        }
        // Paired with the unregister in onDestroy.
        AppPrefs.getInstance().prefs.registerOnSharedPreferenceChangeListener(this);

        showStartDialog();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(systemReceiver);
        AppPrefs.getInstance().prefs.unregisterOnSharedPreferenceChangeListener(this);
        // Closes the dialog through ActivityLauncher, the same call that showDialog makes before
        // it shows a new one.
        ActivityLauncher.dismissDialog();
        musicHolder.panel.release();
        super.onDestroy();
    }

    /** Every launchable app but this one, by name. */
    public List<AppInfo> getLaunchableApps() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                // The first argument is the count of apps kept so far, so ids follow the package
                // manager's order, not the sorted order.
                apps.add(new AppInfo(apps.size(), info.loadLabel(getPackageManager()).toString(), info.activityInfo.packageName, info.activityInfo.name, "ICON", null, null));
            }
        }
        // Case is ignored, and Collections.sort is stable, so equal names keep their query order.
        Collections.sort(apps, (a, b) -> a.appName.compareToIgnoreCase(b.appName));
        return apps;
    }

    /** Reads the saved layout back and, once the home view exists, places its icons again. */
    @Override
    public void onLayoutSaved(List<AppInfo> apps) {
        // The apps argument is not used; the list is read back from AppDatabase.
        appList = AppDatabase.instance.getAppInfos();
        // A callback that arrives before builder or its icon container exists only refreshes
        // appList.
        if (builder != null && builder.iconContainer != null) {
            builder.iconContainer.removeAllViews();
            builder.addAppIcons();
        }
    }

    /** The theme colour: six hex digits. */
    public String getThemeColor() {
        return AppPrefs.getInstance().getString(R.string.pref_key__theme_color, DEFAULT_THEME_COLOR);
    }

    public Typeface getTypeface() {
        return Typeface.create(AppPrefs.getInstance().getString(R.string.pref_key__font, "sans-serif"), Typeface.NORMAL);
    }

    /** Extra size of labels, in sp. */
    public int getLabelSize() {
        return AppPrefs.getInstance().getInt(R.string.pref_key__label_size, 0);
    }

    /** The pattern that the preferences pick, in their colour and brightness. */
    public BaseCanvasView createPattern() {
        AppPrefs prefs = AppPrefs.getInstance();
        int colorIndex = prefs.getInt(R.string.pref_key__pattern_color_index, 0);
        BaseCanvasView pattern;
        // Patterns 1 and 2 pick their views; 0, a missing value or any other number gives
        // PatternView.
        switch (prefs.getInt(R.string.pref_key__pattern, 0)) {
            case 1:
                pattern = new RotatedStrokeView(this, screenWidth, screenHeight, colorIndex, getThemeColor());
                break;
            case 2:
                pattern = new ArcIconView(this, screenWidth, screenHeight, colorIndex, getThemeColor());
                break;
            default:
                pattern = new PatternView(this, screenWidth, screenHeight, colorIndex, getThemeColor(), false);
        }
        // -1 marks no stored brightness and leaves the pattern's own; 0 and up are applied, so a
        // stored 40 calls setBrightness(40).
        int brightness = prefs.getInt(R.string.pref_key__pattern_brightness, -1);
        if (brightness >= 0) {
            pattern.setBrightness(brightness);
        }
        return pattern;
    }

    /**
     * Gesture actions: 1 the app list page, 2 the home page, 3 the status panel, 4 the battery
     * tile panel, 5 the music panel.
     */
    public void handleGesture(int action) {
        switch (action) {
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(0);
                break;
            case 3:
                // Each gesture builds a new panel listener and clicks it with homeView as the
                // source view.
                new PanelToggleClickListener(builder).onClick(homeView);
                break;
            case 4:
                new PanelCycleFadeClickListener(builder, null).onClick(homeView);
                break;
            case 5:
                new PanelShowAllClickListener(builder).onClick(homeView);
                break;
            default:
        }
    }

    /** Closes the page that is open over the Launcher, if any. */
    public void prepareForPage() {
        if (pageView != null) {
            rootView.removeView(pageView);
            // Cleared so the next back press falls through to the pager.
            pageView = null;
        }
    }

    /** Scales the view from one size to another, animated or at once. */
    public static void animateScale(View view, float from, float to, boolean animate) {
        // The start size is set even when animating, so the animation always begins at the from
        // size.
        view.setScaleX(from);
        view.setScaleY(from);
        if (animate) {
            view.animate().scaleX(to).scaleY(to).setDuration(250).start();
        } else {
            // Without animation the final size is set straight away, so the from size is never
            // drawn.
            view.setScaleX(to);
            view.setScaleY(to);
        }
    }

    /** Undoes a shrink of the home view, else closes an open page, else goes to the home page. */
    @Override
    public void onBackPressed() {
        // The checks run in this order and only the first that applies acts; super is never
        // called, so back never leaves the launcher.
        if (AnimationState.scaledDown) {
            animateScale(homeView, 0.8f, 1.0f, true);
            AnimationState.scaledDown = false;
        } else if (pageView != null) {
            prepareForPage();
        } else if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }

    public void onSystemEvent(Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are ignored.
        if (action == null) {
            return;
        }
        switch (action) {
            // All three time changes tick the clock.
            case Intent.ACTION_TIME_TICK:
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
                ((WidgetStyleListener) layoutRegistry.clockView).onTick();
                break;
            case Intent.ACTION_DATE_CHANGED:
                ((Refreshable) layoutRegistry.calendarView).refreshDate();
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                ((RefreshableStyleTarget) layoutRegistry.batteryView).refresh();
                // A battery change also refreshes every themed view that is a
                // RefreshableStyleTarget.
                for (FontListener view : layoutRegistry.themedViews) {
                    if (view instanceof RefreshableStyleTarget) {
                        ((RefreshableStyleTarget) view).refresh();
                    }
                }
                break;
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                ((StatusListener) layoutRegistry.statusView).setWifiState(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED);
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                ((StatusListener) layoutRegistry.statusView).setBluetoothState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON);
                break;
            case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                ((StatusListener) layoutRegistry.statusView).setFlightModeState(intent.getBooleanExtra("state", false));
                break;
            default:
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // SharedPreferences passes a null key when the whole file is cleared on newer platforms;
        // that case is ignored.
        if (key == null) {
            return;
        }
        // Rotation is listed here because applyTheme also sets the spinning views.
        if (key.equals(getString(R.string.pref_key__theme_color)) || key.equals(getString(R.string.pref_key__font))
                || key.equals(getString(R.string.pref_key__is_rotation_enabled))) {
            applyTheme();
        } else if (key.startsWith("pref_key__weather")) {
            for (View view : layoutRegistry.settingsViews) {
                // Views that are neither listener type are skipped.
                if (view instanceof WidgetUpdateListener) {
                    ((WidgetUpdateListener) view).onDataChanged();
                } else if (view instanceof FontLoadCallback) {
                    // The temperature tile reads the weather again when a font load starts.
                    ((FontLoadCallback) view).onFontStart();
                }
            }
        } else if (key.startsWith("pref_key__pattern")) {
            // The old pattern is released before it is dropped, and the new one goes in at index 0
            // so it stays under homeView.
            patternView.releaseResources();
            homePage.removeView(patternView);
            patternView = createPattern();
            homePage.addView(patternView, 0);
        }
    }

    /** Gives every themed view the colour and typeface, and starts or stops the spinning views. */
    public void applyTheme() {
        String color = getThemeColor();
        Typeface typeface = getTypeface();
        for (FontListener view : layoutRegistry.themedViews) {
            view.setColor(color);
            view.setTypeface(typeface);
        }
        boolean spinning = AppPrefs.getInstance().isRotationEnabled();
        for (SpinStateListener view : layoutRegistry.animatedViews) {
            view.setSpinning(spinning);
        }
        // Settings views get the same change by interface: WidgetUpdateListener hears both colour
        // and typeface, FontLoadCallback only the typeface.
        for (View view : layoutRegistry.settingsViews) {
            if (view instanceof WidgetUpdateListener) {
                ((WidgetUpdateListener) view).onColorChanged(color);
                ((WidgetUpdateListener) view).onTypefaceChanged(typeface);
            } else if (view instanceof FontLoadCallback) {
                ((FontLoadCallback) view).onFontLoaded(typeface);
            }
        }
        ((WidgetStyleListener) layoutRegistry.clockView).onColorChanged(color);
        ((WidgetStyleListener) layoutRegistry.clockView).onTypefaceChanged(typeface);
        ((StatusListener) layoutRegistry.statusView).setThemeKey(color);
        ((StatusListener) layoutRegistry.statusView).setTypeface(typeface);
        ((RefreshableStyleTarget) layoutRegistry.batteryView).setColor(color);
        ((RefreshableStyleTarget) layoutRegistry.batteryView).setTypeface(typeface);
    }

    /** Shows the dialog in the Launcher's one dialog slot, closing the one before. */
    public void showDialog(Dialog newDialog) {
        // One dialog at a time: the earlier one is closed before the field is replaced.
        ActivityLauncher.dismissDialog();
        dialog = newDialog;
        dialog.show();
    }

    /**
     * The terms dialog until the terms are accepted; after that, each start is counted and the
     * rate dialog shows from RATE_DIALOG_STARTS starts on, until the user rates.
     */
    public void showStartDialog() {
        AppPrefs prefs = AppPrefs.getInstance();
        // True by default, so a first start shows the terms; returning here means starts are not
        // counted until the terms are accepted.
        if (prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true)) {
            showDialog(createDialog(R.string.terms_message, new TermsDialogCallback(),
                    new int[]{R.string.terms_link, R.string.privacy_link, R.string.accept},
                    new View.OnClickListener[]{new OpenUrlClickListener(this), new OpenAltUrlClickListener(this), new AcceptTermsClickListener()}));
            return;
        }
        // Counts this start: a stored 1 gives 2 and no dialog, while a stored 2 gives 3 and the
        // dialog shows.
        int starts = prefs.getInt(R.string.pref_key__rate_dialog_starts, 0) + 1;
        int state = prefs.getInt(R.string.pref_key__rate_dialog_state, 0);
        // The new count and the state go to ActivityLauncher.updateState before the choice below
        // is made.
        ActivityLauncher.updateState(starts, state);
        // A stored state of 3 stops the rate dialog at any count.
        if (state != 3 && starts >= RATE_DIALOG_STARTS) {
            DialogResultHandler handler = new DialogResultHandler();
            showDialog(createDialog(R.string.rate_message, handler,
                    new int[]{R.string.rate, R.string.later, R.string.close},
                    new View.OnClickListener[]{new MarketLinkClickListener(handler), new SetupClickListener(), new SimpleClickListener()}));
        }
    }

    /**
     * A dialog without a title: a message and a row of buttons. A back key held past the
     * long-press time goes to handleBackExit, a plain one to handleBackKeep.
     */
    public Dialog createDialog(int message, final DialogCallback back, int[] labels, View.OnClickListener[] listeners) {
        Dialog newDialog = new Dialog(this);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        // Padding is twice unitSize, for example 40 px on a 1080 px wide screen.
        int pad = unitSize * 2;
        box.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(this);
        text.setText(message);
        box.addView(text);
        // Labels and listeners pair by index, so listeners needs at least as many entries as
        // labels.
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(this);
            button.setText(labels[i]);
            button.setOnClickListener(listeners[i]);
            box.addView(button);
        }
        newDialog.setContentView(box);
        // Touches outside do not close the dialog, so only the buttons or the back key handling
        // below do.
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.setOnKeyListener((d, keyCode, event) -> {
            // Only the release of back is handled here; other keys and the press itself return
            // false and take the dialog's default handling.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            // Held time is release time minus press time: with a 500 ms timeout, a 700 ms press
            // exits and a 200 ms press keeps.
            if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                return back.handleBackExit();
            }
            return back.handleBackKeep();
        });
        return newDialog;
    }
}
