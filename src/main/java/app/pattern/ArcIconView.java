/*
 * Paints a fixed, symmetric scene on a black canvas: a blurred background frame, glowing
 * elliptical rings near the top and bottom, and straight lines that run in from the edges toward
 * two points near the top center. The constructor turns width and height into proportional
 * coordinates and a base unit, and picks a three-color palette. setBrightness later swaps the
 * palette and invalidates, so onDraw repaints with the new colors. onDraw reuses one Path, RectF
 * and Paint, and resets the Paint between sections because mask filters, stroke widths and path
 * effects otherwise carry over.
 */
package app.pattern;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.launcher.ActivityLauncher;

import java.util.LinkedList;
import java.util.List;

public final class ArcIconView extends BaseCanvasView {

    /**
     * Each entry is "#" plus an alpha prefix plus the tag. Index 1 has the highest alpha in both
     * the constructor and setBrightness and is used for glows, index 0 for crisp outlines and
     * lines, and index 2 for the frame fill.
     */
    public String[] colors;
    public final String tag;
    public final float width;
    public final float height;
    /**
     * Base unit of width/35; width 350 gives unit 10 and halfUnit 5. Offsets, stroke widths, blur
     * radii and dash lengths are multiples of it, so the drawing scales with width.
     */
    public final float unit;
    public final float halfUnit;
    public final float centerX;
    /**
     * All ellipse radii are fractions of width, not height, so rings keep their shape. With width
     * 350 the outer ring is 70 by 35 and the inner one 63 by 28.
     */
    public final float radiusX;
    public final float radiusY;
    public final float innerRadiusX;
    public final float leftX;
    public final float innerRadiusY;
    public final float rightX;
    public final float farRightX;
    /**
     * These heights are fractions of height; with height 1000, rings are centered at 130, lines
     * meet at 150 (lineY) or 110 (topY), and the lower ring stack sits at 900.
     */
    public final float centerY;
    public final float lineY;
    public final float bottomY;
    public final float topY;
    public final Path path;
    public final RectF bounds;
    public final Paint paint;
    public final BlurMaskFilter blurNormal;
    public final BlurMaskFilter blurFine;
    /**
     * Dashes and gaps are each halfUnit long and the pattern starts unit/4 in; with unit 10 that
     * is 5 px on, 5 px off, phase 2.5.
     */
    public final DashPathEffect dashEffect;

    public ArcIconView(Context context, float width, float height, int colorId, String tag) {
        super(context);
        this.tag = tag;
        // A colorId of -1 with a tag builds the palette from the tag with fixed alpha prefixes 20,
        // 80 and 10; otherwise the palette list is used.
        if (colorId == -1 && tag != null) {
            colors = new String[]{"#" + 20 + tag, "#" + 80 + tag, "#" + 10 + tag};
        } else {
            List<String[]> possibleColorList = getPossibleColorList();
            // An out-of-range id falls back to entry 0, and getPossibleColorList returns one
            // entry, so every id reaching this branch gets that palette.
            if (possibleColorList != null && colorId >= 0 && colorId < possibleColorList.size()) {
                colors = possibleColorList.get(colorId);
            } else {
                colors = possibleColorList.get(0);
            }
        }
        this.width = width;
        this.height = height;
        unit = width / 35;
        halfUnit = unit / 2;
        centerX = width / 2;
        radiusX = width * 20 / 100;
        radiusY = width * 10 / 100;
        innerRadiusX = width * 18 / 100;
        leftX = width * 44 / 100;
        innerRadiusY = width * 8 / 100;
        rightX = width * 43 / 100;
        farRightX = width * 56 / 100;
        centerY = height * 13 / 100;
        lineY = height * 15 / 100;
        bottomY = height * 90 / 100;
        topY = height * 11 / 100;
        path = new Path();
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurNormal = new BlurMaskFilter(unit, BlurMaskFilter.Blur.NORMAL);
        blurFine = new BlurMaskFilter(halfUnit, BlurMaskFilter.Blur.NORMAL);
        dashEffect = new DashPathEffect(new float[]{halfUnit, halfUnit}, unit / 4);
    }

