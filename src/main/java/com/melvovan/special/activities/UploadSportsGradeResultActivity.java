/*
 * Shows whether a sports grade upload worked, then lets the user pick the next test or quit.
 * Success is judged only by whether the starting Intent carries any extras; their contents are
 * never read. Both choices post an EventBus event and finish, and the back key is routed to the
 * quit path.
 */
package com.melvovan.special.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.NextTest;
import com.melvovan.special.entity.eventbus.QuitCurrentTest;
import com.melvovan.special.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class UploadSportsGradeResultActivity extends LoadActivity {

	@BindView(R.id.img_upload_result_icon)
	ImageView imgUploadResultIcon;
	@BindView(R.id.tv_upload_result)
	TextView  tvUploadResult;
	@BindView(R.id.tv_upload_result_tip)
	TextView  tvUploadResultTip;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setCustomView( R.layout.activity_upload_sports_grade_result );
		hide();
		initViews();
		showUploadResult();

	}

	/**
	 * Returns no presenter, since this screen makes no requests.
	 */
	@Override
	protected Releasable createPresenter() {
		return null;
	}

	private void initViews() {
		// The toolbar back arrow is hidden; system back still quits through onBackPressed.
		backImage.setVisibility( View.GONE );
		titleText.setText( getString( R.string.upload_grade ) );
	}

	private void showUploadResult() {
		// getExtras() is null when the Intent holds no extras, so any extra at all, whatever its
		// value, selects the success layout.
		if ( getIntent().getExtras() != null ) {//如果不为空 说明上传成功
			ImageLoader.displayResource( R.drawable.glcg, imgUploadResultIcon );

			tvUploadResult.setText( getString( R.string.success_upload ) );
			tvUploadResult.setTextColor( ContextCompat.getColor( this, R.color.success_upload_sports_grade_green ) );
			tvUploadResultTip.setText( getString( R.string.success_upload_sports_test_grade_tip ) );

		} else {
			ImageLoader.displayResource( R.drawable.glsb, imgUploadResultIcon );

			tvUploadResult.setText( getString( R.string.fail_upload ) );
			tvUploadResult.setTextColor( ContextCompat.getColor( this, R.color.fail_upload_sports_grade_red ) );
			tvUploadResultTip.setText( getString( R.string.fail_upload_sports_test_grade_tip ) );

		}
	}

	/**
	 * Bound by the view binding through debounced listeners on the two buttons.
	 */
	@OnClick( { R.id.tv_stop_test, R.id.tv_next_test } )
	public void onClick( View view ) {
		switch ( view.getId() ) {
			case R.id.tv_next_test:
				postNextTest();
				break;//下一个测试
			case R.id.tv_stop_test:
				postQuitTest();
				break;//退出本次测试
			default:
				break;
		}
	}

	private void postNextTest() {
		// The event is posted before finish() so subscribers learn the choice as this screen
		// closes.
		EventBus.getDefault().post( new NextTest() );
		finish();
	}

	private void postQuitTest() {
		EventBus.getDefault().post( new QuitCurrentTest() );
		finish();
	}

	@Override
	public void onBackPressed() {
		// super is not called; finish() inside postQuitTest closes the screen instead, so back
		// always emits QuitCurrentTest.
		postQuitTest();
	}
}
