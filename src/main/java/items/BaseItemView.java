/*
 * Holds what one home icon draws from; theme must be set before init, which derives the paints and
 * every pixel size and position from it.
 */
package items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.view.View;

import app.layout.ThemeConfig;
import app.model.AppInfo;

/**
 * Geometry and paints of one home icon, worked out by init() from its ThemeConfig.
 */
public class BaseItemView extends View {
    public Context context;
    public ThemeConfig theme;
    public AppInfo item;
    public Paint paint;
    public TextPaint textPaint;
    public Path labelPath;
    public String layoutType = "GRID_TYPE";
    public double angle;
    public int centerX;
    public int centerY;
    public int iconSize;
    public int folderRadius;
    public int folderIconSize;
    public int labelStartX;
    public int labelEndX;
    public float labelY;
    public String badgeColor;
    public float badgeRadius;
    public float boxLeft;
    public float boxTop;
    public float boxWidth;
    public boolean showBadgeCount = true;

    public BaseItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The icon sits in the top labelPercent of the height when a label shows, else in all of it.
     * Example: 180 x 180 at 80% and 60% gives an 86 px icon centred at (90, 90), folder apps of 43
     * px on a 43 px radius, and a 14 px badge on the icon's top-right corner.
     */
    public void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#" + theme.textColor));
        labelPath = new Path();
        // With a label, areaHeight is the icon band and the label goes under it; for example, a
        // height of 250 at 80% gives a 200 px band.
        int areaHeight = theme.showLabel ? theme.height * theme.labelPercent / 100 : theme.height;
        centerX = theme.width / 2;
        centerY = areaHeight / 2;
        // Percentages apply left to right with integer truncation, and the smaller of the two
        // results fits both ways: width 200 at 50% then 90% gives 90.
        iconSize = Math.min(theme.width * theme.iconWidthPercent / 100 * theme.innerWidthPercent / 100,
                areaHeight * theme.iconHeightPercent / 100 * theme.innerHeightPercent / 100);
        // Integer halves: a 91 px icon gives 45 here, while boxLeft below uses 45.5.
        folderIconSize = iconSize / 2;
        folderRadius = iconSize / 2;
        labelStartX = 0;
        labelEndX = theme.width;
        // Centres the label in the strip below the band, 200 + 50 / 2 = 225; without a label the
        // band is the full height and labelY lands on the bottom edge.
        labelY = areaHeight + (theme.height - areaHeight) / 2f;
        boxWidth = iconSize;
        boxLeft = centerX - iconSize / 2f;
        boxTop = centerY - iconSize / 2f;
        // A sixth of the icon, so a 90 px icon has a 15 px badge.
        badgeRadius = iconSize / 6f;
        badgeColor = theme.themeColor;
    }
}
