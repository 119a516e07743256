/*
 * Hosts the feed detail screen and hands its behaviour to a FeedBaseHelper chosen from the
 * intent's "social_type" extra; type 3 builds a FeedSocialHelper on the window's decor view. Back
 * presses, key events, reloads and CommentCacheManager updates are all forwarded to the helper.
 * The activity observes CommentCacheManager from onCreate() until onDestroy().
 */
package com.melvovan.special.activities.feeddetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.circle.CommentCacheManager;

import java.util.Observable;
import java.util.Observer;

public class FeedDetailActivity extends LoadActivity implements Observer {
	private int socialType;
	FeedBaseHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommentCacheManager.getInstance().addObserver(this);
		// The layout is set before initHelper() so the helper's view binding finds its views in
		// the decor view.
		setCustomView(R.layout.activity_feed_detail);
		initHelper();
	}
	@Override
	protected Releasable createPresenter() {
		return null;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		helper.dismissPopups();
		CommentCacheManager.getInstance().deleteObserver(this);
	}
	private void initHelper() {
		Intent intent = getIntent();
		socialType = intent.getIntExtra("social_type",-1);
		switch (socialType) {
			case 3:
				helper = new FeedSocialHelper(this,getWindow().getDecorView(),intent);
				break;
		}
		helper.start();
	}
	@Override
	public void reLoad() {
		super.reLoad();
		helper.reload();
	}
	@Override
	public void onBackPressed() {
		// The default back action runs only when the helper does not consume the press.
		if (!helper.interceptBack()){
			super.onBackPressed();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (helper.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void update(Observable o, Object arg) {
		helper.update(o,arg);
	}
}
