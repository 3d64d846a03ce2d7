/*
 * Builds the launcher home screen as one full-screen RelativeLayout and returns it from
 * buildHomeView. The layers go in a fixed order: the app icon container, a settings circle, a
 * search box, the clock panel, a battery and calendar frame, hidden overlay panels with their
 * trigger circles, and the music panel. Icons are filled in last by addAppIcons. Every size and
 * offset is a fraction of Launcher.instance.screenWidth, screenHeight or unitSize, so the layout
 * scales with the screen. Many views go to Launcher.layoutRegistry, through registerThemedView or
 * registerAnimatedView or by assigning one of its fields. musicHolder must be set before
 * buildHomeView runs, because initMusicPanel and layoutSongLabels read musicHolder.panel.
 */
package app.panel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.battery.ArcSpinnerView;
import app.battery.BatteryFrameView;
import app.battery.BatteryPercentView;
import app.battery.BatteryView;
import app.battery.CalendarView;
import app.battery.CircleView;
import app.battery.ClockView;
import app.battery.ClockWidget;
import app.battery.ColorBoxView;
import app.battery.RingSpinnerView;
import app.battery.StatusToggleView;
import app.battery.TemperatureWidget;
import app.battery.WeatherView;
import app.util.ColorUtils;
import app.database.AppDatabase;
import app.launcher.ActivityLauncher;
import app.layout.BaseLayoutBuilder;
import app.layout.LayoutCallback;
import app.layout.LayoutRegistry;
import app.layout.ThemeConfig;
import app.model.AppInfo;
import app.music.MusicHolder;
import app.music.SlidingPanelView;
import app.util.MathUtils;
import app.widgets.FolderIconView;
import app.battery.NavIconView;

/**
 * Holds the built views in public fields, so click listeners that receive this builder can reach
 * the overlay layers and animations after buildHomeView returns.
 */
public final class HomeLayoutBuilder extends BaseLayoutBuilder {

    public final Context context;
    public final Activity activity;
    public final LayoutCallback prefs;

    /**
     * This class never assigns it, so the caller must set it before buildHomeView; otherwise
     * initMusicPanel throws a NullPointerException on musicHolder.panel.
     */
    public MusicHolder musicHolder;
    /**
     * Assigned first in buildHomeView. Every init method and createSearchContainer's caller adds
     * to it, so none of them can run before it exists.
     */
    public RelativeLayout rootLayout;
    /**
     * addAppIcons adds every icon here, so it stays null, and addAppIcons fails, until
     * buildHomeView has created it.
     */
    public RelativeLayout iconContainer;
    /**
     * Full-screen layer that holds batteryTileView. It starts INVISIBLE, not GONE.
     */
    public RelativeLayout tileLayout;
    /**
     * Full-screen weather layer. It starts GONE, and a tap on its empty area goes to
     * PanelHideClickListener.
     */
    public RelativeLayout weatherLayout;
    /**
     * Full-screen layer that holds the large colour box. It starts INVISIBLE.
     */
    public RelativeLayout colorBoxLayout;
    /**
     * Full-screen layer that holds the status toggle. It starts GONE.
     */
    public RelativeLayout statusLayout;
    /**
     * The four slides are built anew on each buildHomeView. Each moves its view horizontally by
     * one of its own widths over 250 ms and plays once.
     */
    public TranslateAnimation slideInFromRight;
    public TranslateAnimation slideOutToRight;
    public TranslateAnimation slideOutToLeft;
    public TranslateAnimation slideInFromLeft;
    /**
     * Battery view on tileLayout. It also ends up as Launcher.layoutRegistry.batteryView once
     * initTilePanel returns.
     */
    public BatteryView batteryTileView;

    /**
     * Stores its arguments, then writes theme defaults through prefs: the app name, the icon
     * filter key, and white as the colour for both the white and the line icon styles.
     */
    public HomeLayoutBuilder(Context context, Activity activity, LayoutCallback prefs) {
        this.context = context;
        this.activity = activity;
        this.prefs = prefs;

        String str = AppDatabase.databaseName;
        prefs.setStringPref(R.string.pref_key__app_name, context.getString(R.string.app_name));
        prefs.setIconFilter("white_appfilter");
        prefs.setBooleanPref(R.string.pref_key__is_color_set_on_white_icon, true);
        prefs.setColorPref(R.string.pref_key__white_icon_color, "ffffff");
        prefs.setBooleanPref(R.string.pref_key__is_color_set_on_line_icon, true);
        prefs.setColorPref(R.string.pref_key__line_icon_color, "ffffff");
    }