    @Override
    public final void setBrightness(int brightness) {
        // colors[0] and colors[2] use brightness lowered by 60 and 70, so they stay fainter than
        // colors[1]. The new array is filled completely before it replaces colors.
        String[] newColors = new String[3];
        newColors[0] = "#" + ActivityLauncher.toAlphaHex(brightness - 60) + tag;
        newColors[1] = "#" + ActivityLauncher.toAlphaHex(brightness) + tag;
        newColors[2] = "#" + ActivityLauncher.toAlphaHex(brightness - 70) + tag;
        colors = newColors;
        invalidate();
    }

    /**
     * Writes the ellipse into the shared bounds rectangle, so no RectF is created per call, and
     * draws a full 360 degree sweep: an outline with STROKE style, a solid ellipse with FILL.
     */
    public final void drawRing(Canvas canvas, float x, float y, float radiusX, float radiusY, Paint paint) {
        bounds.set(x - radiusX, y - radiusY, x + radiusX, y + radiusY);
        canvas.drawArc(bounds, 0, 360, false, paint);
    }

    @Override
    public List<String[]> getPossibleColorList() {
        List<String[]> colorList = new LinkedList<>();
        colorList.add(new String[]{"#33" + "00ff00", "#CC" + "00ff00", "#1A" + "00ff00" });
        return colorList;
    }

    @Override
    public final void releaseResources() { }

