/*
 * Each instance owns a GestureDetector. onTouch feeds it every event, and the anonymous
 * SimpleOnGestureListener maps the detector's callbacks onto the overridable hooks at the end. A
 * subclass is set as a view's OnTouchListener and overrides only the hooks it needs.
 */
package app.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a view's touches into gestures from a GestureDetector. onTap(MotionEvent) gets the
 * down event of a single tap once no double tap can follow, so a swipe, double tap or long press
 * is never also a tap. Every hook is empty by default.
 * A touch that starts on the view stays with it: no parent intercepts it.
 */
public abstract class GestureListener implements View.OnTouchListener {
    /**
     * A fling counts as a swipe only if its dominant axis shows at least this many pixels of
     * travel and at least this many pixels per second of velocity.
     */
    public static final int SWIPE_DISTANCE = 100;
    public static final int SWIPE_VELOCITY = 100;

    public final GestureDetector detector;

    public GestureListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes onTouch return true for it, so the view keeps getting
                // the moves and the up. Without this, no tap, fling or long press could be
                // detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap held past the double-tap time is confirmed on its up event.
                MotionEvent down = MotionEvent.obtain(e);
                // The copy is relabelled so onTap always sees an ACTION_DOWN. It comes from the
                // MotionEvent pool, so it is recycled right after use.
                down.setAction(MotionEvent.ACTION_DOWN);
                GestureListener.this.onTap(down);
                down.recycle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                GestureListener.this.onDoubleTap();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GestureListener.this.onLongPress();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null. Without a start point no direction can be measured,
                // so the fling is not a swipe.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The larger displacement picks the axis, and a tie goes vertical. Example: dx 150
                // and dy -40 is horizontal; 150 is at least 100, so with velocityX 800 it calls
                // onSwipeRight.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) {
                        // A fling that is too short or too slow is returned as not handled and
                        // calls no hook.
                        return false;
                    }
                    if (dx > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                } else {
                    if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) {
                        return false;
                    }
                    if (dy > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The widget keeps its own swipes: a pager around it must not take them.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The result is the detector's own, and it is true for every down because onDown claims
        // it.
        return detector.onTouchEvent(event);
    }

    public void onTap(MotionEvent event) {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onDoubleTap() {
    }

    public void onLongPress() {
    }
}