    /**
     * Places ten app slots. Apps 4 to 9 go on a circle about the screen centre, and apps 0 to 3 go
     * in a five-slot dock whose middle slot holds the more-apps button. Each app slot has a fixed
     * index into launcher.appList, so a missing app leaves a gap and never shifts later apps. Must
     * run after buildHomeView has created iconContainer.
     */
    public final void addAppIcons() {
        Launcher launcher = Launcher.instance;
        List<AppInfo> apps = launcher.appList;
        int screenW = launcher.screenWidth;
        int screenH = launcher.screenHeight;
        
        // Ring icons are square, one sixth of the width. For example, a 1080 px wide screen gives
        // 180 px cells on a circle of radius 360 centred at (540, screenHeight / 2).
        int cellW = screenW / 6, cellH = cellW;
        int midX = screenW / 2, midY = screenH / 2;
        int circleRadius = screenW / 3;
        double angleRad = 0.0;
        // The ring starts at index 4 because indexes 0 to 3 are taken by the dock below.
        int appIndex = 4;

        // Six icons placed on a circle around the screen centre, one every 30 degrees
        for (int i = 0; i < 12; i++) {
            // The angle is i * 30 degrees, so the icons sit at 60, 90, 120, 240, 270 and 300
            // degrees, and the six angles in between stay empty. appIndex goes up only inside this
            // branch, so it runs from 4 to 9.
            if (i == 2 || i == 3 || i == 4 || i == 8 || i == 9 || i == 10) {
                // ColorUtils.pointX and pointY give the point on the circle. Subtracting half a
                // cell on the next line centres the icon on that point instead of putting its
                // corner there.
                int ix = (int) ColorUtils.pointX(angleRad, circleRadius, midX);
                int iy = (int) ColorUtils.pointY(angleRad, circleRadius, midY);
                // A null rules array places these icons from the container's top-left corner,
                // unlike the dock icons, which are aligned to the bottom.
                ThemeConfig conf = createIconConfig(cellW, cellH, ix - cellW / 2, iy - cellH / 2, null);
                // If the list has no app at this index, no view is added, but appIndex still
                // advances so later slots keep their place.
                if (ActivityLauncher.hasApp(apps, appIndex)) iconContainer.addView(ActivityLauncher.createAppView(apps, appIndex, conf));
                appIndex++;
            }
            angleRad += 30 * Math.PI / 180;
        }

        // Bottom dock row
        int sw = Launcher.instance.screenWidth, gap = sw * 5 / 100, iconW = (sw - gap * 6) / (4 + 1), iconH = iconW * 100 / 100;
        // All setX and setY calls in this class are made on views that have not been laid out yet,
        // so their top and left are still 0 and the value acts as an offset from where the layout
        // rules place the view. Here dockY = -2 units lifts the dock icons above the bottom edge set
        // by ALIGN_PARENT_BOTTOM.
        int unit = Launcher.instance.unitSize, dockY = -unit * 2;
        // Dock slot k (0 to 4) starts at x = gap * (k + 1) + iconW * k. At width 1080, gap is 54
        // and iconW is (1080 - 324) / 5 = 151, giving x = 54, 259, 464, 669 and 874. The last slot
        // ends at 1025, which leaves roughly one gap at the right.
        int[] rules = new int[] { RelativeLayout.ALIGN_PARENT_BOTTOM };

        // App 0
        ThemeConfig tc0 = createIconConfig(iconW, iconH, gap, dockY, rules);
        // Leftmost dock slot, app 0. Each slot then gets a themed frame from createIconView
        // whether or not the app exists. The frame is added after the app view, so it is drawn
        // above it.
        if (ActivityLauncher.hasApp(apps, 0)) iconContainer.addView(ActivityLauncher.createAppView(apps, 0, tc0));
        iconContainer.addView(createIconView(context, iconW, gap));

        // App 1
        int ix1 = gap * 2 + iconW;
        ThemeConfig tc1 = createIconConfig(iconW, iconH, ix1, dockY, rules);
        // Second slot, x = 2 gaps + 1 icon width, for app 1.
        if (ActivityLauncher.hasApp(apps, 1)) iconContainer.addView(ActivityLauncher.createAppView(apps, 1, tc1));
        iconContainer.addView(createIconView(context, iconW, ix1));

        // More Apps Icon
        ImageView moreIcon = new ImageView(context);
        // The rule on the next lines is added to lp2 after setLayoutParams. It still applies
        // because the view keeps this same params object and reads its rules at layout time.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(iconW, iconW);
        moreIcon.setLayoutParams(lp2);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Middle dock slot, 3 gaps + 2 icon widths, kept for the more-apps button, so apps 2 and 3
        // move to the fourth and fifth slots.
        int ix2 = gap * 3 + iconW * 2;
        moreIcon.setX(ix2);
        moreIcon.setY(dockY);
        moreIcon.setImageResource(R.drawable.moreapps_circle);
        // A colour of 0 is fully transparent, so only the drawable shows. The same call is used on
        // most views in this class.
        moreIcon.setBackgroundColor(0);
        iconContainer.addView(moreIcon);
        // PagerFirstClickListener receives this builder, so it can use the fields set up by
        // buildHomeView.
        moreIcon.setOnClickListener(new PagerFirstClickListener(this));
        iconContainer.addView(createIconView(context, iconW, ix2));

        // App 2
        int ix3 = gap * 4 + iconW * 3;
        // Fourth slot, 4 gaps + 3 icon widths, for app 2.
        ThemeConfig tc3 = createIconConfig(iconW, iconH, ix3, dockY, rules);
        if (ActivityLauncher.hasApp(apps, 2)) iconContainer.addView(ActivityLauncher.createAppView(apps, 2, tc3));
        iconContainer.addView(createIconView(context, iconW, ix3));

        // App 3
        int ix4 = gap * 5 + iconW * 4;
        // Fifth and last slot, 5 gaps + 4 icon widths, for app 3.
        ThemeConfig tc4 = createIconConfig(iconW, iconH, ix4, dockY, rules);
        if (ActivityLauncher.hasApp(apps, 3)) iconContainer.addView(ActivityLauncher.createAppView(apps, 3, tc4));
        iconContainer.addView(createIconView(context, iconW, ix4));
    }

    /**
     * Makes a square themed FolderIconView of side w, aligned to the parent's bottom and shifted x
     * pixels right. It has no setY, so it sits on the bottom edge while the dock icons at the same
     * x are lifted by dockY. The view goes to registerThemedView before it is returned to the
     * caller, which adds it.
     */
    public final RelativeLayout createIconView(Context context, int w, int x) {
        FolderIconView fontView = new FolderIconView(context, w, w, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, w);
        fontView.setLayoutParams(lp);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fontView.setX(x);
        fontView.setBackgroundColor(0);
        // Throws a NullPointerException straight away if no Launcher instance exists. The registry
        // itself is read through the static Launcher.layoutRegistry.
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(fontView);
        return fontView;
    }

    /**
     * Creates the whole home tree and returns the root. Children are added in drawing order, so
     * iconContainer, added first, lies under every later layer, and later siblings receive touches
     * first. Because every call rebuilds the views and reassigns the fields, the registry ends up
     * holding the views from the latest build.
     */
    public final RelativeLayout buildHomeView() {
        this.rootLayout = new RelativeLayout(context);
        // Width is the screen width, and -1 is MATCH_PARENT, so the height follows the parent.
        RelativeLayout.LayoutParams mainLp = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -1);
        rootLayout.setLayoutParams(mainLp);

        int width = Launcher.instance.screenWidth, height = Launcher.instance.screenHeight, unit = Launcher.instance.unitSize;
        String themeColor = Launcher.instance.getThemeColor();