    @Override
    public int getDefaultBrightness() {
        return 80;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(colors[2]));
        // Background frame
        path.reset();
        // Holds two closed polygons. The first is a trapezoid that widens from 33%–67% of width at
        // 10% height to the full width at bottomY and then down to the bottom edge. The second is
        // a band across the top that dips to lineY between 40% and 60% of width.
        path.moveTo(width * 33 / 100, height * 10 / 100);
        path.lineTo(0, bottomY);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, bottomY);
        path.lineTo(width * 67 / 100, height * 10 / 100);
        path.close();
        path.moveTo(0, 0);
        path.lineTo(0, height * 5 / 100);
        path.lineTo(width * 40 / 100, lineY);
        path.lineTo(width * 60 / 100, lineY);
        path.lineTo(width, height * 5 / 100);
        path.lineTo(width, 0);
        path.close();
        paint.setMaskFilter(blurNormal);
        canvas.drawPath(path, paint);
        // The blurred shape is painted again in translucent black, which darkens the colors[2]
        // fill under it.
        paint.setColor(Color.parseColor("#4D" + "000000"));
        canvas.drawPath(path, paint);
        // Reset Paint
        paint.reset();
        // reset also clears anti-aliasing, style, stroke width and mask filter, so anti-aliasing
        // is turned back on after every reset.
        paint.setAntiAlias(true);
        // Ring 1
        paint.setColor(Color.parseColor("#4D" + "000000"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 4);
        paint.setMaskFilter(blurNormal);
        // A blurred black stroke goes down first, then the same ring is blurred in colors[1] on
        // top of it.
        paint.setColor(Color.BLACK);
        drawRing(canvas, centerX, centerY, radiusX, radiusY, paint);
        paint.setColor(Color.parseColor(colors[1]));
        drawRing(canvas, centerX, centerY, radiusX, radiusY, paint);
        // Reset Paint
        paint.reset();
        paint.setAntiAlias(true);
        // Ring 2
        paint.setColor(Color.parseColor(colors[1]));
        paint.setStrokeWidth(unit / 6);
        paint.setStyle(Paint.Style.STROKE);
        // Outer shadow
        paint.setColor(Color.parseColor(colors[1]));
        paint.setMaskFilter(blurNormal);
        drawRing(canvas, centerX, centerY, radiusX, radiusY, paint);
        // Inner shadow
        drawRing(canvas, centerX, centerY, innerRadiusX, innerRadiusY, paint);
        // Third, smallest concentric ellipse is 14% by 6% of width.
        drawRing(canvas, centerX, centerY, width * 14 / 100, width * 6 / 100, paint);
        // Reset paint
        paint.reset();
        paint.setAntiAlias(true);
        // Ring 2 No shadow
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(colors[1]));
        paint.setColor(Color.parseColor(colors[0]));
        drawRing(canvas, centerX, centerY, radiusX, radiusY, paint);
        drawRing(canvas, centerX, centerY, innerRadiusX, innerRadiusY, paint);
        drawRing(canvas, centerX, centerY, width * 14 / 100, width * 6 / 100, paint);
        // Bottom ring
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 4);
        paint.setMaskFilter(blurNormal);
        paint.setColor(Color.BLACK);
        drawRing(canvas, centerX, bottomY, radiusX, radiusY, paint);
        paint.setColor(Color.parseColor(colors[1]));
        drawRing(canvas, centerX, bottomY, radiusX, radiusY, paint);
        // Reset Paint
        paint.reset();
        paint.setAntiAlias(true);
        // Lower rings
        paint.setStrokeWidth(unit / 4);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Solid black ellipses one and two units above bottomY cover most of the bottom ring,
        // leaving only its part below them visible.
        drawRing(canvas, centerX, bottomY - unit, radiusX, radiusY, paint);
        drawRing(canvas, centerX, bottomY - unit * 2, radiusX, radiusY, paint);
        paint.setStrokeWidth(halfUnit);
        paint.setStyle(Paint.Style.STROKE);
        paint.setMaskFilter(blurNormal);
        paint.setColor(Color.BLACK);
        drawRing(canvas, centerX, bottomY - unit * 7 / 2, radiusX, radiusY, paint);
        paint.setColor(Color.parseColor(colors[1]));
        drawRing(canvas, centerX, bottomY - unit * 7 / 2, radiusX, radiusY, paint);
        // Reset paint
        paint.reset();
        paint.setAntiAlias(true);
        // Lower rings No shadow
        paint.setColor(Color.parseColor(colors[0]));
        drawRing(canvas, centerX, bottomY - unit * 7 / 2, radiusX, radiusY, paint);
        // Stacked rings
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Black fills at 4, 5 and 6 units above bottomY are drawn in rising order, each covering
        // the one before; the top one then gets blurred outer and inner outlines.
        drawRing(canvas, centerX, bottomY - unit * 4, radiusX, radiusY, paint);
        drawRing(canvas, centerX, bottomY - unit * 5, radiusX, radiusY, paint);
        drawRing(canvas, centerX, bottomY - unit * 6, radiusX, radiusY, paint);
        paint.setStrokeWidth(unit / 6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(colors[1]));
        paint.setMaskFilter(blurNormal);
        drawRing(canvas, centerX, bottomY - unit * 6, radiusX, radiusY, paint);
        drawRing(canvas, centerX, bottomY - unit * 6, innerRadiusX, innerRadiusY, paint);
        // Reset paint
        paint.reset();
        paint.setAntiAlias(true);
        // Stacked rings No shadow
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(colors[0]));
        drawRing(canvas, centerX, bottomY - unit * 6, radiusX, radiusY, paint);
        drawRing(canvas, centerX, bottomY - unit * 6, innerRadiusX, innerRadiusY, paint);
        // Vertical lines shadows
        path.reset();
        // Each moveTo starts a separate open segment, so a single drawPath renders them all.
        // radiusX and radiusY serve here as x positions at 20% and 10% of width.
        path.moveTo(radiusX, height);
        path.lineTo(width * 45 / 100, lineY);
        path.moveTo(radiusY, height);
        path.lineTo(leftX, lineY);
        path.moveTo(0, height * 95 / 100);
        path.lineTo(rightX, lineY);
        path.moveTo(0, height * 45 / 100);
        path.lineTo(rightX, lineY);
        path.moveTo(0, height * 40 / 100);
        path.lineTo(rightX, lineY);
        path.moveTo(0, height * 35 / 100);
        path.lineTo(rightX, lineY);
        // ----
        path.moveTo(width * 80 / 100, height);
        path.lineTo(width * 55 / 100, lineY);
        path.moveTo(width * 90 / 100, height);
        path.lineTo(farRightX, lineY);
        path.moveTo(width, height * 95 / 100);
        path.lineTo(width * 57 / 100, lineY);
        path.moveTo(width, height * 50 / 100);
        path.lineTo(width * 57 / 100, lineY);
        // Shadow color
        paint.setColor(Color.BLACK);
        // The dash effect stays on the paint until the next reset, so this pass and the reflection
        // passes up to that reset are all dashed.
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
        // Vertical lines normal
        paint.setColor(Color.parseColor(colors[0]));
        canvas.drawPath(path, paint);
        // Vertical lines reflects shallow
        path.reset();
        path.moveTo(0, height * 72 / 100);
        path.lineTo(leftX, lineY);
        path.moveTo(width + unit, height * 72 / 100);
        path.lineTo(farRightX, lineY);
        paint.setColor(Color.parseColor(colors[0]));
        canvas.drawPath(path, paint);
        // Vertical lines reflects deep
        path.reset();
        // Starting one unit outside the canvas means the line enters from the edge with no visible
        // endpoint.
        path.moveTo(-unit, height * 68 / 100);
        path.lineTo(leftX, lineY);
        path.moveTo(innerRadiusY, 0);
        path.lineTo(leftX, topY);
        path.moveTo(width + unit, height * 68 / 100);
        path.lineTo(farRightX, lineY);
        path.moveTo(width * 92 / 100, 0);
        path.lineTo(farRightX, topY);
        // The width becomes halfUnit only here, so the reflection pass before this one was still a
        // hairline.
        paint.setStrokeWidth(halfUnit);
        canvas.drawPath(path, paint);
        // Shadow
        paint.setColor(Color.parseColor("#4D" + "FFFFFF"));
        paint.setMaskFilter(blurNormal);
        canvas.drawPath(path, paint);
        // Reset paint
        paint.reset();
        paint.setAntiAlias(true);
        // Vertical lines reflects deepest
        paint.setStrokeWidth(halfUnit);
        paint.setColor(Color.parseColor("#4D" + "FFFFFF"));
        path.reset();
        path.moveTo(-unit, height * 58 / 100);
        path.lineTo(leftX, lineY);
        path.moveTo(width + unit, height * 58 / 100);
        path.lineTo(farRightX, lineY);
        paint.setStyle(Paint.Style.STROKE);
        // After the reset these two segments are solid: first drawn at unit/4 in colors[0], then
        // overlaid with a blurred translucent white.
        paint.setColor(Color.parseColor(colors[0]));
        paint.setStrokeWidth(unit / 4);
        canvas.drawPath(path, paint);
        paint.setColor(Color.parseColor("#4D" + "FFFFFF"));
        paint.setMaskFilter(blurNormal);
        canvas.drawPath(path, paint);
        // Reset paint
        paint.reset();
        paint.setAntiAlias(true);
        // Lines
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(halfUnit);
        // Shadow
        paint.setColor(Color.parseColor("#4D" + "FFFFFF"));
        path.reset();
        // Eight segments: four from the left edge and top-left run to leftX at lineY or topY, and
        // four mirrored ones on the right run to farRightX.
        path.moveTo(0, height * 80 / 100);
        path.lineTo(leftX, lineY);
        path.moveTo(-unit, height * 60 / 100);
        path.lineTo(leftX, lineY);
        path.moveTo(width * 15 / 100, 0);
        path.lineTo(leftX, topY);
        path.moveTo(0, 0);
        path.lineTo(leftX, topY);
        path.moveTo(width, height * 80 / 100);
        path.lineTo(farRightX, lineY);
        path.moveTo(width + unit, height * 60 / 100);
        path.lineTo(farRightX, lineY);
        path.moveTo(width * 85 / 100, 0);
        path.lineTo(farRightX, topY);
        path.moveTo(width, 0);
        path.lineTo(farRightX, topY);
        paint.setStrokeWidth(unit / 6);
        paint.setColor(Color.parseColor(colors[1]));
        // The smaller blurFine radius gives these lines a narrower glow than the blurNormal
        // passes.
        paint.setMaskFilter(blurFine);
        canvas.drawPath(path, paint);
        // Reset paint
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 6);
        paint.setColor(Color.parseColor(colors[1]));
    }
}
