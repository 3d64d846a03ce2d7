/*
 * Draws an analogue clock in a colour given as hex digits. The constructor derives every size from
 * the width and height. Attaching starts a tick on the calling thread's looper: each tick builds
 * the time formats, requests a redraw and reschedules itself for the next whole second of uptime.
 * Detaching cancels the tick. onDraw reads the time through getHandAngles, then draws the edge
 * markers, the outline circle, three hands with short tails, two centre dots, and an arc that
 * sweeps with the seconds.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.theme.FontListener;

public final class ClockView extends RelativeLayout implements FontListener {
	/**
	 * markerSize is w/30 and tickWidth is w/40, both by integer division; onDraw overwrites
	 * handRadius.
	 */
	public int width, height, radius, centerX, centerY, markerSize, tickWidth, handRadius;
	public Paint paint;
	public final Paint shadowPaint;

	public final RectF arcBounds;

	/**
	 * Holds hex digits without '#'. They are parsed both as "#" + colorHex and as "#99" +
	 * colorHex, so they must form a colour Color.parseColor accepts in each form.
	 */
	public String colorHex;

	public RectF ringBounds;

	public Runnable tickRunnable;
	public Handler handler;
	/**
	 * touchX and touchY are written by the touch listener; originX and tipX are scratch values
	 * that onDraw reuses for each hand.
	 */
	public float originX, originY, tipX, touchY, touchX;
	public double angle;
	public int minutes, seconds;
	public Date now;
	public SimpleDateFormat secondFormat, minuteFormat, hourFormat;
	public boolean detached = false;
	public boolean attached = false;
	/**
	 * Static, so every ClockView shares one angle array, which starts at zero.
	 */
	public static float[] handAngles = new float[3];

	public ClockView(Context context, int w, int h, String colorHex) {

		super(context);
		this.colorHex = colorHex;
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcBounds = new RectF();

		// If w and h are both zero, no sizes are derived and neither paint nor ringBounds is
		// created.
		if (w != 0 || h != 0) {
			width = w;
			height = h;
			tickWidth = w / 40;
			markerSize = w / 30;
			radius = 0;
			// The radius is half the shorter side minus two markers. For w = 300 and h = 400:
			// markerSize = 10, tickWidth = 7, radius = 150 - 20 = 130.
			if (h < w)
				radius = h / 2 - markerSize * 2;
			else
				radius = w / 2 - markerSize * 2;

			centerX = w / 2;
			centerY = h / 2;
			ringBounds = new RectF();
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		}
		// The listener gets this view so it can record touch positions, and w and h as its tap
		// bounds.
		setOnTouchListener(new ClockTouchListener(this, context, w, h, context));
	}

	@Override
	public final void refreshTitle() {
	}

	@Override
	public final void setTypeface(final Typeface typeface) {

	}

	@Override
	public final void setColor(String colorHex) {
		this.colorHex = colorHex;
		// While detached, no redraw is requested; the new colour is used at the next draw.
		if (attached)
			invalidate();
	}

	/**
	 * Degrees per hand: [0] from secondFormat, stored in seconds; [1] minutes plus a tenth per
	 * second; [2] from hourFormat plus half a degree per minute. Example at 3:20:30: 180, 123,
	 * 100. Until the formats exist, the previous angles are returned.
	 */
	private float[] getHandAngles() {
		now = Calendar.getInstance().getTime();
		if (secondFormat != null && minuteFormat != null && hourFormat != null) {
			seconds = Integer.parseInt(secondFormat.format(now));
			minutes = Integer.parseInt(minuteFormat.format(now));
			// With "hh" the hour is 1 to 12, so 12 o'clock gives 360 degrees, which points the
			// same way as 0.
			int hour = Integer.parseInt(hourFormat.format(now));
			handAngles[0] = 6 * seconds;
			handAngles[1] = (minutes * 6) + (seconds * 0.1f);
			handAngles[2] = (hour * 30) + (minutes * 0.5f);
		}
		return handAngles;
	}

	@Override
	public final void onAttachedToWindow() {
		// Cleared first so the tick loop runs again after a re-attach.
		detached = false;
		super.onAttachedToWindow();
		attached = true;
		handler = new Handler();
		tickRunnable = new Runnable() {
			@Override
			public void run() {
				// Detach removes the posted tick; one that still runs after it returns here without
				// rescheduling, which ends the loop.
				if (detached) {
					return;
				}
				secondFormat = new SimpleDateFormat("ss", Locale.getDefault());
				minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
				hourFormat = new SimpleDateFormat("hh", Locale.getDefault());
				invalidate();
				long now = SystemClock.uptimeMillis();
				// Rounds up to the next whole second of uptime. At now = 12345, next = 13000; at
				// now = 13000, next = 14000, so a tick is never scheduled for the current instant.
				long next = now + (1000 - (now % 1000));

				handler.postAtTime(tickRunnable, next);
			}
		};
		// The first tick runs at once, so the formats exist and a redraw is requested before
		// attach returns.
		tickRunnable.run();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(tickRunnable);
		detached = true;
		attached = false;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		handAngles = getHandAngles();

		/* ########### Outer Lines ############### */
		paint.setStrokeWidth(markerSize / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#" + colorHex));
		// Two-stroke markers sit at the middle of each side, markerSize either side of the centre
		// line, and run from 2 to 4 markerSizes in from the edge.
		canvas.drawLine(markerSize * 2, this.height / 2 - markerSize, markerSize * 4, this.height / 2 - markerSize, paint);
		canvas.drawLine(markerSize * 2, this.height / 2 + markerSize, markerSize * 4, this.height / 2 + markerSize, paint);

		canvas.drawLine(this.width - markerSize * 2, this.height / 2 - markerSize, this.width - markerSize * 4, this.height / 2 - markerSize, paint);
		canvas.drawLine(this.width - markerSize * 2, this.height / 2 + markerSize, this.width - markerSize * 4, this.height / 2 + markerSize, paint);

		canvas.drawLine(this.width / 2 - markerSize, markerSize * 2, this.width / 2 - markerSize, markerSize * 4, paint);
		canvas.drawLine(this.width / 2 + markerSize, markerSize * 2, this.width / 2 + markerSize, markerSize * 4, paint);

		canvas.drawLine(this.width / 2 - markerSize, this.height - markerSize * 2, this.width / 2 - markerSize, this.height - markerSize * 4, paint);
		canvas.drawLine(this.width / 2 + markerSize, this.height - markerSize * 2, this.width / 2 + markerSize, this.height - markerSize * 4, paint);

		canvas.drawCircle(this.width / 2, this.height / 2, radius, paint);

		paint.setStrokeWidth(3);
		paint.setColor(Color.parseColor("#FFFFFF"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);

		paint.setStrokeWidth(tickWidth / 2);
		paint.setStrokeWidth(tickWidth + tickWidth / 2);

		paint.setColor(Color.DKGRAY);
		paint.setStyle(Paint.Style.STROKE);

		int ringRadius = radius - markerSize - markerSize / 3;

		ringBounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
		paint.setStrokeWidth(tickWidth / 2);

		handRadius = radius - markerSize + markerSize / 3;

		paint.setStrokeWidth(tickWidth * 2 + tickWidth / 2);
		ringBounds.set(centerX - handRadius, centerY - handRadius, centerX + handRadius, centerY + handRadius);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);

		// A white disc of radius markerSize covers the hub under the hands.
		canvas.drawCircle(centerX, centerY, markerSize, paint);
		/* ###########Hour Hand ############## */
		paint.setStrokeWidth(6);
		// For a hand at θ degrees clockwise from 12, angle = π(180 - θ)/180: the tip sits
		// length·sin θ right of and length·cos θ above the centre, the tail the other way.
		angle = Math.PI * (((180) - handAngles[2])) / 180.0;
		originX = centerX;
		originY = centerY;

		// The hour hand's length is radius minus six markers: 70 pixels for radius 130 and
		// markerSize 10. At 3:00, θ = 90, so the tip lands 70 pixels to the right of the centre.
		tipX = (float) (originX + ((radius - markerSize * 6) * Math.sin(angle)));
		float tipY = (float) (originY + ((radius - markerSize * 6) * Math.cos(angle)));

		canvas.drawLine(originX, originY, tipX, tipY, paint);

		angle = Math.PI * (((180) - handAngles[2])) / 180.0;
		originX = centerX;
		originY = centerY;
		// The tail runs radius/5 past the centre the other way: 26 pixels for radius 130.
		tipX = (float) (originX - ((radius / 5) * Math.sin(angle)));
		tipY = (float) (originY - ((radius / 5) * Math.cos(angle)));
		canvas.drawLine(originX, originY, tipX, tipY, paint);

		/* ###########Minute Hand ############## */
		paint.setStrokeWidth(4);
		angle = Math.PI * (((180) - handAngles[1])) / 180.0;
		originX = centerX;
		originY = centerY;
		// The minute hand is radius minus four markers (90 pixels), and its tail is radius/7 (18
		// pixels after integer division).
		tipX = (float) (originX + ((radius - markerSize * 4) * Math.sin(angle)));
		tipY = (float) (originY + ((radius - markerSize * 4) * Math.cos(angle)));
		canvas.drawLine(originX, originY, tipX, tipY, paint);
		angle = Math.PI * (((180) - handAngles[1])) / 180.0;
		originX = centerX;
		originY = centerY;
		tipX = (float) (originX - ((radius / 7) * Math.sin(angle)));
		tipY = (float) (originY - ((radius / 7) * Math.cos(angle)));
		canvas.drawLine(originX, originY, tipX, tipY, paint);
		/* ###########Second Hand ############## */
		paint.setStrokeWidth(3);

		angle = Math.PI * (((180) - handAngles[0])) / 180.0;
		originX = centerX;
		originY = centerY;
		// The second hand is radius minus three markers (100 pixels), and its tail is radius/6 (21
		// pixels).
		tipX = (float) (originX + ((radius - markerSize * 3) * Math.sin(angle)));
		tipY = (float) (originY + ((radius - markerSize * 3) * Math.cos(angle)));
		canvas.drawLine(originX, originY, tipX, tipY, paint);
		angle = Math.PI * (((180) - handAngles[0])) / 180.0;
		originX = centerX;
		originY = centerY;
		tipX = (float) (originX - ((radius / 6) * Math.sin(angle)));
		tipY = (float) (originY - ((radius / 6) * Math.cos(angle)));
		canvas.drawLine(originX, originY, tipX, tipY, paint);

		paint.setColor(Color.BLACK);
		// A black dot of half a marker is drawn over the point where the hands meet.
		canvas.drawCircle(centerX, centerY, markerSize / 2, paint);

		/* ###########Seconds Arc ############## */
		shadowPaint.setStrokeWidth(markerSize / 2);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setStyle(Paint.Style.STROKE);
		shadowPaint.setStrokeWidth(3);
		// The "99" alpha prefix draws the arc in the theme colour, partly transparent.
		shadowPaint.setColor(Color.parseColor("#99" + colorHex));

		// handRadius is reused here as the arc radius, based on width alone: 300/2 - 10 = 140.
		handRadius = width / 2 - markerSize;
		shadowPaint.setStrokeWidth((markerSize * 2) + ((markerSize * 2) / 3));

		arcBounds.set((width / 2) - handRadius, (height / 2) - handRadius, (width / 2) + handRadius, (height / 2) + handRadius);
		// Canvas angles run clockwise from 3 o'clock, so -90.5 starts just past 12. The sweep
		// equals the seconds angle: at 30 s the arc covers half the circle, and at 0 s nothing is
		// drawn.
		canvas.drawArc(arcBounds, -90.5f, handAngles[0], false, shadowPaint);

	}
	
}