        // RELATIVE_TO_SELF 1f to 0f starts the view one full own-width to the right and ends it in
        // place. The other three animations use the same form with the signs and end points
        // swapped.
        slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideInFromRight.setDuration(250); slideInFromRight.setRepeatCount(0); slideInFromRight.setRepeatMode(0);
        slideOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideOutToRight.setDuration(250); slideOutToRight.setRepeatCount(0); slideOutToRight.setRepeatMode(0);
        slideOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideOutToLeft.setDuration(250); slideOutToLeft.setRepeatCount(0); slideOutToLeft.setRepeatMode(0);
        slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideInFromLeft.setDuration(250); slideInFromLeft.setRepeatCount(0); slideInFromLeft.setRepeatMode(0);

        // 1. APP ICON CONTAINER
        this.iconContainer = new RelativeLayout(context);
        // Sized to the full screen, so the ring and dock coordinates in addAppIcons can be
        // measured against screenWidth and screenHeight.
        RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams(width, height);
        this.iconContainer.setLayoutParams(lpContainer);
        this.iconContainer.setBackgroundColor(0);
        this.rootLayout.addView(this.iconContainer);

        // 2. STATUS BAR CIRCLE
        int circleW = width / 8;
        // The last argument, unit / 6, is passed into CircleView; it is the same value the search
        // box passes to ColorBoxView.
        CircleView circleTile = new CircleView(context, circleW, circleW, themeColor, ColorUtils.join("00", themeColor), unit / 6);
        RelativeLayout.LayoutParams tileLp = new RelativeLayout.LayoutParams(circleW, circleW);
        circleTile.setLayoutParams(tileLp);
        // A negative offset lifts the circle partly above the top edge. At a height of 1920 it
        // moves up 51 px, while the circle is 135 px wide at a width of 1080.
        circleTile.setY(-height / 37);
        tileLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.rootLayout.addView(circleTile);
        circleTile.setBackgroundColor(0);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(circleTile);

        ImageView settings = new ImageView(context);
        RelativeLayout.LayoutParams settingsLp = new RelativeLayout.LayoutParams(circleW / 2, circleW / 2);
        settings.setLayoutParams(settingsLp);
        settingsLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The icon is centred in the circle and then pushed down by circleW / 9 + unit / 2, about
        // 15 + 10 = 25 px at a width of 1080 and a unit of 20, which keeps it in the part of the
        // circle still on screen.
        settings.setY((circleW / 9) + unit / 2);
        settings.setImageResource(R.drawable.settings);
        settings.setBackgroundColor(0);
        circleTile.addView(settings);
        settings.setOnClickListener(new DefaultClickListener());

        // 3. SEARCH CONTAINER
        this.rootLayout.addView(createSearchContainer(context, width, height, unit));

        // 4. TIME AND INDICATOR PANELS
        initTimePanel(context, width, height, unit);

        // 5. BATTERY WIDGET
        this.rootLayout.addView(createBatteryWidget(context, width, height, unit));

        // 6. PANELS
        initStatusPanel(context, width, height, unit);
        // The weather and tile panels both append to registry.settingsViews, and each creates the
        // list when it is null, so their order does not matter for that list.
        initWeatherPanel(context, width, height, unit);
        initTilePanel(context, width, height, unit);
        initMusicPanelIcon(context, width, height, unit);
        initColorBoxPanel(context, width, height, unit);

        // 7. MUSIC PLAYER
        initMusicPanel(context, width, height, unit);

