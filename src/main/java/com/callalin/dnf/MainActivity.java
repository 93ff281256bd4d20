/*
 * Starts the app: puts an engine GL view on screen, makes sure the save database exists, and runs
 * the character select scene. The lifecycle callbacks pause, resume and end the engine Director
 * along with the activity.
 */
package com.callalin.dnf;

import android.app.Activity;
import android.os.Bundle;

import com.callalin.dnf.db.DBManager;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/**
 * 启动界面: 挂上引擎视图, 准备数据库, 进入选人界面
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WYGLSurfaceView view = new WYGLSurfaceView(this);
		setContentView(view);
		view.requestFocus();
		Director.getInstance().attachInView(view);

		// 首次启动时从R.raw.db复制存档数据库
		DBManager dbm = new DBManager(this);
		dbm.openDatabase();
		// The database is opened only for the copy side effect, and the handle is closed straight
		// away.
		dbm.closeDatabase();

		Scene scene = Scene.make();
		scene.addChild(new ChooesLayer());
		scene.autoRelease();
		Director.getInstance().runWithScene(scene);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Director.getInstance().end();
	}
}
