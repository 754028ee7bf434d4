/*
 * Service that shows a small overlay window at the top-left of the screen, holding a KGFpsView;
 * the window takes no focus and no touches. A runnable posted to the layout invalidates it and
 * reposts itself, so the view is redrawn on every pass of the main loop and can count frames.
 * onDestroy detaches the window. Nothing binds to it: onBind returns null.
 */
package com.zaldenex.probe.collector;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

public class KGFpsService extends Service {
	
	private ViewGroup m_layout = null;
	private KGFpsView m_fpsView = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a window that is still attached is removed; WindowManager.removeView throws for a
		// view it does not hold.
		if (m_layout != null && m_layout.getParent() != null) {
			WindowManager windowsManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			windowsManager.removeView(m_layout);
			m_layout.removeAllViews();
		}

	}

	private void init() {
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		LayoutParams layoutParams = new LayoutParams();
		// TYPE_SYSTEM_ALERT draws above other apps and requires the SYSTEM_ALERT_WINDOW
		// permission.
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		// The overlay neither takes focus nor intercepts touches, so input passes to the app
		// underneath.
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCHABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.x = 0;
		layoutParams.y = 0;
		
		
		
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.BELOW, 1);
		

		m_fpsView = new KGFpsView(this);
		
		m_layout = new RelativeLayout(this);
		m_layout.addView(m_fpsView, tvParams);
		
		// keep redrawing so the view can count frames
		m_layout.post(m_runnable);
		
		windowManager.addView(m_layout, layoutParams);
	}
	
	/**
	 * Initialised with the instance, before onCreate calls init, so post receives a non-null
	 * runnable.
	 */
	private Runnable m_runnable = new Runnable() {

		@Override
		public void run() {
			if (m_layout != null) {
				m_layout.invalidate();
				m_layout.post(this);
			}
		}
	};
}