        // Icons are filled in last. They still appear under the other layers because iconContainer
        // was the first child added.
        addAppIcons();
        return this.rootLayout;
    }

    /**
     * Builds the search box: a themed ColorBoxView half the screen wide and height / 18 tall,
     * holding a search icon, a pulsing label and a logo. A tap anywhere on it goes to
     * GoogleSearchClickListener.
     */
    private ColorBoxView createSearchContainer(Context context, int width, int height, int unit) {
        int w = width / 2, h = height / 18, pad = w / 40;
        String themeColor = Launcher.instance.getThemeColor();
        ColorBoxView container = new ColorBoxView(context, themeColor, unit / 6);
        container.setLayoutParams(new LinearLayout.LayoutParams(w, h, 3.0f));
        // w - w / 2 is a quarter of the screen width, which centres a half-width box. At 1080 px
        // the box spans x = 270 to 810.
        container.setX(w - w / 2);
        container.setY(height / 15);
        container.setBackgroundColor(0);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(container);
        container.setOnClickListener(new GoogleSearchClickListener());

        ImageView imageView = new ImageView(context);
        // Each icon gets one sixth of the box width. The label on the next lines takes the width
        // left after two such icons.
        int w6 = w / 6;
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(w6, h);
        imageLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageLp);
        imageView.setImageResource(R.drawable.search);
        imageView.setBackgroundColor(0);
        // The same padding, 1/40 of the box width, is used on every child so the icons and the
        // text line up.
        imageView.setPadding(pad, pad, pad, pad);
        container.addView(imageView);
        
        android.view.animation.Animation anim = new AlphaAnimation(0.2f, 0.8f);
        // The alpha goes from 0.2 to 0.8 over one second. Repeat mode 2 is REVERSE and a repeat
        // count of -1 is INFINITE, so the text keeps fading in and out until its animation is
        // cleared.
        anim.setDuration(1000); anim.setStartOffset(20L); anim.setRepeatMode(2); anim.setRepeatCount(-1);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(w - w6 * 2, h));
        textView.setText(R.string.search);
        textView.setPadding(pad, pad, pad, pad);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(-1); textView.setMaxLines(1);
        
        ActivityLauncher.styleText(textView, 10, Launcher.instance.getLabelSize(), "ffffff", Launcher.instance.getTypeface(), 0);
        
        container.addView(textView);
        // Started after addView, so the animation runs on a view that is already in the box.
        textView.startAnimation(anim);

        ImageView gLogo = new ImageView(context);
        new RelativeLayout.LayoutParams(w6, h).addRule(RelativeLayout.CENTER_VERTICAL);
        // Uses imageLp, which has the CENTER_IN_PARENT rule, so this icon is placed like the
        // search icon above it.
        gLogo.setLayoutParams(imageLp);
        gLogo.setImageResource(R.drawable.com_google_android_googlequicksearchbox);
        gLogo.setBackgroundColor(0); gLogo.setPadding(pad, pad, pad, pad);
        container.addView(gLogo);
        return container;
    }

    /**
     * Adds the centre clock: a square panel holding a ring and an analogue clock, plus a
     * navigation indicator and a digital clock below it. The panel side is 20% of the height plus
     * a sixth of that. At a height of 1920 this gives s = 384, containerS = 448, a ring centre at
     * (224, 224) and a 358 px clock.
     */
    private void initTimePanel(Context context, int width, int height, int unit) {
        int s = (height * 20 / 100), containerS = s / 6 + s;
        String themeColor = Launcher.instance.getThemeColor();

        RelativeLayout panel = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(containerS, containerS);
        panel.setLayoutParams(lp);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // containerS / 2 is integer division, done before the conversion to float, so an odd side
        // loses the half pixel.
        float center = containerS / 2;
        // prefs.isRotationEnabled() is read once here, so a later change to that setting does not
        // reach this ring until the layout is built again.
        RingSpinnerView ring = new RingSpinnerView(context, containerS, containerS, themeColor, this.prefs.isRotationEnabled(), center, center);
        RelativeLayout.LayoutParams ringLp = new RelativeLayout.LayoutParams(containerS, containerS);
        ring.setLayoutParams(ringLp);
        ringLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ring.setBackgroundColor(0);
        panel.addView(ring);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(ring);

        Objects.requireNonNull(Launcher.instance);
        // The ring goes to both registerThemedView and registerAnimatedView. The arc spinners in
        // initTilePanel do the same.
        Launcher.layoutRegistry.registerAnimatedView(ring);

        int s45 = containerS * 4 / 5;
        ClockView clock = new ClockView(context, s45, s45, themeColor);
        RelativeLayout.LayoutParams clockLp = new RelativeLayout.LayoutParams(s45, s45);
        clock.setLayoutParams(clockLp);
        clockLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        clock.setBackgroundColor(0);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(clock);
        panel.addView(clock);
        this.rootLayout.addView(panel);

        // The indicator is 27% of the height wide and half that tall, 518 by 259 at 1920. It is
        // centred on the screen, then shifted right by one unit and down by 30% of the height.
        int indW = height * 27 / 100, indH = indW / 2;
        NavIconView indicator = new NavIconView(context, indW, indH, themeColor);
        RelativeLayout.LayoutParams indLp = new RelativeLayout.LayoutParams(indW, indH);
        indicator.setLayoutParams(indLp);
        indLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        indicator.setX(unit);
        indicator.setY(height * 30 / 100);
        indicator.setBackgroundColor(0);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(indicator);
        this.rootLayout.addView(indicator);

        // A quarter of the width by 1/18 of the height, centred horizontally at y = height / 2 +
        // height / 8, which is 1200 px at a height of 1920.
        ClockWidget digitalClock = new ClockWidget(context, width / 4, height / 18, Launcher.instance.getThemeColor(), Launcher.instance.getTypeface());
        RelativeLayout.LayoutParams dLp = new RelativeLayout.LayoutParams(width / 4, height / 18);
        digitalClock.setLayoutParams(dLp);
        digitalClock.setBackgroundColor(0);
        dLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        digitalClock.setY((height / 2) + height / 8);
        Objects.requireNonNull(Launcher.instance);
        // The registry keeps one clockView. Each build replaces it with the newest digital clock.
        Launcher.layoutRegistry.clockView = digitalClock;
        this.rootLayout.addView(digitalClock);
    }

    /**
     * Builds the battery frame that holds a calendar and returns it without adding it. The frame
     * is 25% of the height wide. Its height is three quarters of that plus a tenth of it plus one
     * unit: at 1920 and a unit of 20, that is 480 wide and 360 + 48 + 20 = 428 tall.
     */
    private RelativeLayout createBatteryWidget(Context context, int width, int height, int unit) {
        int s = (height * 25 / 100), tK = (s * 3) / 4, hk = (s / 10) + tK + Launcher.instance.unitSize;
        String themeColor = Launcher.instance.getThemeColor();

        BatteryFrameView frame = new BatteryFrameView(context, s, hk, themeColor);
        RelativeLayout.LayoutParams fLp = new RelativeLayout.LayoutParams(s, hk);
        frame.setLayoutParams(fLp);
        fLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centred horizontally and placed height / 7 down, 274 px at 1920.
        frame.setY(height / 7);
        frame.setBackgroundColor(0);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(frame);
        
        // The calendar gets five sixths of the frame in each direction, 400 by 357 in the example,
        // and is then centred.
        CalendarView calView = new CalendarView(context, s - s / 6, hk - hk / 6, themeColor, Launcher.instance.getTypeface());
        RelativeLayout.LayoutParams calLp = new RelativeLayout.LayoutParams(s - s / 6, hk - hk / 6);
        calView.setLayoutParams(calLp);
        calLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Moved up by 1/17 of the frame height, 25 px in the example, so it sits a little above
        // the frame's centre.
        calView.setY(-hk / 17);
        calView.setBackgroundColor(0);
        frame.addView(calView);
        Objects.requireNonNull(Launcher.instance);
        // The registry keeps one calendarView, which each build overwrites.
        Launcher.layoutRegistry.calendarView = calView;
        return frame;
    }

    /**
     * Adds the hidden status layer with its toggle view, and a half-hidden circle on the left edge
     * whose PanelToggleClickListener receives this builder.
     */
    private void initStatusPanel(Context context, int width, int height, int unit) {
        int itemW = width / 3, itemH = height / 6;
        String themeColor = Launcher.instance.getThemeColor();
        statusLayout = new RelativeLayout(context);
        statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // GONE: the layer takes no space and gets no touches until it is shown.
        statusLayout.setVisibility(View.GONE);
        StatusToggleView toggle = new StatusToggleView(context, itemW, itemH, Launcher.instance.getTypeface(), themeColor);
        toggle.setLayoutParams(new RelativeLayout.LayoutParams(itemW, itemH));
        toggle.setX(width / 10);
        // Two toggle heights plus 1/70 of the screen above the bottom. At 1920 that is 1920 - 640
        // - 27 = 1253.
        toggle.setY(height - itemH * 2 - height / 70);
        toggle.setBackgroundColor(0);
        // Index 0 puts the toggle first among statusLayout's children, below anything added to
        // that layer later.
        statusLayout.addView(toggle, 0);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.statusView = toggle;
        this.rootLayout.addView(statusLayout);
        
        int circleW = width / 8;
        CircleView expand = new CircleView(context, circleW, circleW, Launcher.instance.getThemeColor(),
                "00" + Launcher.instance.getThemeColor(), Launcher.instance.unitSize / 4);
        RelativeLayout.LayoutParams lpExpand = new RelativeLayout.LayoutParams(circleW, circleW);
        expand.setLayoutParams(lpExpand);
        // Three quarters of the way down, the same y the music circle uses in initMusicPanelIcon,
        // so the two circles sit in one row.
        expand.setY(height - height / 4);
        // A negative x moves a third of the circle past the left edge. The arrow below is nudged
        // right by circleW / 9 to stay in the visible part.
        expand.setX(-circleW / 3);
        expand.setBackgroundColor(0);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(expand);
        ImageView expandArrow = new ImageView(context);
        lpExpand = new RelativeLayout.LayoutParams(circleW / 3, circleW / 3);
        expandArrow.setLayoutParams(lpExpand);
        lpExpand.addRule(RelativeLayout.CENTER_IN_PARENT);
        expandArrow.setX(circleW / 9);
        expandArrow.setImageResource(R.drawable.arrow_right);
        expandArrow.setBackgroundColor(0);
        expand.addView(expandArrow);
        expand.setOnClickListener(new PanelToggleClickListener(this));
        this.rootLayout.addView(expand);
    }

    /**
     * Adds the hidden weather layer. The weather view is half the width minus two units, by half
     * the height: 500 by 960 at 1080 by 1920 with a unit of 20. It is placed at the left edge and
     * one sixth of the height down.
     */
    private void initWeatherPanel(Context context, int width, int height, int unit) {
        int panelW = width / 2 - unit * 2, panelH = height / 2;
        String themeColor = Launcher.instance.getThemeColor();
        weatherLayout = new RelativeLayout(context);
        weatherLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        weatherLayout.setVisibility(View.GONE);
        weatherLayout.setBackgroundColor(0);
        weatherLayout.setOnClickListener(new PanelHideClickListener(this));
        // prefs is passed to WeatherView, so it reads the same LayoutCallback this builder wrote
        // to in its constructor.
        View weather = new WeatherView(context, panelW, panelH, themeColor, Launcher.instance.getTypeface(), this.prefs);
        weather.setLayoutParams(new RelativeLayout.LayoutParams(panelW, panelH));
        weather.setY(height / 6);
        weather.setBackgroundColor(0);
        weatherLayout.addView(weather);
        Objects.requireNonNull(Launcher.instance);
        LayoutRegistry registry = Launcher.layoutRegistry;
        // The list is created when it is null. Views from every build are appended, and this class
        // never removes any.
        if (registry.settingsViews == null) {
            registry.settingsViews = new ArrayList<>();
        }
        registry.settingsViews.add(weather);
        this.rootLayout.addView(weatherLayout);
    }

    /**
     * Adds two themed circles at the top corners and the hidden tileLayout. The left circle holds
     * a temperature widget under an arc spinner. The right circle holds a battery percentage view
     * with an arc spinner inside it. At a width of 1080 and a unit of 20: circleW = 134, tileW =
     * 167 and the spinner centre is 67.
     */
    private void initTilePanel(Context context, int width, int height, int unit) {
        int itemW = width / 3, itemH = height / 6;
        int circleW = width / 7 - unit;
        int tileW = circleW * 5 / 4;
        // Integer division happens before the conversion, as in initTimePanel.
        float center = circleW / 2;
        String themeColor = Launcher.instance.getThemeColor();

        CircleView circle = new CircleView(context, tileW, tileW, themeColor, ColorUtils.join("00", themeColor), Launcher.instance.unitSize / 4);
        RelativeLayout.LayoutParams lpCircle = new RelativeLayout.LayoutParams(tileW, tileW);
        circle.setLayoutParams(lpCircle);
        // The left circle sits two units in from the left edge and height / 25 down, 76 px at
        // 1920. The right circle uses the same y.
        circle.setX(unit * 2);
        circle.setBackgroundColor(0);
        circle.setY(height / 25);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(circle);

        View temperature = new TemperatureWidget(context, circleW, circleW, Launcher.instance.getTypeface(), this.prefs);
        RelativeLayout.LayoutParams lpInner = new RelativeLayout.LayoutParams(circleW, circleW);
        temperature.setLayoutParams(lpInner);
        lpInner.addRule(RelativeLayout.CENTER_IN_PARENT);
        temperature.setBackgroundColor(0);
        circle.addView(temperature);
        Objects.requireNonNull(Launcher.instance);
        LayoutRegistry registry = Launcher.layoutRegistry;
        if (registry.settingsViews == null) {
            registry.settingsViews = new ArrayList<>();
        }
        registry.settingsViews.add(temperature);

        ArcSpinnerView leftArc = new ArcSpinnerView(context, circleW, circleW, themeColor, this.prefs.isRotationEnabled(), center, center);
        // Reuses lpInner from the temperature widget. Both inner views are therefore the same size
        // and centred on top of each other, with the arc drawn above.
        leftArc.setLayoutParams(lpInner);
        lpInner.addRule(RelativeLayout.CENTER_IN_PARENT);
        leftArc.setBackgroundColor(0);
        circle.addView(leftArc);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(leftArc);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerAnimatedView(leftArc);
        // The arc is the top child in the circle, so it is the one that receives the tap for
        // PanelCycleClickListener.
        leftArc.setOnClickListener(new PanelCycleClickListener(this));
        this.rootLayout.addView(circle);
        
        CircleView tileIcon = new CircleView(context, tileW, tileW, themeColor, ColorUtils.join("00", themeColor), Launcher.instance.unitSize / 4);
        RelativeLayout.LayoutParams lpTile = new RelativeLayout.LayoutParams(tileW, tileW);
        tileIcon.setLayoutParams(lpTile);
        // screenWidth - (2 units + circleW) is 1080 - 174 = 906 in the example. With the 167 px
        // circle it reaches 1073.
        tileIcon.setX(Launcher.instance.screenWidth - (unit * 2 + circleW));
        tileIcon.setBackgroundColor(0);
        tileIcon.setY(height / 25);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(tileIcon);

        // Fills the whole right circle with no rules, so it is placed at the circle's top-left.
        BatteryPercentView percent = new BatteryPercentView(context, tileW, tileW, Launcher.instance.getTypeface());
        lpTile = new RelativeLayout.LayoutParams(tileW, tileW);
        percent.setLayoutParams(lpTile);
        percent.setBackgroundColor(0);
        tileIcon.addView(percent);
        Objects.requireNonNull(Launcher.instance);
        // Replaced later in this method by batteryTileView, which is the view the registry keeps
        // once the method returns.
        Launcher.layoutRegistry.batteryView = percent;
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(percent);

        ArcSpinnerView arc = new ArcSpinnerView(context, circleW, circleW, themeColor, this.prefs.isRotationEnabled(), center, center);
        RelativeLayout.LayoutParams lpArc = new RelativeLayout.LayoutParams(circleW, circleW);
        arc.setLayoutParams(lpArc);
        lpArc.addRule(RelativeLayout.CENTER_IN_PARENT);
        arc.setBackgroundColor(0);
        percent.addView(arc);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(arc);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerAnimatedView(arc);
        // This listener also receives the percent view, unlike the left arc's listener.
        arc.setOnClickListener(new PanelCycleFadeClickListener(this, percent));
        this.rootLayout.addView(tileIcon);

        tileLayout = new RelativeLayout(context);
        tileLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // Unlike GONE, the layer is still measured and laid out while hidden.
        tileLayout.setVisibility(View.INVISIBLE);
        // A third of the width by a sixth of the height. It is aligned to the right edge and
        // placed one item height down.
        this.batteryTileView = new BatteryView(context, itemW, itemH, themeColor, Launcher.instance.getTypeface());
        RelativeLayout.LayoutParams tileLp = new RelativeLayout.LayoutParams(itemW, itemH);
        this.batteryTileView.setLayoutParams(tileLp);
        this.batteryTileView.setX(width - itemW);
        this.batteryTileView.setY(itemH);
        this.batteryTileView.setBackgroundColor(0);
        this.tileLayout.addView(this.batteryTileView);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.batteryView = this.batteryTileView;
        this.rootLayout.addView(this.tileLayout);
    }

    /**
     * Adds the music circle, the same size as the settings circle and three quarters of the way
     * down. Its x comes from MathUtils.scaleOffset. Its note icon is nudged left by circleW / 9,
     * mirroring the arrow in initStatusPanel. A tap goes to PanelShowAllClickListener, which
     * receives this builder.
     */
    private void initMusicPanelIcon(Context context, int width, int height, int unit) {
        int circleW = width / 8;
        CircleView music = new CircleView(context, circleW, circleW, Launcher.instance.getThemeColor(),
                "00" + Launcher.instance.getThemeColor(), Launcher.instance.unitSize / 4);
        RelativeLayout.LayoutParams lpMusic = new RelativeLayout.LayoutParams(circleW, circleW);
        music.setLayoutParams(lpMusic);
        music.setY(height - height / 4);
        music.setX(MathUtils.scaleOffset(circleW, 2, 3, Launcher.instance.screenWidth));
        music.setBackgroundColor(0);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(music);
        ImageView musicNode = new ImageView(context);
        lpMusic = new RelativeLayout.LayoutParams(circleW / 2, circleW / 2);
        musicNode.setLayoutParams(lpMusic);
        lpMusic.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicNode.setX(-circleW / 9);
        musicNode.setImageResource(R.drawable.music_node);
        musicNode.setBackgroundColor(0);
        music.addView(musicNode);
        music.setOnClickListener(new PanelShowAllClickListener(this));
        this.rootLayout.addView(music);
    }

    /**
     * Adds the hidden colour box layer. The box is four fifths of the width and height / 40 +
     * height / 4 tall: 864 by 528 at 1080 by 1920. It is centred horizontally at y = 192 + 960 =
     * 1152.
     */
    private void initColorBoxPanel(Context context, int width, int height, int unit) {
        int boxW = width - width / 5;
        int boxH = height / 40 + height / 4;
        String themeColor = Launcher.instance.getThemeColor();
        colorBoxLayout = new RelativeLayout(context);
        colorBoxLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        colorBoxLayout.setVisibility(View.INVISIBLE);
        colorBoxLayout.setBackgroundColor(0);
        ColorBoxView colorBox = new ColorBoxView(context, themeColor, unit / 6);
        RelativeLayout.LayoutParams boxLp = new RelativeLayout.LayoutParams(boxW, boxH);
        colorBox.setLayoutParams(boxLp);
        boxLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        colorBox.setY(height / 10 + height / 2);
        colorBox.setBackgroundColor(0);
        colorBoxLayout.addView(colorBox);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(colorBox);
        this.rootLayout.addView(colorBoxLayout);
    }

    /**
     * Takes the panel views that musicHolder.panel already owns and lays out its playlist, play,
     * previous, next and album buttons, time labels, seek bar and song labels, using the fractions
     * below. Each button clears its children before new ones are added, so calling this again does
     * not stack icons. The panel is hidden with GONE at the end.
     */
    private void initMusicPanel(Context context, int width, int height, int unit) {
        int halfW = width / 2;
        int thirdW = width / 3;
        int twoUnits = unit * 2;
        int labelSpan = halfW - twoUnits;

        SlidingPanelView musicPanel = musicHolder.panel;
        RelativeLayout.LayoutParams panelLp = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -1);
        panelLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicPanel.setLayoutParams(panelLp);
        musicPanel.setBackgroundColor(0);
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the panel is first detached from any layout it was in, such as a root from an earlier
        // build.
        if (musicPanel.getParent() != null) {
            ((ViewGroup) musicPanel.getParent()).removeView(musicPanel);
        }
        this.rootLayout.addView(musicPanel);

        View baseView = musicPanel.getMusicBaseView();
        RelativeLayout.LayoutParams baseLp = new RelativeLayout.LayoutParams(-1, -1);
        baseLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        baseView.setLayoutParams(baseLp);
        baseView.setBackgroundColor(0);
        View songListBack = musicPanel.getMusicSongListBackView();
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(-1, -1);
        backLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        songListBack.setLayoutParams(backLp);

        // Playlist button
        int listSize = width / 12;
        float listX = width * 15 / 100;
        float listY = height * 79 / 100;
        // Existing children are removed before the icon is added at index 0. The same is done for
        // every button below.
        musicPanel.getSongsListButtonView().removeAllViews();
        RelativeLayout songsListButton = musicPanel.getSongsListButtonView();
        songsListButton.setLayoutParams(new RelativeLayout.LayoutParams(listSize, listSize));
        // listX and listY come from integer percentages, so they are whole pixels: 162 and 1516 at
        // 1080 by 1920.
        songsListButton.setX(listX);
        songsListButton.setY(listY);
        ImageView playlistIcon = new ImageView(context);
        playlistIcon.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        playlistIcon.setImageResource(R.drawable.playlist);
        playlistIcon.setPadding(0, 0, 0, 0);
        songsListButton.addView(playlistIcon, 0);

        // Play button, rotated 45 degrees with the icon rotated back
        int buttonSize = width / 9;
        float buttonY = height * 81 / 100;
        int buttonPad = unit * 3 / 2;
        musicPanel.getPlayButtonView().removeAllViews();
        RelativeLayout playButton = musicPanel.getPlayButtonView();
        RelativeLayout.LayoutParams playLp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        playButton.setLayoutParams(playLp);
        playLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        playButton.setX(0.0F);
        playButton.setY(buttonY);
        // The button is turned 45 degrees and its icon is turned -45 degrees, so the button draws
        // as a diamond while the play glyph stays upright. The previous and next buttons repeat
        // this.
        playButton.setRotation(45.0F);
        RelativeLayout playHolder = new RelativeLayout(context);
        RelativeLayout.LayoutParams playHolderLp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        playHolder.setLayoutParams(playHolderLp);
        playHolderLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.addView(playHolder, 0);
        ImageView playIcon = new ImageView(context);
        RelativeLayout.LayoutParams playIconLp = new RelativeLayout.LayoutParams(-1, -1);
        playIcon.setLayoutParams(playIconLp);
        playIconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        playIcon.setImageResource(R.drawable.play);
        playIcon.setRotation(-45.0F);
        playIcon.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        playHolder.addView(playIcon, 0);

        // Previous button
        musicPanel.getPreviousButtonView().removeAllViews();
        RelativeLayout previousButton = musicPanel.getPreviousButtonView();
        previousButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize, buttonSize));
        // With no horizontal rule, x is measured from the left: 360 - 40 = 320 at 1080 with a unit
        // of 20. The previous button's centre is at 380, the centred play button's at 540 and the
        // next button's at 700, so they are spaced 160 px apart.
        previousButton.setX(thirdW - twoUnits);
        previousButton.setY(buttonY);
        previousButton.setRotation(45.0F);
        RelativeLayout previousHolder = new RelativeLayout(context);
        RelativeLayout.LayoutParams previousHolderLp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        previousHolder.setLayoutParams(previousHolderLp);
        previousHolderLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        previousButton.addView(previousHolder, 0);
        ImageView previousIcon = new ImageView(context);
        RelativeLayout.LayoutParams previousIconLp = new RelativeLayout.LayoutParams(-1, -1);
        previousIcon.setLayoutParams(previousIconLp);
        previousIconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        previousIcon.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        previousIcon.setImageResource(R.drawable.previous);
        previousIcon.setRotation(-45.0F);
        previousHolder.addView(previousIcon, 0);

        // Next button
        int fiveUnits = unit * 5;
        musicPanel.getNextButtonView().removeAllViews();
        RelativeLayout nextButton = musicPanel.getNextButtonView();
        nextButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize, buttonSize));
        // halfW plus five units is 640 at 1080, which places the next button as far right of the
        // play button as the previous button is to its left.
        nextButton.setX(halfW + fiveUnits);
        nextButton.setY(buttonY);
        nextButton.setRotation(45.0F);
        RelativeLayout nextHolder = new RelativeLayout(context);
        RelativeLayout.LayoutParams nextHolderLp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        nextHolder.setLayoutParams(nextHolderLp);
        nextHolderLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextButton.addView(nextHolder, 0);
        ImageView nextIcon = new ImageView(context);
        RelativeLayout.LayoutParams nextIconLp = new RelativeLayout.LayoutParams(-1, -1);
        nextIcon.setLayoutParams(nextIconLp);
        nextIconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextIcon.setImageResource(R.drawable.next);
        nextIcon.setRotation(-45.0F);
        nextIcon.setPadding(buttonPad, buttonPad, buttonPad, buttonPad);
        nextHolder.addView(nextIcon, 0);

        // Album button
        int albumSize = width / 6;
        int albumY = height * 68 / 100;
        musicPanel.getAlbumButtonView().removeAllViews();
        RelativeLayout.LayoutParams albumLp = new RelativeLayout.LayoutParams(albumSize, albumSize);
        musicPanel.getAlbumButtonView().setLayoutParams(albumLp);
        albumLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centred horizontally and then shifted right by a fifth of the width, so the 180 px album
        // circle is centred at 540 + 216 = 756 at 1080.
        musicPanel.getAlbumButtonView().setX(width / 5);
        musicPanel.getAlbumButtonView().setY(albumY);
        CircleView albumCircle = new CircleView(context, albumSize, albumSize, Launcher.instance.getThemeColor(),
                "00" + Launcher.instance.getThemeColor(), Launcher.instance.unitSize / 4);
        RelativeLayout.LayoutParams albumCircleLp = new RelativeLayout.LayoutParams(albumSize, albumSize);
        albumCircleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        albumCircle.setLayoutParams(albumCircleLp);
        albumCircle.setBackgroundColor(0);
        Objects.requireNonNull(Launcher.instance);
        Launcher.layoutRegistry.registerThemedView(albumCircle);
        musicPanel.getAlbumButtonView().addView(albumCircle, 0);
        int albumPad = Launcher.instance.unitSize / 2;
        ImageView albumIcon = new ImageView(context);
        RelativeLayout.LayoutParams albumIconLp = new RelativeLayout.LayoutParams(albumSize, albumSize);
        albumIcon.setLayoutParams(albumIconLp);
        albumIconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        albumIcon.setImageResource(R.drawable.music_node);
        albumIcon.setPadding(albumPad, albumPad, albumPad, albumPad);
        // CENTER_CROP fills the square and crops any overflow. The padding, half a unit, keeps the
        // image inside the circle's edge.
        albumIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        albumIcon.setBackgroundColor(0);
        albumIcon.setAdjustViewBounds(true);
        albumCircle.addView(albumIcon, 0);

        // Song time labels and seek bar
        int timeY = height * 63 / 100;
        TextView songStartTime = musicPanel.getSongStartTimeView();
        // Each label is 6 units by 4 units, 120 by 80 with a unit of 20. All of them, and the seek
        // bar, sit at 63% of the height.
        int timeW = unit * 6;
        int timeH = unit * 4;
        RelativeLayout.LayoutParams startLp = new RelativeLayout.LayoutParams(timeW, timeH);
        songStartTime.setLayoutParams(startLp);
        startLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // labelSpan = halfW - 2 units. At width 1080 and unitSize 20 it is 500, so the start label
        // moves 353 left of centre and the end label 313 right. Both carry the same -unit shift as
        // the seek bar.
        songStartTime.setX(-labelSpan * 2 / 3 - unit);
        float timeYf = timeY;
        songStartTime.setY(timeYf);
        songStartTime.setGravity(Gravity.CENTER);
        songStartTime.setTypeface(Launcher.instance.getTypeface());
        songStartTime.setText("00:00");
        songStartTime.setTextColor(-1);
        TextView songEndTime = musicPanel.getSongEndTimeView();
        RelativeLayout.LayoutParams endLp = new RelativeLayout.LayoutParams(timeW, timeH);
        songEndTime.setLayoutParams(endLp);
        endLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        songEndTime.setGravity(Gravity.CENTER);
        songEndTime.setX(labelSpan * 2 / 3 - unit);
        songEndTime.setTypeface(Launcher.instance.getTypeface());
        songEndTime.setY(timeYf);
        songEndTime.setText("00:00");
        songEndTime.setTextColor(-1);
        // Half the screen minus five units, 440 px in the example, with two units of padding
        // inside each end.
        int seekW = Launcher.instance.screenWidth / 2 - fiveUnits;
        RelativeLayout.LayoutParams seekLp = new RelativeLayout.LayoutParams(seekW, timeH);
        musicPanel.getSeekBarView().setLayoutParams(seekLp);
        musicPanel.getSeekBarView().setPadding(twoUnits, 0, twoUnits, 0);
        musicPanel.getSeekBarView().setX(-unit);
        seekLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        musicPanel.getSeekBarView().setY(timeYf);

        // Passes thirdW as the label width, albumSize as both the label height and the x offset,
        // and 73.5% of the height as the base y: 360, 180, 180 and 1411.2 at 1080 by 1920.
        layoutSongLabels(thirdW, albumSize, albumSize, height * 73.5F / 100.0F, unit);

        musicHolder.panel.setBackgroundColor(0);
        // The panel was added near the top of this method, so this takes it out of rootLayout and
        // adds it back as the last child. It stays above every other layer once it is made visible
        // again.
        if (musicHolder.panel.getParent() != null) {
            ((ViewGroup) musicHolder.panel.getParent()).removeView(musicHolder.panel);
        }
        this.rootLayout.addView(musicHolder.panel);
        musicHolder.panel.setVisibility(View.GONE);
    }

    /**
     * Fills a ThemeConfig for one app icon. Only the size, the offset and the layout rules change
     * between calls. The icon is 80% and its inner part 60% of the cell, labels are off, and the
     * label percentage is 65. The text is white in the launcher's label size and typeface, and
     * both click and long click are enabled.
     */
    public final ThemeConfig createIconConfig(int width, int height, int x, int y, int[] rules) {
        ThemeConfig config = new ThemeConfig();
        config.width = width;
        config.height = height;
        // Throws a NullPointerException if the builder was given a null prefs.
        Objects.requireNonNull(this.prefs);
        Launcher launcher = Launcher.instance;
        config.padding = launcher.unitSize;
        config.iconWidthPercent = 80;
        config.iconHeightPercent = 80;
        config.innerWidthPercent = 60;
        config.innerHeightPercent = 60;
        config.textSize = launcher.getLabelSize();
        config.textColor = "FFFFFF";
        config.typeface = Launcher.instance.getTypeface();
        config.themeColor = Launcher.instance.getThemeColor();
        config.showLabel = false;
        config.x = x;
        config.y = y;
        config.labelPercent = 65;
        config.rules = rules;
        config.clickable = true;
        config.longClickable = true;
        return config;
    }

    /**
     * Styles the singer and song labels on the music panel as single-line marquees that start as
     * the Unknown string. Both share the x offset. The singer label sits at y minus one unit and
     * the song label at y minus 5 units and a third. At y = 1411.2 and a unit of 20, the song name
     * is at 1305.2 and the singer at 1391.2.
     */
    public final void layoutSongLabels(int width, int height, float x, float y, int unit) {
        SlidingPanelView musicPanel = musicHolder.panel;

        TextView singerName = musicPanel.getSingerNameView();
        singerName.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        singerName.setText(context.getResources().getString(R.string.Unknown));
        singerName.setTextColor(-1);
        singerName.setMaxLines(1);
        singerName.setMarqueeRepeatLimit(5000);
        // A marquee scrolls only while the TextView is selected or focused. Selecting it here,
        // together with single line and MARQUEE ellipsizing, starts the scrolling without focus.
        singerName.setSelected(true);
        singerName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        singerName.setSingleLine(true);
        singerName.setGravity(Gravity.LEFT);
        singerName.setY(y - unit);
        singerName.setX(x);
        singerName.setTypeface(Launcher.instance.getTypeface());

        TextView songName = musicPanel.getSongNameView();
        songName.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        songName.setText(context.getResources().getString(R.string.Unknown));
        songName.setTextColor(-1);
        songName.setMaxLines(1);
        songName.setMarqueeRepeatLimit(5000);
        songName.setSelected(true);
        songName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        songName.setSingleLine(true);
        songName.setGravity(Gravity.LEFT);
        // unit / 3 is integer division, 6 for a unit of 20, so the gap between the two labels is 4
        // units plus that remainder.
        songName.setY(y - unit * 5 - unit / 3);
        songName.setX(x);
        songName.setTypeface(Launcher.instance.getTypeface());
    }
}
