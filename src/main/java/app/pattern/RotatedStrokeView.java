/*
 * Covers a black canvas with a repeating pattern of short parallel stroke pairs in one color. Each
 * cell holds three pairs, rotated by 0, -61 and 59 degrees. The constructor picks the color and an
 * integer unit; setBrightness replaces the color and invalidates. onDraw walks a sheared grid and
 * calls drawStrokeLines for each pair, and that method reuses one Paint and Path.
 */
package app.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.launcher.ActivityLauncher;

import java.util.LinkedList;
import java.util.List;

public final class RotatedStrokeView extends BaseCanvasView {

    public String[] colors;
    public final String tag;
    public final int width;
    public final int height;
    public final int unit;
    public final Paint paint;
    public final Path path;

    public RotatedStrokeView(Context context, int width, int height, int colorId, String tag) {
        super(context);
        this.tag = tag;
        // With colorId -1 and a tag, the color is the tag behind a fixed "10" alpha prefix.
        // Otherwise the id is checked against the one-entry palette and falls back to entry 0.
        if (colorId == -1 && tag != null) {
            this.colors = new String[]{"#" + 10 + tag};
        } else {
            List<String[]> possibleColorList = getPossibleColorList();
            if (possibleColorList != null && colorId >= 0 && colorId < possibleColorList.size()) {
                this.colors = possibleColorList.get(colorId);
            } else {
                this.colors = possibleColorList.get(0);
            }
        }
        this.width = width;
        this.height = height;
        this.unit = width / 35;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }

    @Override
    public final void setBrightness(final int brightness) {
        colors = new String[]{"#" + ActivityLauncher.toAlphaHex(brightness) + tag};
        invalidate();
    }

    @Override
    public List<String[]> getPossibleColorList() {
        final List<String[]> colorList = new LinkedList<>();
        colorList.add(new String[]{"#1A" + "ffffff"});
        return colorList;
    }

    @Override
    public final void releaseResources() { }

    @Override
    public int getDefaultBrightness() {
        return 10;
    }





    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        // Rows start five units above the top so pairs cut by the edge still appear; with unit 10,
        // y runs -50, 56, 162 and so on while y <= height.
        float x, y = -unit * 5;
        float plus = 0;
        while (y <= height) {
            // Each row starts 5.9 units further left than the last, which shears the grid; with
            // unit 10, rows begin at x 50, -9, -68.
            x = unit * 5 - plus;
            while (x <= width) {
                drawStrokeLines(x, unit * (float)6.36 + y, unit, canvas, 0, Color.parseColor(colors[0]));
                drawStrokeLines(unit * (float)5.5 + x, unit * (float)5.5 + y, unit, canvas, -61, Color.parseColor(colors[0]));
                drawStrokeLines(unit * (float)2.6 + x, unit * (float)12.6 + y, unit, canvas, 59, Color.parseColor(colors[0]));
                x += unit * 12.1;
            }
            y += unit * 10.6;
            plus += unit * 5.9;
        }
    }


    /**
     * Rotates the canvas about the given center, draws two horizontal segments above and below it,
     * then restores, so rotation never builds up across calls.
     */
    public final void drawStrokeLines(float center_x, float center_y, float unit, Canvas canvas, int rotate, int color) {
        canvas.save();
        canvas.rotate(rotate, center_x, center_y);
        // Reset paint
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(unit / 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        path.reset();
        path.moveTo(center_x + unit * (float)3.9, center_y - unit * (float) 1.70);
        path.lineTo(center_x - unit * (float)4.05, center_y - unit * (float) 1.70);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(center_x - unit * (float)5.85, center_y + unit * (float)1.80);
        path.lineTo(center_x + unit * (float)1.97, center_y + unit * (float)1.80);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
