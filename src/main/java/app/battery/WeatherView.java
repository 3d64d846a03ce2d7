/*
 * Draws a home-screen weather widget: a framed panel with corner accents, divider lines, a title
 * and subtitle, three daily low-high rows and a min/max row, sized from the view's width and
 * height and a unit of a fortieth of the width. Text comes from the LayoutCallback in
 * refreshTexts, which runs when a WidgetUpdateListener callback fires and 350 ms after attach via
 * RefreshTask. The attached flag gates every invalidate, so detached views skip redraws. Color and
 * typeface are only stored by their callbacks and applied inside onDraw. A touch listener sends
 * swipes and double taps to the Launcher, opens a weather page on a left-half tap and scales the
 * home view down on long press.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.widget.RelativeLayout;


import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.R;

import common.AnimationState;
import app.common.GestureListener;
import common.LauncherUtils;
import app.layout.LayoutCallback;

import app.util.ColorUtils;

import listeners.WidgetUpdateListener;

import panels.WeatherPage;

public final class WeatherView extends RelativeLayout implements WidgetUpdateListener {

    public Context context;
    public Path path;
    public Paint strokePaint;
    public TextPaint textPaint;
    /**
     * Passed to ColorUtils after a "#", "#66" or "#80" prefix on every draw, so a new color takes
     * effect at the next onDraw.
     */
    public String themeColor = "";
    public int height;
    public int width;
    /**
     * Base length for strokes, text and offsets: parentWidth / 40 in integer division, so a
     * 400-pixel width gives 10 and widths under 40 give 0.
     */
    public int unitSize;
    public String title = "";
    public String subtitle = "";
    public String minText = "";
    public String maxText = "";
    public String unit = "";
    public Typeface typeface;
    /**
     * Labels for days 1 to 3, paired by number with dayTemps1 to dayTemps3 in onDraw.
     */
    public String dayLabel1 = "";
    public String dayLabel2 = "";
    public String dayLabel3 = "";
    public String dayTemps1 = "";
    public String dayTemps2 = "";
    public String dayTemps3 = "";
    /**
     * Whole-number values as the provider returns them; refreshTexts converts only while building
     * strings, so these fields keep the provider's values.
     */
    public int maxTemp;
    public int minTemp;
    public int currentTemp;
    /**
     * Scratch baseline reused for each text row in onDraw; between draws it holds the last row's
     * value.
     */
    public int textY;
    /**
     * Position of the most recent ACTION_DOWN tap, relative to this view.
     */
    public float touchX;
    public float touchY;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; every update callback and
     * RefreshTask check it before invalidating.
     */
    public boolean attached = false;
    /**
     * Source of every value refreshTexts reads.
     */
    public final LayoutCallback weatherProvider;

    public WeatherView(Context context, int parentWidth, int parentHeight, String colorCode, Typeface typeface, LayoutCallback weatherProvider) {
        super(context);
        themeColor = colorCode;
        this.context = context;
        this.weatherProvider = weatherProvider;
        // Paints and path are created only when both parent sizes are non-zero; otherwise width,
        // height and unitSize stay 0 and those fields stay null.
        if (parentWidth != 0 && parentHeight != 0) {
            width = parentWidth;
            height = parentHeight;

            this.typeface = typeface;
            unitSize = parentWidth / 40;

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.LEFT);
            // Text size is three units, e.g. 30 pixels for a 400-pixel-wide widget.
            textPaint.setTextSize(unitSize * 3);
        }

        setOnTouchListener(new GestureListener(context) {
            @Override
            public final void onDoubleTap() {
                Launcher.instance.handleGesture(5);
            }

            @Override
            public final void onTap(MotionEvent motionEvent) {
                // Only ACTION_DOWN counts; the bound uses integer width / 2, so a 401-pixel width
                // gives a region from 0 to 200 with both edges excluded.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = motionEvent.getX();
                    touchY = motionEvent.getY();
                    // A tap on the left half of the widget opens the weather page
                    if (touchX > 0.0f && touchX < ((float) (width / 2))
                            && touchY > 0.0f && touchY < ((float) (height))
                    ) {
                        Launcher.instance.prepareForPage();
                        LauncherUtils.showPage(new WeatherPage().createView(), "WEATHER");
                    }
                }
            }

            @Override
            public final void onLongPress() {
                // The scaledDown flag makes a repeated long press do nothing until the flag is
                // cleared.
                if (!AnimationState.scaledDown) {
                    Launcher.animateScale(Launcher.instance.homeView, 1.0f, 0.8f, true);
                    AnimationState.scaledDown = true;
                }
            }

            @Override
            public final void onSwipeUp() {
                Launcher.instance.handleGesture(1);
            }

            @Override
            public final void onSwipeRight() {
                Launcher.instance.handleGesture(4);
            }

            @Override
            public final void onSwipeDown() {
                Launcher.instance.handleGesture(2);
            }

            @Override
            public final void onSwipeLeft() {
                Launcher.instance.handleGesture(3);
            }
        });
    }

    /**
     * Stores the typeface only; onDraw applies it to textPaint at the start of each draw.
     */
    @Override
    public final void onTypefaceChanged(Typeface typeface) {
        this.typeface = typeface;
        if (attached)
            invalidate();
    }

    @Override
    public final void onColorChanged(String color) {
        this.themeColor = color;
        if (attached)
            invalidate();
    }

    /**
     * Texts are rebuilt even while detached, so they are current when the view is next drawn.
     */
    @Override
    public final void onDataChanged() {
        refreshTexts();
        if (attached)
            invalidate();
    }

    @Override
    public final void onRefreshRequested() {
        refreshTexts();
        if (attached)
            invalidate();
    }

    /**
     * Pulls every value from weatherProvider and rebuilds the display strings. A unit of "C" in
     * any case keeps the provider's numbers; any other unit passes each number through
     * LauncherUtils.toFahrenheit. The unit string is appended after the degree sign unchanged.
     */
    public final void refreshTexts() {
        unit = weatherProvider.getUnit ();
        title = weatherProvider.getTitle ();
        subtitle = weatherProvider.getSubtitle ();
        minTemp = weatherProvider.getMinTemp ();
        maxTemp = weatherProvider.getMaxTemp ();
        currentTemp = weatherProvider.getCurrentTemp ();

        int day1Low = weatherProvider.getDay1Low ();
        int day1High = weatherProvider.getDay1High ();

        int day2Low = weatherProvider.getDay2Low ();
        int day2High = weatherProvider.getDay2High ();

        int day3Low = weatherProvider.getDay3Low ();
        int day3High = weatherProvider.getDay3High ();

        // Offsets 1, 2 and 3 fill the three rows from top to bottom.
        dayLabel1 = LauncherUtils.getDayName (1);
        dayLabel2 = LauncherUtils.getDayName (2);
        dayLabel3 = LauncherUtils.getDayName (3);

        if ("C".equalsIgnoreCase(unit)) {
            // For example, day1Low = 12, day1High = 20 and unit "c" give "12 - 20°c".
            dayTemps1 = day1Low + " - " + day1High
                    + "°" + unit;
            dayTemps2 = day2Low + " - " + day2High
                    + "°" + unit;
            dayTemps3 = day3Low + " - " + day3High
                    + "°" + unit;
            // Min and max labels come from string resources, so they follow the app's localized
            // strings; e.g. minTemp 8 with unit "C" gives the min label, then " - 8°C".
            minText = context.getResources().getString(R.string.min)
                    + " - " + minTemp
                    + "°" + unit;
            maxText = context.getResources().getString(R.string.max)
                    + " - " + maxTemp
                    + "°" + unit;
        } else {
            LauncherUtils.toFahrenheit (currentTemp);
            // E.g. unit "F" with day1Low 10 and day1High 20 gives toFahrenheit(10) + " - " +
            // toFahrenheit(20) + "°F".
            dayTemps1 = LauncherUtils.toFahrenheit (day1Low) + " - " + LauncherUtils.toFahrenheit (day1High)
                    + "°" + unit;
            dayTemps2 = LauncherUtils.toFahrenheit (day2Low) + " - " + LauncherUtils.toFahrenheit (day2High)
                    + "°" + unit;
            dayTemps3 = LauncherUtils.toFahrenheit (day3Low) + " - " + LauncherUtils.toFahrenheit (day3High)
                    + "°" + unit;
            minText = context.getResources().getString(R.string.min)
                    + " - " + LauncherUtils.toFahrenheit (minTemp)
                    + "°" + unit;
            maxText = context.getResources().getString(R.string.max)
                    + " - " + LauncherUtils.toFahrenheit (maxTemp)
                    + "°" + unit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The no-argument Handler posts to the current thread's Looper; RefreshTask rechecks
        // attached because the view may be detached before the 350 ms pass.
        new Handler().postDelayed(new RefreshTask(this), 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing the flag makes a still-pending RefreshTask and later update callbacks skip
        // their redraw.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Typeface and color are reapplied on every draw, so the callbacks only need to store
        // values and invalidate.
        textPaint.setTypeface(typeface);
        // Integer division: unitSize 10 gives a 2-pixel stroke, and units under 4 give 0, which
        // Paint draws as a hairline.
        strokePaint.setStrokeWidth(unitSize / 4);
        strokePaint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), themeColor, strokePaint);

        // Outer frame: starts 2.25 units in from the left, runs around the right and bottom edges,
        // then juts left to a point at height/6, two units above and below. The right-edge points
        // share one x, so that edge is straight. E.g. width 400, height 300, unit 10: top edge
        // from (22,2) to (398,2), point at (2,50).
        path.reset();
        path.moveTo(unitSize / 4 + unitSize * 2,  unitSize / 4);
        path.lineTo(width - unitSize / 4,  unitSize / 4);
        path.lineTo(width - unitSize / 4,  height - height / 3 + unitSize / 2);
        path.lineTo(width - unitSize / 4,  height - height / 4 - unitSize / 2);
        path.lineTo(width - unitSize / 4,  height - height / 4 + unitSize / 2);
        path.lineTo(width - unitSize / 4,  height - unitSize / 4);
        path.lineTo(unitSize / 4 + unitSize * 2,  height - unitSize / 4);
        path.lineTo(unitSize / 4 + unitSize * 2,  height / 6 + unitSize * 2);
        path.lineTo(unitSize / 4,  height / 6);
        path.lineTo(unitSize / 4 + unitSize * 2,  height / 6 - unitSize * 2);
        path.close();
        canvas.drawPath(path, strokePaint);

        // Order matters: theme-color outline, then opaque black fill, then the "#66"-prefixed
        // theme color filled over the black, which also covers the inner half of the outline.
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.parseColor("#000000"));
        canvas.drawPath(path, strokePaint);

        ColorUtils.applyColor(new StringBuilder("#66"), themeColor, strokePaint);
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), themeColor, strokePaint);
        // Corner marks use a thicker unitSize / 3 stroke (3 pixels at unit 10); each right
        // triangle is stroked in the theme color, then filled with the "#80"-prefixed color.
        strokePaint.setStrokeWidth(unitSize / 3);
        path.reset();
        // Top-left triangle: legs run along the frame's top edge from x = 5 units and down its
        // left edge to y = 3 units.
        path.moveTo(unitSize * 5,  unitSize / 4);
        path.lineTo(unitSize / 4 + unitSize * 2,  unitSize / 4);
        path.lineTo(unitSize / 4 + unitSize * 2,  unitSize * 3);
        path.close();
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), themeColor, strokePaint);
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), themeColor, strokePaint);

        path.reset();
        // Bottom-left triangle, the top-left one mirrored vertically.
        path.moveTo(unitSize * 5,  height - unitSize / 4);
        path.lineTo(unitSize / 4 + unitSize * 2,  height - unitSize / 4);
        path.lineTo(unitSize / 4 + unitSize * 2,  height - unitSize * 3);
        path.close();
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), themeColor, strokePaint);
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), themeColor, strokePaint);

        path.reset();
        // Top-right triangle, legs along the top and right edges, 3 units long.
        path.moveTo(width - unitSize * 3,  unitSize / 4);
        path.lineTo(width - unitSize / 4,  unitSize / 4);
        path.lineTo(width - unitSize / 4,  unitSize * 3);
        path.close();
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), themeColor, strokePaint);
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), themeColor, strokePaint);

        path.reset();
        // Bottom-right triangle, mirroring the top-right one vertically.
        path.moveTo(width - unitSize * 3, height - unitSize / 4);
        path.lineTo(width - unitSize / 4, height - unitSize / 4);
        path.lineTo(width - unitSize / 4, height - unitSize * 3);
        path.close();
        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), themeColor, strokePaint);
        canvas.drawPath(path, strokePaint);
        // Leaves the paint as a theme-color stroke for the decorative lines below.
        ColorUtils.applyColor(new StringBuilder("#"), themeColor, strokePaint);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Open stepped polyline up the left side: from near the bottom at x = 2.25 units out to 4
        // and 5 units, up to height/4, then across to four units from the right edge; it is not
        // closed, so only the stroke shows.
        path.reset();
        path.moveTo(unitSize / 4 + unitSize * 2, height-height / 15);
        path.lineTo(unitSize * 4, height-height / 12);
        path.lineTo(unitSize * 4, height-height / 10);
        path.lineTo(unitSize * 5, height-height / 9);
        path.lineTo(unitSize * 5, height-height / 5);
        path.lineTo(unitSize * 4, height-height / 5-unitSize);
        path.lineTo(unitSize * 4, height/4);
        path.lineTo(width - unitSize * 4, height/4);
        canvas.drawPath(path, strokePaint);

        // Three dividers from x = 4 units to two thirds of the width; each moveTo starts a
        // separate subpath, so one drawPath strokes all three unjoined. At height 300 and unit 10
        // they sit at y = 127, 180 and 240.
        path.reset();
        path.moveTo(unitSize * 4, height / 2 - height / 13);
        path.lineTo(width - width / 3, height / 2 - height / 13);

        path.moveTo(unitSize * 4, height / 2 + height / 10);
        path.lineTo(width -width / 3, height / 2 + height / 10);

        path.moveTo(unitSize * 4, unitSize * 3 / 2 + height / 4 + height / 2);
        path.lineTo(width - width / 3, unitSize * 3 / 2 + height / 4 + height / 2);

        canvas.drawPath(path, strokePaint);

        // Half-unit-wide ticks at x = 4 units, two units tall; at height 300 and unit 10 they span
        // 123 to 143, 170 to 190 and 230 to 250.
        strokePaint.setStrokeWidth(unitSize / 2);
        path.reset();
        path.moveTo(unitSize * 4, height / 2 - height / 11);
        path.lineTo(unitSize * 4, height / 2 - height / 11 + unitSize * 2);

        path.moveTo(unitSize*4,height/2 + height/10-unitSize);
        path.lineTo(unitSize*4,height/2 + height/10+unitSize);

        path.moveTo(unitSize*4,height/2 + height/4 + unitSize*3/2-unitSize);
        path.lineTo(unitSize*4,height/2 + height/4 + unitSize*3/2+unitSize);
        canvas.drawPath(path, strokePaint);

        // Paint is still in STROKE style at half-unit width, so these draw as rings of radius
        // unitSize / 4 at x = 3.5 units near the bottom.
        canvas.drawCircle(unitSize/2+unitSize*3, height-height/6-unitSize, unitSize/4,strokePaint);
        canvas.drawCircle(unitSize/2+unitSize*3, height-height/8, unitSize/4,strokePaint);

        // Text
        textY = height / 10;
        // Each row draws along a horizontal path starting at width/8, with the second string
        // pushed lower by the vOffset argument; e.g. at height 300 the title baseline is 30 and
        // the subtitle 60.
        path.reset();
        path.moveTo(width/8, textY);
        path.lineTo(width*2/3, textY);
        canvas.drawTextOnPath(title, path, 0.0f, 0.0f, textPaint);
        canvas.drawTextOnPath(subtitle, path, 0.0f, height/10, textPaint);

        textY = height / 3;
        path.reset();
        path.moveTo(width/8, textY);
        path.lineTo(width*2/3, textY);
        // Day rows sit at height/3, height/2 and two thirds of the height plus one unit, each
        // range four units below its label: 100, 150 and 210 at height 300, unit 10.
        canvas.drawTextOnPath(dayLabel1, path, 0.0f, 0.0f, textPaint);
        canvas.drawTextOnPath(dayTemps1, path, 0.0f, unitSize*4, textPaint);

        textY = height / 2;
        path.reset();
        path.moveTo(width/8, textY);
        path.lineTo(width*2/3, textY);
        canvas.drawTextOnPath(dayLabel2, path, 0.0f, 0.0f, textPaint);
        canvas.drawTextOnPath(dayTemps2, path, 0.0f, unitSize*4, textPaint);

        textY = height*2/3 + unitSize;
        path.reset();
        path.moveTo(width/8, textY);
        path.lineTo(width*2/3, textY);
        canvas.drawTextOnPath(dayLabel3, path, 0.0f, 0.0f, textPaint);
        canvas.drawTextOnPath(dayTemps3, path, 0.0f, unitSize*4, textPaint);

        // Min and max start further right at width/6, min at height - height/7 (258 at height 300)
        // and max four units below.
        textY = height - height/7;
        path.reset();
        path.moveTo(width/6, textY);
        path.lineTo(width*2/3, textY);
        canvas.drawTextOnPath(minText, path, 0, 0, textPaint);
        canvas.drawTextOnPath(maxText, path, 0, unitSize*4, textPaint);
    }
}
