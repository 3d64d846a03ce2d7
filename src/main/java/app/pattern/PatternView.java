/*
 * Paints a black background covered with a staggered lattice of nested diamond outlines. Each
 * outline is stroked in thin black and then in a blurred, semi-transparent colour. The colour
 * string comes from the palette or from a hex RGB suffix with an alpha; setBrightness rebuilds it
 * from that suffix and redraws. Every size is a multiple of unit, one hundredth of the width, so
 * the pattern scales with the view.
 */
package app.pattern;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.launcher.ActivityLauncher;

import java.util.LinkedList;
import java.util.List;

public final class PatternView extends BaseCanvasView {
	@Override
	public List<String[]> getPossibleColorList() {
		// Each entry is a one-element array holding an ARGB string for Color.parseColor; onDraw
		// reads only element 0.
		final LinkedList<String[]> colors = new LinkedList<>();
		colors.add(new String[]{"#666e52ec"});
		colors.add(new String[]{"#66FF0000"});
		colors.add(new String[]{"#66FFCD02"});
		colors.add(new String[]{"#660BD318"});
		colors.add(new String[]{"#6687CEFA"});
		colors.add(new String[]{"#1Ab3ffb3"});
		colors.add(new String[]{"#1AC86EDF"});
		colors.add(new String[]{"#66808000"});
		colors.add(new String[]{"#66F0A30A"});
		colors.add(new String[]{"#66A04000"});
		colors.add(new String[]{"#66CCCCCC"});
		colors.add(new String[]{"#6676608A"});
		colors.add(new String[]{"#6687794E"});
		colors.add(new String[]{"#66D80073"});
		colors.add(new String[]{"#666D8764"});
		colors.add(new String[]{"#66825A2C"});
		colors.add(new String[]{"#664d79ff"});
		colors.add(new String[]{"#66ff6600"});
		colors.add(new String[]{"#666A00FF"});
		colors.add(new String[]{"#661BA1E2"});
		return colors;
	}

	public final float unit;
	public final float width;
	public final float height;
	public final float slashSize;
	public final float sizeTop;
	public final float sizeSide;
	public final float sizeBottom;
	public final float diamondTop;
	public final float diamondSide;
	public final float diamondBottom;
	public final float diamondTip;
	public final Paint strokePaint;
	public String[] colors;
	public final BlurMaskFilter outerBlur;
	public final BlurMaskFilter innerBlur;
	public final Paint maskPaint;
	public final Path path;
	/**
	 * The raw backgroundImage string, reused by setBrightness as the RGB part after a new alpha.
	 */
	public final String suffix;

