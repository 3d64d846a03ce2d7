/*
 * Draws one launcher tile in onDraw: a theme-tinted gradient disc with a ring of the same radius,
 * then either up to four folder child icons or the single app icon, then an optional name label,
 * then an optional badge. All geometry comes from fields the base view holds, such as the centre,
 * icon sizes, box and label positions. The shared paint is restyled for the ring and reused for
 * the badge, and textPaint serves both label and badge, so settings left by one step can carry
 * into the next.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.util.ColorUtils;
import app.launcher.ActivityLauncher;
import app.layout.ThemeConfig;
import items.BaseItemView;
import app.util.MathUtils;

public final class AppItemView extends BaseItemView {
    
    public Paint gradientPaint;
    
    public AppItemView(Context context, ThemeConfig theme) {
        super(context);
        this.theme = theme;
        // theme is assigned before the base init() runs; onDraw reads theme.themeColor without a
        // check, so a non-null theme is required.
        super.init();
        this.gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pressRadius = MathUtils.scaleOffset(this.centerX, 2, 35, this.centerX);
        float height = this.centerY;
        // The three colours share themeColor and differ only in the prefix digits 26, 4D and 73,
        // which rise in step with the stops 0.2, 0.5 and 1.
        int[] colors = new int[]{ColorUtils.toColor(new StringBuilder("#26"), this.theme.themeColor), ColorUtils.toColor(new StringBuilder("#4D"), this.theme.themeColor), ColorUtils.toColor(new StringBuilder("#73"), this.theme.themeColor)};
        float[] stops = new float[]{0.2f, 0.5f, 1f};
        // The gradient runs from y 0 to centerY; with CLAMP, everything below the centre keeps the
        // last colour.
        LinearGradient shader = new LinearGradient(0, 0, 0, height, colors, stops, Shader.TileMode.CLAMP);
        this.gradientPaint.setDither(true);
        this.gradientPaint.setShader(shader);
        this.gradientPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.centerX, this.centerY, pressRadius, this.gradientPaint);
        // stroke
        this.paint.setStrokeWidth(this.centerX * 2 / 35.0F);
        // The ring width set above is centerX*2/35, e.g. 4 px for centerX 70, and the ring uses
        // the disc's radius, so it outlines the disc.
        this.paint.setStyle(Paint.Style.STROKE);
        Paint circleStrokePaint = this.paint;
        ColorUtils.applyColor(new StringBuilder("#"), this.theme.themeColor, circleStrokePaint);
        canvas.drawCircle(this.centerX, this.centerY, pressRadius, this.paint);

        // Folder tiles draw their children instead of an icon; any other non-null item falls to
        // the ICON branch.
        if (this.item != null && this.item.tileType != null && this.item.tileType.equals("FOLDER")) {
            if (this.item.folderApps != null) {
                // the first four children are drawn on the diagonals around the centre
                for (int i = 0; i < this.item.folderApps.size(); i++) {
                    // The index picks the angle, and the break below stops before a fifth child,
                    // so at most four are drawn.
                    if (i == 0) {
                        angle = 3.9269908169872414;
                    } else if (i == 1) {
                        angle = 2.356194490192345;
                    } else if (i == 2) {
                        angle = -0.7853981633974483;
                    } else if (i == 3) {
                        angle = 0.7853981633974483;
                    }
                    if (i >= 4) {
                        break;
                    }
                    Drawable iconImage = this.item.folderApps.get(i).icon;
                    // A child without an icon leaves its slot empty; later children keep their own
                    // slots.
                    if (iconImage != null) {
                        int x = (int) ColorUtils.pointX(angle, folderRadius, (double) this.centerX);
                        int y = (int) ColorUtils.pointY(angle, folderRadius, (double) this.centerY);
                        int padding = folderIconSize;
                        // Halves use integer division: with folderIconSize 25 the bounds run from
                        // x-12 to x+12, 24 px wide.
                        iconImage.setBounds(x - padding / 2, y - padding / 2, x + padding / 2, y + padding / 2);
                        iconImage.draw(canvas);
                    }
                }
            }
        } else if (this.item != null) {
            if (this.item.tileType != null && this.item.tileType.equals("ICON") && this.item.icon != null) {
                // Centres an iconSize square on the tile: centre (60,60) with iconSize 40 gives
                // bounds 40,40,80,80.
                this.item.icon.setBounds(this.centerX - this.iconSize / 2, this.centerY - this.iconSize / 2, this.centerX + this.iconSize / 2, this.centerY + this.iconSize / 2);
                this.item.icon.draw(canvas);
            }
        }
        if (this.theme != null && this.theme.showLabel && this.item != null && this.item.appName != null) {
            textPaint.setTypeface(this.theme.typeface);
            float width;
            // If layoutType is neither value, s6 stays empty and an empty label is drawn.
            String s6 = "";
            if (layoutType.equals("LIST_TYPE")) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTextSize(ActivityLauncher.scaledTextSize(this.context, 15.0F, this.theme.textSize));
                labelEndX = getWidth();
                // The label is cut to 60 percent of the view width: a 300 px wide view ellipsizes
                // at 180 px.
                width = 60.0f * labelEndX / 100.0f;
                s6 = (String) TextUtils.ellipsize(this.item.appName, textPaint, width, TextUtils.TruncateAt.END);
            } else if (layoutType.equals("GRID_TYPE")) {
                // No alignment is set in this branch, so textPaint keeps whatever alignment it
                // last had.
                textPaint.setTextSize(ActivityLauncher.scaledTextSize(this.context, 12.0F, this.theme.textSize));
                labelEndX = this.theme.width;
                width = (float) labelEndX;
                s6 = (String) TextUtils.ellipsize(this.item.appName, textPaint, width, TextUtils.TruncateAt.END);
            }
            labelPath.reset();
            // Text follows a horizontal path at labelY from labelStartX to labelEndX, so labelEndX
            // must be set by the branch above first.
            labelPath.moveTo(labelStartX, this.labelY);
            labelPath.lineTo(labelEndX, this.labelY);
            canvas.drawTextOnPath(s6, labelPath, 0, 0, textPaint);
            labelPath.reset();
        }
        // Any non-zero count, negative included, draws the badge disc; showBadgeCount decides only
        // whether the number appears.
        if (this.item != null && this.item.badgeCount != 0) {
            Paint circleFillPaint = paint;
            ColorUtils.applyColor(new StringBuilder("#"), badgeColor, circleFillPaint);
            paint.setStyle(Paint.Style.FILL);
            float half = badgeRadius / 2.0F;
            // The centre sits half a radius in from the box's right and top edges: badgeRadius 10
            // with a box at (0,0), width 100, gives (95,5).
            canvas.drawCircle(boxLeft + boxWidth - half, half + boxTop, badgeRadius, paint);
            // The extra size of 0 keeps badge text independent of the theme's textSize.
            textPaint.setTextSize(ActivityLauncher.scaledTextSize(this.context, 9.0f, 0.0f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            String s3 = (String) TextUtils.ellipsize(String.valueOf(this.item.badgeCount), textPaint, this.theme.width, TextUtils.TruncateAt.END);
            if (showBadgeCount) {
                // Subtracting half of ascent plus descent centres the glyphs vertically on the
                // badge centre, because ascent is negative.
                canvas.drawText(s3, boxLeft + boxWidth - half, half + boxTop - (textPaint.ascent() + textPaint.descent()) / 2.0F, textPaint);
            }
        }
    }
}
