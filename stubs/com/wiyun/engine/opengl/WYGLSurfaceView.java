// Stand-in for WiEngine's GL surface view: a plain focusable View (nothing is drawn) that hands its touches and keys
// to the Director.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {
	public WYGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) { return Director.getInstance().wyTouch(event); }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { return Director.getInstance().wyKey(event); }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) { return Director.getInstance().wyKey(event); }
}