	public PatternView(Context context, int width, int height, int backgroundColorIndex, String backgroundImage, boolean pattern2) {
		super(context);
		suffix = backgroundImage;
		// An index of -1 plus a hex string uses that string as the RGB part of the color. The
		// alpha comes from toAlphaHex(40), or is fixed at A6 when pattern2 is set.
		if (backgroundColorIndex == -1 && backgroundImage != null) {
			colors = new String[]{"#" + ActivityLauncher.toAlphaHex(40) + backgroundImage};
			if (pattern2)
				colors = new String[]{"#A6" + backgroundImage};
		} else {
			List<String[]> colors = getPossibleColorList();
			// An index outside 0 to size minus 1 falls back to the first entry; for example, index
			// 25 against 20 entries gives entry 0.
			if (colors == null || backgroundColorIndex < 0 || backgroundColorIndex >= colors.size()) {
				this.colors = colors.get(0);
			} else {
				this.colors = colors.get(backgroundColorIndex);
			}
		}
		this.width = width;
		this.height = height;
		// For example, width 1080 gives unit 10.8, so slashSize is 205.2 pixels.
		this.unit = this.width / 100;
		this.outerBlur = new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);
		this.innerBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.path = new Path();
		this.slashSize = 19 * unit;
		this.sizeTop = 16 * unit;
		this.sizeSide = 13 * unit;
		this.sizeBottom = 29 * unit;
		this.diamondTop = 26 * unit;
		this.diamondSide = 10 * unit;
		this.diamondBottom = 36 * unit;
		this.diamondTip = 46 * unit;
	}

	@Override
	public int getDefaultBrightness() {
		// Matches the alpha the constructor uses for index -1 when pattern2 is off.
		return 40;
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void setBrightness(int colorAlpha) {
		// The suffix must be a hex RGB string, or Color.parseColor in the next onDraw fails.
		this.colors = new String[]{"#" + ActivityLauncher.toAlphaHex(colorAlpha) + suffix};
		invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.BLACK);
		// Each shape is stroked first in black at half a unit, then again with the blurred colour
		// on top.
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setColor(Color.BLACK);
		this.strokePaint.setStrokeWidth(this.unit / 2);

		maskPaint.setMaskFilter(this.outerBlur);
		maskPaint.setStyle(Paint.Style.STROKE);
		maskPaint.setColor(Color.parseColor(colors[0]));
		maskPaint.setStrokeWidth(this.unit / 2);

		// Rows start slashSize above the top, so the first outer diamond's side points sit at y 0.
		// Rows repeat every 48 units until they pass the height.
		for (float i = -this.slashSize; i <= this.height; i += 48 * unit) {
			// Columns fall at x 0, width/2 and width, so the view bounds cut the edge diamonds in
			// half.
			for (float j = 0; j <= this.width; j += this.width / 2) {
				this.path.reset();
				// Outer diamond: top at i, side points 19 units out at i plus 19, bottom at i plus
				// 38.
				this.path.moveTo(j, i);
				this.path.lineTo(j + slashSize, i + slashSize);
				this.path.lineTo(j, 38 * unit + i);
				this.path.lineTo(j - slashSize, i + slashSize);
				this.path.lineTo(j, i);
				canvas.drawPath(path, strokePaint);
				canvas.drawPath(path, maskPaint);
				this.path.reset();
				// Middle diamond spans i plus 16 to i plus 42, with side points 13 units out at i
				// plus 29.
				this.path.moveTo(j, i + sizeTop);
				this.path.lineTo(j + sizeSide, i + sizeBottom);
				this.path.lineTo(j, 42 * unit + i);
				this.path.lineTo(j - sizeSide, i + sizeBottom);
				this.path.lineTo(j, i + sizeTop);
				canvas.drawPath(path, strokePaint);
				canvas.drawPath(path, maskPaint);
				this.path.reset();
				// Inner diamond spans i plus 26 to i plus 46, with side points 10 units out at i
				// plus 36.
				this.path.moveTo(j, i + diamondTop);
				this.path.lineTo(j + diamondSide, i + diamondBottom);
				this.path.lineTo(j, i + diamondTip);
				this.path.lineTo(j - diamondSide, i + diamondBottom);
				this.path.lineTo(j, i + diamondTop);
				canvas.drawPath(path, strokePaint);
				canvas.drawPath(path, maskPaint);

				// From here on maskPaint keeps the inner blur for every later shape in this draw,
				// so only the first cell's three outlines get the outer blur.
				maskPaint.setMaskFilter(this.innerBlur);

				// A vertical line runs from the outer diamond's top to the inner diamond's tip,
				// through all three shapes.
				canvas.drawLine(j, i + diamondTip, j, i, strokePaint);
				canvas.drawLine(j, i + diamondTip, j, i, maskPaint);
			}
		}
		// The second grid is offset by half a step both ways. Its rows start 24 units above the
		// first grid's rows, and its columns fall at 25 and 75 units, for example x 270 and 810 at
		// width 1080.
		for (float i = -43 * unit; i <= this.height; i += 48 * unit) {
			for (float j = 25 * unit; j <= this.width; j += this.width / 2) {
				this.path.reset();
				this.path.moveTo(j, i);
				this.path.lineTo(j + slashSize, i + slashSize);
				this.path.lineTo(j, 38 * unit + i);
				this.path.lineTo(j - slashSize, i + slashSize);
				this.path.lineTo(j, i);
				canvas.drawPath(path, strokePaint);
				canvas.drawPath(path, maskPaint);
				this.path.reset();
				this.path.moveTo(j, i + sizeTop);
				this.path.lineTo(j + sizeSide, i + sizeBottom);
				this.path.lineTo(j, 42 * unit + i);
				this.path.lineTo(j - sizeSide, i + sizeBottom);
				this.path.lineTo(j, i + sizeTop);
				canvas.drawPath(path, strokePaint);
				canvas.drawPath(path, maskPaint);
				this.path.reset();
				this.path.moveTo(j, i + diamondTop);
				this.path.lineTo(j + diamondSide, i + diamondBottom);
				this.path.lineTo(j, i + diamondTip);
				this.path.lineTo(j - diamondSide, i + diamondBottom);
				this.path.lineTo(j, i + diamondTop);
				canvas.drawPath(path, strokePaint);
				canvas.drawPath(path, maskPaint);

				maskPaint.setMaskFilter(this.innerBlur);

				canvas.drawLine(j, i + diamondTip, j, i, strokePaint);
				canvas.drawLine(j, i + diamondTip, j, i, maskPaint);
			}
		}
	}
}
