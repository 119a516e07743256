/*
 * Binds the riddle screen's views to a GuessRiddleActivity. The constructor runs the base binding
 * first, then looks up each required view by id in source and stores it in the target's fields.
 * The submit and back views are routed to target.onClick through debouncing listeners, and the
 * binding keeps its own references to them. unbind uses those references to detach the listeners,
 * and it clears the target's fields after the base unbind.
 */
package com.melvovan.special.activities.guessriddle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class GuessRiddleActivity_ViewBinding<T extends GuessRiddleActivity> extends LoadActivity_ViewBinding<T> {
  private View submitAnswerView;

  private View backView;

  public GuessRiddleActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.etWriteAnswer = Utils.findRequiredViewAsType(source, R.id.et_writeAnswer, "field 'etWriteAnswer'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    // Butter Knife throws, quoting this text, if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.tv_submitAnswer, "field 'tvSubmitAnswer' and method 'onClick'");
    target.tvSubmitAnswer = Utils.castView(view, R.id.tv_submitAnswer, "field 'tvSubmitAnswer'", TextView.class);
    submitAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ctvTitle = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'ctvTitle'", CustomTextView.class);
    // The back arrow has no field on the target; only its click is wired, so only this binding
    // keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the field clearing below still
    // reaches the activity whatever the base does with its own reference.
    T target = this.target;
    super.unbind();

    target.etWriteAnswer = null;
    target.tvSubmitAnswer = null;
    target.ctvTitle = null;

    // Detaching the listeners stops a late click from calling onClick on a finished activity.
    submitAnswerView.setOnClickListener(null);
    submitAnswerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
