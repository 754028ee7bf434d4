/*
 * TextView that measures its own redraw rate. Each onDraw counts a frame and adds the time since
 * the previous draw. Once at least 0.2 s has built up, it computes frames per second over that
 * window, hands the value to KGFpsInfo while the service flag is set, and starts a new window.
 */
package com.zaldenex.probe.collector;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import java.text.DecimalFormat;

public class KGFpsView extends TextView {

    /**
     * 0.2 seconds in nanoseconds.
     */
    private static final long PERIOD = 200000000;
    /**
     * Nanoseconds per second, used to scale frames per nanosecond.
     */
    private static long FPS_MAX_INTERVAL = 1000000000;


    private long m_lasttime = 0;
    private long m_time = -1;
    private long m_frameCount = 0;
    private long m_interval = 0;

    private double m_nowFps = 0.0;
    
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.0");

    public KGFpsView(Context context) {
        super(context);
        setText(" ");
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The first draw starts both clocks, so its interval is close to zero.
        if(m_lasttime == 0) {
            m_lasttime = System.nanoTime();
            m_time = System.nanoTime();
        }

        super.onDraw(canvas);


        long timeNow = System.nanoTime();
        ++m_frameCount;
        m_interval += (timeNow - m_lasttime);

        m_lasttime = timeNow;

        if (m_interval >= PERIOD) {
        	long realTime = timeNow - m_time;
        	// 12 frames over 200,000,000 ns gives 12 / 2e8 * 1e9 = 60.0.
        	m_nowFps = ((double) m_frameCount / realTime)
                    * FPS_MAX_INTERVAL;
        	
        	if(KGFpsInfo.getInstance().getInitService())
        	{
        		KGFpsInfo.getInstance().setNowFps(mDecimalFormat.format(m_nowFps));
        		System.out.println(mDecimalFormat.format(m_nowFps));
        	}
            
            
            m_frameCount = 0;
            m_interval = 0;
            m_time = timeNow;
        }
    }

}
