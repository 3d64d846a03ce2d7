/*
 * Draws a month calendar for the current date: an English month name as title, seven weekday
 * labels from string resources, and five rows of seven day cells, with today's number drawn larger
 * in the colour held in colorHex. Every onDraw reads the clock again and rebuilds the cells list
 * from scratch, so the grid follows the date whenever the view redraws. All sizes and positions
 * are integer fractions of the width passed to the constructor. Attaching posts one
 * CalendarRefresher, which calls refreshDate and invalidate if the view is still attached. Touches
 * go to a CalendarTouchListener, which stores the touch point in touchX and touchY and checks it
 * against width and height.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lw.highstylelauncher2.R;

import refresh.Refreshable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarView extends RelativeLayout implements Refreshable {
    /**
     * Hex digits of today's colour without a leading '#'; onDraw prepends it, so "FF8800" becomes
     * "#FF8800" for Color.parseColor.
     */
    public String colorHex;
    public Typeface typeface;
    /**
     * Every size derives from this: padding, text sizes, grid origin, and column and row spacing
     * are all integer fractions of it.
     */
    public int width;
    public int height;
    public int padding;
    /**
     * Used for the title, the weekday labels and every day cell except today; onDraw changes its
     * size and alignment between these uses, so each use sets both before drawing.
     */
    public TextPaint headerPaint;
    /**
     * Used only for today's number in drawCell; its colour and typeface are set at the start of
     * each onDraw.
     */
    public TextPaint dayPaint;
    public String sundayLabel = "";
    public String mondayLabel = "";
    public String tuesdayLabel = "";
    public String wednesdayLabel = "";
    public String thursdayLabel = "";
    public String fridayLabel = "";
    public String saturdayLabel = "";
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; CalendarRefresher does nothing
     * while it is false.
     */
    public boolean attached;
    public Date now;
    public String titleText;
    public Context context;
    public SimpleDateFormat dayFormat;
    public Calendar calendar;
    public Date firstDay;
    /**
     * Day of month in "d" form, such as "5" rather than "05"; null until the first onDraw, and
     * refreshDate compares against it.
     */
    public String todayText;
    public Date lastDay;
    public int daysInMonth;
    public int cellCount;
    /**
     * List of String cells holding exactly 35 entries once onDraw has built it; index r*7+c is
     * grid row r, column c, with column 0 for Sunday.
     */
    public ArrayList cells;
    public int originX;
    public int originY;
    public int headerTextSize;
    public int rowHeight;
    public int columnWidth;
    public SimpleDateFormat weekdayFormat;
    /**
     * Column of the 1st, counted from 1 (Sunday) to 7 (Saturday); the grid gets one fewer leading
     * blank than this value.
     */
    public int firstDayOffset;
    public String weekdayName;
    public String blankCell;
    /**
     * Written by CalendarTouchListener on each single tap, before it checks that the point lies
     * inside width by height.
     */
    public float touchX;
    public float touchY;

    public CalendarView(Context context, int width, int height, String colorHex, Typeface typeface) {
        super(context);
        this.attached = false;
        this.titleText = "";
        this.colorHex = colorHex;
        // When both sizes are zero, only the colour and the touch listener are set; the paints,
        // labels, context and dayFormat stay unset.
        if (width != 0 || height != 0) {
            this.context = context;
            this.width = width;
            this.height = height;
            this.typeface = typeface;
            // With width 600, padding is 20, so the labels below are cut to fit 100 px, and
            // today's cell shifts 10 px left and 6 px down.
            this.padding = width / 30;
            final int smallPadding = width / 40;
            this.headerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.headerPaint.setColor(Color.WHITE);
            this.headerPaint.setStyle(Paint.Style.FILL);
            // headerPaint starts at the title size width/15; the labels are measured for
            // ellipsizing at this size, while onDraw draws them at the smaller width/22.
            this.headerPaint.setTextSize(this.width / 15);
            (this.dayPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG)).setStyle(Paint.Style.FILL);
            this.dayPaint.setTextSize(this.width / 13);
            // Locale.ENGLISH gives ASCII digits, matching the cell strings that onDraw builds from
            // ints and that drawCell compares against.
            this.dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
            this.sundayLabel = this.context.getResources().getString(R.string.sun).toUpperCase();
            // Each label is upper-cased and then ellipsized at the end so that it fits 5 * padding
            // pixels under headerPaint; the other six labels repeat this step.
            this.sundayLabel = (String) TextUtils.ellipsize(this.sundayLabel, this.headerPaint, (float) (this.padding * 5), TextUtils.TruncateAt.END);
            this.mondayLabel = this.context.getResources().getString(R.string.mon).toUpperCase();
            this.mondayLabel = (String) TextUtils.ellipsize(this.mondayLabel, this.headerPaint, (float) (this.padding * 5), TextUtils.TruncateAt.END);
            this.tuesdayLabel = this.context.getResources().getString(R.string.tue).toUpperCase();
            this.tuesdayLabel = (String) TextUtils.ellipsize(this.tuesdayLabel, this.headerPaint, (float) (this.padding * 5), TextUtils.TruncateAt.END);
            this.wednesdayLabel = this.context.getResources().getString(R.string.wed).toUpperCase();
            this.wednesdayLabel = (String) TextUtils.ellipsize(this.wednesdayLabel, this.headerPaint, (float) (this.padding * 5), TextUtils.TruncateAt.END);
            this.thursdayLabel = this.context.getResources().getString(R.string.thu).toUpperCase();
            this.thursdayLabel = (String) TextUtils.ellipsize(this.thursdayLabel, this.headerPaint, (float) (this.padding * 5), TextUtils.TruncateAt.END);
            this.fridayLabel = this.context.getResources().getString(R.string.fri).toUpperCase();
            this.fridayLabel = (String) TextUtils.ellipsize(this.fridayLabel, this.headerPaint, (float) (this.padding * 5), TextUtils.TruncateAt.END);
            this.saturdayLabel = this.context.getResources().getString(R.string.sat).toUpperCase();
            this.saturdayLabel = (String) TextUtils.ellipsize(this.saturdayLabel, this.headerPaint, (float) (this.padding * 5), TextUtils.TruncateAt.END);
        }
        // The listener is attached even to a zero-sized view.
        this.setOnTouchListener(new CalendarTouchListener(this, context));
    }

    // Today's date is drawn larger in the accent paint, slightly shifted to stay centred
    public final void drawCell(final Canvas canvas, final String text, final int x, final int y, final Paint paint) {
        // Trimming turns a padded single-digit cell like " 5" into "5" to match todayText, while
        // blank cells trim to "" and never match; the paint argument is used only for the other
        // days.
        if (this.todayText.equalsIgnoreCase(text.trim())) {
            canvas.drawText(text, (float)(x - this.padding / 2), (float)(y + this.padding / 3), this.dayPaint);
        }
        else {
            canvas.drawText(text, (float)x, (float)y, paint);
        }
    }

    // Redraws once the day has changed since the last draw
    public final void refreshDate() {
        // Formats the current day the same way onDraw builds todayText, for example "7", so the
        // two compare directly.
        this.now = new Date();
        (this.calendar = Calendar.getInstance()).setTime(this.now);
        final String currentDay = this.dayFormat.format(this.calendar.getTime());
        // Before the first onDraw, todayText is null and no redraw is requested here;
        // CalendarRefresher still calls invalidate right afterwards.
        if (this.todayText != null) {
            if (!this.todayText.trim().equals(currentDay.trim())) {
                this.invalidate();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // The refresher runs once, 350 ms after attach, and nothing here reposts it. The
        // no-argument Handler uses the Looper of the calling thread, which is the UI thread during
        // attach.
        new Handler().postDelayed(new CalendarRefresher(this), 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before the superclass call, so a refresher still pending in the Handler sees the
        // view as detached and skips the redraw.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Paint colour and typeface are set again on every draw, so a new colorHex or typeface
        // takes effect at the next invalidate.
        this.dayPaint.setColor(Color.parseColor("#" + this.colorHex));
        this.dayPaint.setTypeface(this.typeface);
        this.headerPaint.setTypeface(this.typeface);
        // The clock is read again on every draw; todayText below comes from the fresh Calendar,
        // which already holds the current time before setTime(now).
        this.now = new Date();
        this.calendar = Calendar.getInstance();
        this.cells = new ArrayList();
        this.todayText = this.dayFormat.format(this.calendar.getTime());
        // With width 600, originX is 46 and originY is 150.
        this.originX = this.width / 13;
        this.originY = this.width / 4;
        this.calendar.setTime(this.now);
        this.titleText = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(this.now);
        this.headerPaint.setTextAlign(Paint.Align.CENTER);
        // The title is drawn at width/15; the labels and days below use width/22.
        this.headerPaint.setTextSize((float)(this.width / 15));
        // Centre alignment makes x the middle of the month name, at 47% of the width; with width
        // 600 that is x 282 on baseline 100.
        canvas.drawText(this.titleText, (float)(this.width * 47 / 100), (float)(this.width / 6), this.headerPaint);
        this.headerTextSize = this.width / 22;
        // Seven columns of width/8 and rows of width/9; with width 600 that gives 75 px columns,
        // 66 px rows and 27 px label text.
        this.columnWidth = this.width / 8;
        this.rowHeight = this.width / 9;
        this.headerPaint.setTextAlign(Paint.Align.LEFT);
        this.headerPaint.setTextSize((float)this.headerTextSize);
        // Labels sit on baseline originY starting at originX, one column apart with Sunday first;
        // the day rows below use the same column spacing.
        canvas.drawText(this.sundayLabel, (float)this.originX, (float)this.originY, this.headerPaint);
        canvas.drawText(this.mondayLabel, (float)(this.originX + this.columnWidth), (float)this.originY, this.headerPaint);
        canvas.drawText(this.tuesdayLabel, (float)(this.originX + this.columnWidth * 2), (float)this.originY, this.headerPaint);
        canvas.drawText(this.wednesdayLabel, (float)(this.originX + this.columnWidth * 3), (float)this.originY, this.headerPaint);
        canvas.drawText(this.thursdayLabel, (float)(this.originX + this.columnWidth * 4), (float)this.originY, this.headerPaint);
        canvas.drawText(this.fridayLabel, (float)(this.originX + this.columnWidth * 5), (float)this.originY, this.headerPaint);
        canvas.drawText(this.saturdayLabel, (float)(this.originX + this.columnWidth * 6), (float)this.originY, this.headerPaint);
        // Moves to the 1st of the current month.
        this.calendar.set(Calendar.DATE, 1);
        // firstDay is the 1st of this month, which decides the column where day 1 lands.
        this.firstDay = this.calendar.getTime();
        this.weekdayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        // Locale.ENGLISH keeps the abbreviations to "Sun" through "Sat", the names the chain below
        // compares against.
        this.weekdayName = this.weekdayFormat.format(this.firstDay);
        this.blankCell = "  ";
        // Each of the seven English abbreviations has its own branch, so the initial 3 stands only
        // if the name matches none of them.
        this.firstDayOffset = 3;
        if (this.weekdayName.equals("Sun")) {
            this.firstDayOffset = 1;
        }
        else if (this.weekdayName.equals("Mon")) {
            this.firstDayOffset = 2;
        }
        else if (this.weekdayName.equals("Tue")) {
            this.firstDayOffset = 3;
        }
        else if (this.weekdayName.equals("Wed")) {
            this.firstDayOffset = 4;
        }
        else if (this.weekdayName.equals("Thu")) {
            this.firstDayOffset = 5;
        }
        else if (this.weekdayName.equals("Fri")) {
            this.firstDayOffset = 6;
        }
        else if (this.weekdayName.equals("Sat")) {
            this.firstDayOffset = 7;
        }
        // Moving to the month's actual maximum date covers 28-, 29-, 30- and 31-day months, leap
        // Februaries included.
        this.calendar.set(Calendar.DATE, this.calendar.getActualMaximum(Calendar.DATE));
        this.lastDay = this.calendar.getTime();
        this.weekdayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        // The weekdayFormat field is reused with the "dd" pattern; parsing the last day back gives
        // daysInMonth, for example 30 for a 30-day month.
        this.daysInMonth = Integer.parseInt(this.weekdayFormat.format(this.lastDay));
        this.cells.clear();
        this.cellCount = 0;
        // Adds firstDayOffset - 1 blanks of two spaces each; a month starting on a Wednesday
        // (offset 4) gets three.
        for (int day = 1; day < this.firstDayOffset; day++) {
            this.cells.add(this.cellCount, this.blankCell);
            ++this.cellCount;
        }
        for (int day = 1; day <= this.daysInMonth; day++) {
            // Single-digit days get a leading space, so every cell string is two characters wide.
            if (day > 0 && day < 10) {
                this.cells.add(this.cellCount, " " + day);
            }
            else {
                this.cells.add(this.cellCount, String.valueOf(day));
            }
            ++this.cellCount;
        }
        // Pads with blanks up to 35 cells; a list already holding 35 or more gets none and is
        // folded by the loop below.
        for (int cell = this.cellCount; cell < 35; cell++) {
            this.cells.add(this.cellCount, this.blankCell);
            ++this.cellCount;
        }
        // A month that needs more cells (31 days from a Friday or Saturday, 30 from a Saturday)
        // moves its last days into the blank cells that start the first row.
        for (int last = this.cells.size() - 1; last >= 35; last--) {
            // Example: 31 days starting on a Saturday give 6 blanks + 31 = 37 cells. At last 36,
            // day 31 moves to index 1; at last 35, day 30 moves to index 0, leaving 35 cells.
            // Removing from the end keeps the lower indices stable, and offsets of 6 or 7 mean
            // indices 0 and 1 are blanks.
            this.cells.set(last - 35, this.cells.remove(last));
        }
        // Day cells start a fifth of originX further right than the labels, for example 46 + 9 =
        // 55 for width 600.
        this.originX += this.originX / 5;
        // Row 1 sits one rowHeight below the labels. Cells are drawn with headerPaint, still at
        // headerTextSize and left alignment, while drawCell swaps in dayPaint for today.
        this.drawCell(canvas, (String)this.cells.get(0), this.originX, this.originY + this.rowHeight, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(1), this.originX + this.columnWidth, this.originY + this.rowHeight, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(2), this.originX + this.columnWidth * 2, this.originY + this.rowHeight, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(3), this.originX + this.columnWidth * 3, this.originY + this.rowHeight, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(4), this.originX + this.columnWidth * 4, this.originY + this.rowHeight, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(5), this.originX + this.columnWidth * 5, this.originY + this.rowHeight, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(6), this.originX + this.columnWidth * 6, this.originY + this.rowHeight, this.headerPaint);
        // Second row, indices 7 to 13; row r starts at index r*7 and sits on baseline originY +
        // rowHeight*(r+1).
        this.drawCell(canvas, (String)this.cells.get(7), this.originX, this.originY + this.rowHeight * 2, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(8), this.originX + this.columnWidth, this.originY + this.rowHeight * 2, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(9), this.originX + this.columnWidth * 2, this.originY + this.rowHeight * 2, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(10), this.originX + this.columnWidth * 3, this.originY + this.rowHeight * 2, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(11), this.originX + this.columnWidth * 4, this.originY + this.rowHeight * 2, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(12), this.originX + this.columnWidth * 5, this.originY + this.rowHeight * 2, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(13), this.originX + this.columnWidth * 6, this.originY + this.rowHeight * 2, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(14), this.originX, this.originY + this.rowHeight * 3, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(15), this.originX + this.columnWidth, this.originY + this.rowHeight * 3, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(16), this.originX + this.columnWidth * 2, this.originY + this.rowHeight * 3, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(17), this.originX + this.columnWidth * 3, this.originY + this.rowHeight * 3, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(18), this.originX + this.columnWidth * 4, this.originY + this.rowHeight * 3, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(19), this.originX + this.columnWidth * 5, this.originY + this.rowHeight * 3, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(20), this.originX + this.columnWidth * 6, this.originY + this.rowHeight * 3, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(21), this.originX, this.originY + this.rowHeight * 4, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(22), this.originX + this.columnWidth, this.originY + this.rowHeight * 4, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(23), this.originX + this.columnWidth * 2, this.originY + this.rowHeight * 4, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(24), this.originX + this.columnWidth * 3, this.originY + this.rowHeight * 4, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(25), this.originX + this.columnWidth * 4, this.originY + this.rowHeight * 4, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(26), this.originX + this.columnWidth * 5, this.originY + this.rowHeight * 4, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(27), this.originX + this.columnWidth * 6, this.originY + this.rowHeight * 4, this.headerPaint);
        // Fifth and last row, indices 28 to 34; no sixth row is drawn, so overflow days must
        // already sit in row one.
        this.drawCell(canvas, (String)this.cells.get(28), this.originX, this.originY + this.rowHeight * 5, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(29), this.originX + this.columnWidth, this.originY + this.rowHeight * 5, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(30), this.originX + this.columnWidth * 2, this.originY + this.rowHeight * 5, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(31), this.originX + this.columnWidth * 3, this.originY + this.rowHeight * 5, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(32), this.originX + this.columnWidth * 4, this.originY + this.rowHeight * 5, this.headerPaint);
        this.drawCell(canvas, (String)this.cells.get(33), this.originX + this.columnWidth * 5, this.originY + this.rowHeight * 5, this.headerPaint);
        // Index 34 is the last cell; padding and folding above leave the list with exactly 35
        // entries here.
        this.drawCell(canvas, (String)this.cells.get(34), this.originX + this.columnWidth * 6, this.originY + this.rowHeight * 5, this.headerPaint);
    }
}
