/*
 * Checks that the pattern preference picks which of three canvas views sits behind the home page,
 * and that the colour preferences decide the colours each view holds. The first test switches the
 * pattern preference while the launcher is running. After each switch it checks that the new view
 * replaced the old one at the back of the home page and that it draws something, then records the
 * arc pattern's centre-ring paint styles with a recording canvas. The second test sets colour
 * index and brightness preferences and reads back each view's colors array.
 */
package com.lw.highstylelauncher2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.common.AppPrefs;
import app.common.PrefsEditor;
import app.pattern.ArcIconView;
import app.pattern.BaseCanvasView;
import app.pattern.PatternView;
import app.pattern.RotatedStrokeView;

/** The pattern behind the home page, picked and coloured by the preferences. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class PatternTest {

    /**
     * Draws the view into a bitmap of its own size and counts sampled pixels with any non-zero RGB
     * channel, ignoring alpha. It samples every fourth pixel in x and y, so a 360 x 720 view gives
     * 90 x 180 = 16200 samples. The view must already have a non-zero size, because createBitmap
     * rejects a zero width or height.
     */
    static int litPixels(BaseCanvasView pattern) {
        Bitmap bitmap = Bitmap.createBitmap(pattern.getWidth(), pattern.getHeight(), Bitmap.Config.ARGB_8888);
        pattern.draw(new Canvas(bitmap));
        int lit = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if ((bitmap.getPixel(x, y) & 0xFFFFFF) != 0) {
                    lit++;
                }
            }
        }
        return lit;
    }

    @Test
    public void eachPatternIsPickedByItsPreferenceAndDraws() {
        Launcher launcher = TestApps.startLauncher();
        assertTrue(launcher.patternView instanceof PatternView);
        // The pattern must be a direct child of the home page for the index checks in the loop
        // below to mean anything.
        assertSame(launcher.homePage, launcher.patternView.getParent());
        assertTrue(litPixels(launcher.patternView) > 100);
        Class<?>[] kinds = {PatternView.class, RotatedStrokeView.class, ArcIconView.class};
        // Counting down from 2 means the first write already differs from the PatternView shown at
        // start, and each later write differs from the one before, so every step really swaps the
        // view and the old one can be checked as removed.
        for (int kind = 2; kind >= 0; kind--) {
            BaseCanvasView before = launcher.patternView;
            // The assertion right after this write shows that the launcher rebuilds the pattern as
            // soon as the preference is written, with no activity restart.
            AppPrefs.getEditor().putInt(R.string.pref_key__pattern, kind);
            assertTrue(kinds[kind].isInstance(launcher.patternView));
            // Index 0 puts the new pattern behind the home page's other children, since children
            // are drawn in index order.
            assertEquals(0, launcher.homePage.indexOfChild(launcher.patternView));
            assertEquals(-1, launcher.homePage.indexOfChild(before));
            // A freshly added view has not been through a layout pass, so it is laid out by hand
            // to give it the screen size before it is drawn.
            launcher.patternView.layout(0, 0, launcher.screenWidth, launcher.screenHeight);
            assertTrue(kinds[kind].getSimpleName(), litPixels(launcher.patternView) > 100);
        }

        // The arc pattern's centre rings are outlines: none is filled over the glow.
        AppPrefs.getEditor().putInt(R.string.pref_key__pattern, 2);
        ArcIconView arc = (ArcIconView) launcher.patternView;
        List<Paint.Style> centreRings = new ArrayList<>();
        // The anonymous Canvas draws nothing. It only records the paint style of each arc whose
        // oval is centred within 1 px of the view's centerY, so the arc drawing code can be
        // inspected call by call.
        arc.draw(new Canvas(Bitmap.createBitmap(launcher.screenWidth, launcher.screenHeight, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                if (Math.abs(oval.centerY() - arc.centerY) < 1) {
                    centreRings.add(paint.getStyle());
                }
            }
        });
        // Exactly eight arcs share the centre line, and none of them uses FILL, which the next
        // line checks.
        assertEquals(8, centreRings.size());
        assertFalse(centreRings.contains(Paint.Style.FILL));
    }

    @Test
    public void colourIndexAndBrightnessFollowThePaletteRules() {
        PrefsEditor editor = AppPrefs.getEditor();
        // The index is written before the launcher starts so that the first pattern view is
        // already built with it.
        editor.putInt(R.string.pref_key__pattern_color_index, 3);
        Launcher launcher = TestApps.startLauncher();
        assertArrayEquals(new String[]{"#660BD318"}, ((PatternView) launcher.patternView).colors);
        // An index past the palette falls back to its first entry.
        editor.putInt(R.string.pref_key__pattern_color_index, 99);
        assertArrayEquals(new String[]{"#666e52ec"}, ((PatternView) launcher.patternView).colors);

        // A brightness rebuilds the colours from the theme colour: 40% is 66, 80% CC, 20% 33, 10% 1A;
        // below 0% the alpha stays 00.
        editor.putInt(R.string.pref_key__pattern_brightness, 40);
        // With a brightness set, the entry no longer comes from the palette, so the index 99
        // fallback above no longer shows.
        assertArrayEquals(new String[]{"#6600BFFF"}, ((PatternView) launcher.patternView).colors);
        editor.putInt(R.string.pref_key__pattern, 2);
        editor.putInt(R.string.pref_key__pattern_brightness, 80);
        // The arc pattern holds three colour strings that differ only in alpha, all built from the
        // same brightness.
        assertArrayEquals(new String[]{"#3300BFFF", "#CC00BFFF", "#1A00BFFF"}, ((ArcIconView) launcher.patternView).colors);
        editor.putInt(R.string.pref_key__pattern_brightness, 30);
        assertArrayEquals(new String[]{"#0000BFFF", "#4D00BFFF", "#0000BFFF"}, ((ArcIconView) launcher.patternView).colors);
        // The brightness of 30 stays in place across the switch to the rotated-stroke view, which
        // takes the middle arc alpha as its single colour.
        editor.putInt(R.string.pref_key__pattern, 1);
        assertArrayEquals(new String[]{"#4D00BFFF"}, ((RotatedStrokeView) launcher.patternView).colors);
        // Checks that the stored string parses as a colour, so Paint can use it directly.
        assertEquals(Color.parseColor("#4D00BFFF"), Color.parseColor(((RotatedStrokeView) launcher.patternView).colors[0]));
    }
}
