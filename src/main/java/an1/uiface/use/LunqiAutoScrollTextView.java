/*
 * Draws its own text at an offset that grows by speed on every frame, and keeps redrawing while
 * scrolling is on. init must be given the view width before startScroll; otherwise the text starts
 * at x = 0.
 */
package an1.uiface.use;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that runs from the right edge to the left, speed pixels per frame, again and
 * again while scrolling.
 */
public class LunqiAutoScrollTextView extends TextView {

	private float speed = 1f;
	private float step = 0f;
	private float viewWidth = 0f;
	private boolean isScrolling = false;

	public LunqiAutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void init(int width) {
		viewWidth = width;
		step = 0f;
	}

	public void startScroll() {
		isScrolling = true;
		invalidate();
	}

	public void stopScroll() {
		isScrolling = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is never called, so only this single line of text is drawn.
		String text = getText().toString();
		Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		// x = viewWidth - step moves the text left each frame, and y puts the baseline just below
		// the top padding.
		canvas.drawText(text, viewWidth - step, getPaddingTop() - paint.ascent(), paint);
		if (!isScrolling)
			return;
		step += speed;
		// Resets once the text's right end has passed x = 0; with viewWidth 300 and a 200 px text,
		// that happens after step exceeds 500.
		if (step > viewWidth + paint.measureText(text))
			step = 0f;
		invalidate();
	}
}
