/*
 * Shows two demo text views built from spans. The first holds a themed clickable topic tag that,
 * on tap, shows a toast and paints a red background over the same range. It also carries
 * whole-view click and long-click listeners, and both the span and these listeners go through
 * SpanTouchMovement. The second replaces its first two characters with a centered image.
 */
package com.melvovan.special.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvovan.lp_base.uitls.text.CenteredImageSpan;
import com.melvovan.lp_base.uitls.text.SpanTouchMovement;
import com.melvovan.special.R;

public class TestSpanActivity extends AppCompatActivity {

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_span_layout );

		// The tag starts after "There is no " (12 chars), so indexOf is 12 and the 7-char tag
		// spans 12 to 19.
		String string1 = "There is no #冬日大作战# equal to tenderness of heart." + "There is no  2 equal to tenderness of heart." + "There is no 3 equal to tenderness of heart.";
		final int indexOf = string1.indexOf( "#冬日大作战#" );

		// The click handler below mutates this same instance, so it is final and shared with the
		// anonymous span.
		final SpannableString string = new SpannableString( string1 );

		final TextView view = ( TextView ) findViewById( R.id.tv_1 );
		string.setSpan( new ThemeClickSpan() {
			@Override
			public void onClick( View widget ) {
				Toast.makeText( TestSpanActivity.this, "#冬日大作战#", Toast.LENGTH_SHORT ).show();
				// Each tap adds one more background span over 12..19; repeated taps stack
				// duplicates rather than replace.
				string.setSpan( new BackgroundColorSpan( ContextCompat.getColor( TestSpanActivity.this, R.color.red10 ) ), indexOf, indexOf + "#冬日大作战#".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE );

				// The text is set again so the view picks up the span added above.
				view.setText( string );

			}
		}, indexOf, indexOf + "#冬日大作战#".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

		view.setText( string );

		// The same SpanTouchMovement instance handles both span movement and raw touches.
		view.setMovementMethod( SpanTouchMovement.getInstance() );
		view.setOnTouchListener( SpanTouchMovement.getInstance() );
		// The listener setters below make the view clickable and long-clickable again, since
		// Android does that when a listener is attached.
		view.setFocusable( false );
		view.setClickable( false );
		view.setLongClickable( false );

		view.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				Toast.makeText( TestSpanActivity.this, "content 有点击事件", Toast.LENGTH_SHORT ).show();

			}
		} );

		view.setOnLongClickListener( new View.OnLongClickListener() {
			@Override
			public boolean onLongClick( View v ) {

				Toast.makeText( TestSpanActivity.this, "content 有长按点击事件", Toast.LENGTH_SHORT ).show();
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		} );


		TextView view1 = ( TextView ) findViewById( R.id.tv_2 );
		Spannable builder = new SpannableStringBuilder( "占位  #冬日大作战#" );
		CenteredImageSpan span = new CenteredImageSpan( this, R.drawable.ic_gif, 1 );

		// Range 0..2 covers the two placeholder characters, which the image draws in place of.
		builder.setSpan( span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE );

		view1.setText( builder );

	}

	/**
	 * Base span with a no-op click; it sets the theme color and drops the underline, and callers
	 * override onClick.
	 */
	class ThemeClickSpan extends ClickableSpan {

		@Override
		public void onClick( View widget ) {
		}

		@Override
		public void updateDrawState( TextPaint ds ) {
			ds.setColor( ContextCompat.getColor( TestSpanActivity.this, R.color.theme_color ) );
			ds.setUnderlineText( false );

		}
	}
}
