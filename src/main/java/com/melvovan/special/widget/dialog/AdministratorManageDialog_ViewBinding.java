/*
 * Binds the views of an administrator management dialog's layout to fields on the dialog and
 * routes every clickable row to the dialog's single onViewClicked handler. The constructor looks
 * each view up by resource id in the given root, stores container, divider and row views on the
 * target, and keeps its own reference to each clicked view. unbind reverses this by clearing the
 * target's fields, detaching every click listener and dropping the target. The constructor must
 * run once before unbind, and unbind can run only once.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

/**
 * T lets a subclass of the dialog reuse this binding, because all field writes and callbacks go
 * through the generic target.
 */
public class AdministratorManageDialog_ViewBinding<T extends AdministratorManageDialog> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, so a null here marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Each view* field holds a clicked view only so unbind can remove its listener. For rows bound
   * only to a method, such as cancel or the report, delete and copy rows, this is the binding's
   * only reference to the view.
   */
  private View viewManageCircleAddToChoiceness;

  private View viewManageCircleAddToChoicenessAndPutTop;

  private View viewManageCircleDelete;

  private View viewManageCircleDeleteAndShutupForThreeDay;

  private View viewManageCircleDeleteAndShutupForSevenDay;

  private View viewManageCircleDeleteAndShutupPermanently;

  private View viewManageCommentDelete;

  private View viewManageCommentDeleteAndShutupForThreeDay;

  private View viewManageCommentDeleteAndShutupForSevenDay;

  private View viewManageCommentDeleteAndShutupPermanently;

  private View viewManageCircleAddToTop;

  private View viewCancel;

  private View viewOnlyReportReport;

  private View viewOnlyDeleteDelete;

  private View viewOnlyCopyCopy;

  private View viewLongPressCommentReply;

  private View viewLongPressCommentCopy;

  private View viewLongPressCommentReport;

  private View viewManageCommentReply;

  private View viewManageCommentCopy;

  /**
   * Any lookup whose id is missing from source, or whose view has the wrong type, throws during
   * construction. The quoted description names the field or method so the error points at the
   * broken binding.
   */
  public AdministratorManageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it is looked up, cast into the target field if
    // there is one, saved into the matching view* field, then given a listener.
    View view;
    // The six section containers are only looked up and cast to LinearLayout, with no listener.
    // The dialog can then show or hide a whole group of rows.
    target.llOnlyReport = Utils.findRequiredViewAsType(source, R.id.ll_only_report, "field 'llOnlyReport'", LinearLayout.class);
    target.llOnlyDelete = Utils.findRequiredViewAsType(source, R.id.ll_only_delete, "field 'llOnlyDelete'", LinearLayout.class);
    target.llOnlyCopy = Utils.findRequiredViewAsType(source, R.id.ll_only_copy, "field 'llOnlyCopy'", LinearLayout.class);
    target.llLongPressComment = Utils.findRequiredViewAsType(source, R.id.ll_long_press_comment, "field 'llLongPressComment'", LinearLayout.class);
    target.llManageCircle = Utils.findRequiredViewAsType(source, R.id.ll_manage_circle, "field 'llManageCircle'", LinearLayout.class);
    target.llManageComment = Utils.findRequiredViewAsType(source, R.id.ll_manage_comment, "field 'llManageComment'", LinearLayout.class);
    // For a view that is both a field and a click target, the plain lookup comes first and
    // castView follows, so the same object ends up in both the target field and the private
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_manage_circle_add_to_choiceness, "field 'mLlManageCircleAddToChoiceness' and method 'onViewClicked'");
    // Although the field name begins with a layout prefix, the view is cast to TextView. The
    // layout element must therefore be a TextView or subclass, or castView throws.
    target.mLlManageCircleAddToChoiceness = Utils.castView(view, R.id.ll_manage_circle_add_to_choiceness, "field 'mLlManageCircleAddToChoiceness'", TextView.class);
    viewManageCircleAddToChoiceness = view;
    // The debouncing listener keeps a rapid second tap from firing the handler twice. Every row
    // forwards the tapped view itself, so onViewClicked has to tell rows apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_circle_add_to_choiceness_and_put_top, "field 'mLlManageCircleAddToChoicenessAndPutTop' and method 'onViewClicked'");
    target.mLlManageCircleAddToChoicenessAndPutTop = Utils.castView(view, R.id.ll_manage_circle_add_to_choiceness_and_put_top, "field 'mLlManageCircleAddToChoicenessAndPutTop'", TextView.class);
    viewManageCircleAddToChoicenessAndPutTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Dividers are stored as plain View with no cast and no listener, so the dialog can toggle the
    // separators between rows independently of the rows.
    target.dividerManageCircleAddToChoiceness = Utils.findRequiredView(source, R.id.divider_manage_circle_add_to_choiceness, "field 'dividerManageCircleAddToChoiceness'");
    target.dividerManageCircleAddToChoicenessAndPutTop = Utils.findRequiredView(source, R.id.divider_manage_circle_add_to_choiceness_and_put_top, "field 'dividerManageCircleAddToChoicenessAndPutTop'");
    view = Utils.findRequiredView(source, R.id.ll_manage_circle_delete, "field 'llManageCircleDelete' and method 'onViewClicked'");
    target.llManageCircleDelete = Utils.castView(view, R.id.ll_manage_circle_delete, "field 'llManageCircleDelete'", TextView.class);
    viewManageCircleDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerManageCircleDelete = Utils.findRequiredView(source, R.id.divider_manage_circle_delete, "field 'dividerManageCircleDelete'");
    view = Utils.findRequiredView(source, R.id.ll_manage_circle_delete_and_shutup_for_three_day, "field 'llManageCircleDeleteAndShutupForThreeDay' and method 'onViewClicked'");
    target.llManageCircleDeleteAndShutupForThreeDay = Utils.castView(view, R.id.ll_manage_circle_delete_and_shutup_for_three_day, "field 'llManageCircleDeleteAndShutupForThreeDay'", TextView.class);
    viewManageCircleDeleteAndShutupForThreeDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerCircleDeleteAndShutupForThreeDay = Utils.findRequiredView(source, R.id.divider_circle_delete_and_shutup_for_three_day, "field 'dividerCircleDeleteAndShutupForThreeDay'");
    view = Utils.findRequiredView(source, R.id.ll_manage_circle_delete_and_shutup_for_seven_day, "field 'llManageCircleDeleteAndShutupForSevenDay' and method 'onViewClicked'");
    target.llManageCircleDeleteAndShutupForSevenDay = Utils.castView(view, R.id.ll_manage_circle_delete_and_shutup_for_seven_day, "field 'llManageCircleDeleteAndShutupForSevenDay'", TextView.class);
    viewManageCircleDeleteAndShutupForSevenDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerManageCircleDeleteAndShutupForSevenDay = Utils.findRequiredView(source, R.id.divider_manage_circle_delete_and_shutup_for_seven_day, "field 'dividerManageCircleDeleteAndShutupForSevenDay'");
    view = Utils.findRequiredView(source, R.id.ll_manage_circle_delete_and_shutup_permanently, "field 'llManageCircleDeleteAndShutupPermanently' and method 'onViewClicked'");
    target.llManageCircleDeleteAndShutupPermanently = Utils.castView(view, R.id.ll_manage_circle_delete_and_shutup_permanently, "field 'llManageCircleDeleteAndShutupPermanently'", TextView.class);
    viewManageCircleDeleteAndShutupPermanently = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The comment-management rows mirror the circle-management delete and mute rows one for one,
    // each with its own id, field and saved view reference.
    view = Utils.findRequiredView(source, R.id.ll_manage_comment_delete, "field 'llManageCommentDelete' and method 'onViewClicked'");
    target.llManageCommentDelete = Utils.castView(view, R.id.ll_manage_comment_delete, "field 'llManageCommentDelete'", TextView.class);
    viewManageCommentDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerManageCommentDelete = Utils.findRequiredView(source, R.id.divider_manage_comment_delete, "field 'dividerManageCommentDelete'");
    view = Utils.findRequiredView(source, R.id.ll_manage_comment_delete_and_shutup_for_three_day, "field 'llManageCommentDeleteAndShutupForThreeDay' and method 'onViewClicked'");
    target.llManageCommentDeleteAndShutupForThreeDay = Utils.castView(view, R.id.ll_manage_comment_delete_and_shutup_for_three_day, "field 'llManageCommentDeleteAndShutupForThreeDay'", TextView.class);
    viewManageCommentDeleteAndShutupForThreeDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerManageCommentDeleteAndShutupForThreeDay = Utils.findRequiredView(source, R.id.divider_manage_comment_delete_and_shutup_for_three_day, "field 'dividerManageCommentDeleteAndShutupForThreeDay'");
    view = Utils.findRequiredView(source, R.id.ll_manage_comment_delete_and_shutup_for_seven_day, "field 'llManageCommentDeleteAndShutupForSevenDay' and method 'onViewClicked'");
    target.llManageCommentDeleteAndShutupForSevenDay = Utils.castView(view, R.id.ll_manage_comment_delete_and_shutup_for_seven_day, "field 'llManageCommentDeleteAndShutupForSevenDay'", TextView.class);
    viewManageCommentDeleteAndShutupForSevenDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerManageCommentDeleteAndShutupForSevenDay = Utils.findRequiredView(source, R.id.divider_manage_comment_delete_and_shutup_for_seven_day, "field 'dividerManageCommentDeleteAndShutupForSevenDay'");
    view = Utils.findRequiredView(source, R.id.ll_manage_comment_delete_and_shutup_permanently, "field 'llManageCommentDeleteAndShutupPermanently' and method 'onViewClicked'");
    target.llManageCommentDeleteAndShutupPermanently = Utils.castView(view, R.id.ll_manage_comment_delete_and_shutup_permanently, "field 'llManageCommentDeleteAndShutupPermanently'", TextView.class);
    viewManageCommentDeleteAndShutupPermanently = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The put-on-top row sits after the comment rows here but still belongs to the circle section,
    // with its own divider bound just below.
    view = Utils.findRequiredView(source, R.id.ll_manage_circle_add_to_top, "field 'llManageCircleAddToTop' and method 'onViewClicked'");
    target.llManageCircleAddToTop = Utils.castView(view, R.id.ll_manage_circle_add_to_top, "field 'llManageCircleAddToTop'", TextView.class);
    viewManageCircleAddToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerManageCircleAddToTop = Utils.findRequiredView(source, R.id.divider_manage_circle_add_to_top, "field 'dividerManageCircleAddToTop'");
    // The root layout is bound as RelativeLayout and has no click handler in this binding.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // Cancel and the remaining rows have no target field, only the method binding. The description
    // passed to the lookup therefore names just onViewClicked.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The report, delete and copy rows inside the single-action sections and the reply, copy and
    // report rows of the long-press and comment-management sections all feed the same handler as
    // the moderation rows.
    view = Utils.findRequiredView(source, R.id.ll_only_report_report, "method 'onViewClicked'");
    viewOnlyReportReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_only_delete_delete, "method 'onViewClicked'");
    viewOnlyDeleteDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_only_copy_copy, "method 'onViewClicked'");
    viewOnlyCopyCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_long_press_comment_reply, "method 'onViewClicked'");
    viewLongPressCommentReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_long_press_comment_copy, "method 'onViewClicked'");
    viewLongPressCommentCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_long_press_comment_report, "method 'onViewClicked'");
    viewLongPressCommentReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_comment_reply, "method 'onViewClicked'");
    viewManageCommentReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_comment_copy, "method 'onViewClicked'");
    viewManageCommentCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up, in three steps: the target's view fields are
   * cleared, then each listener is detached and each saved reference is dropped, then the target
   * itself is cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Checking the target first makes a second unbind fail with a clear message, rather than a
    // NullPointerException on the already cleared view* fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields the constructor wrote on the target are nulled. Views bound only by method never
    // reached the target, so they appear only in the listener section.
    target.llOnlyReport = null;
    target.llOnlyDelete = null;
    target.llOnlyCopy = null;
    target.llLongPressComment = null;
    target.llManageCircle = null;
    target.llManageComment = null;
    target.mLlManageCircleAddToChoiceness = null;
    target.mLlManageCircleAddToChoicenessAndPutTop = null;
    target.dividerManageCircleAddToChoiceness = null;
    target.dividerManageCircleAddToChoicenessAndPutTop = null;
    target.llManageCircleDelete = null;
    target.dividerManageCircleDelete = null;
    target.llManageCircleDeleteAndShutupForThreeDay = null;
    target.dividerCircleDeleteAndShutupForThreeDay = null;
    target.llManageCircleDeleteAndShutupForSevenDay = null;
    target.dividerManageCircleDeleteAndShutupForSevenDay = null;
    target.llManageCircleDeleteAndShutupPermanently = null;
    target.llManageCommentDelete = null;
    target.dividerManageCommentDelete = null;
    target.llManageCommentDeleteAndShutupForThreeDay = null;
    target.dividerManageCommentDeleteAndShutupForThreeDay = null;
    target.llManageCommentDeleteAndShutupForSevenDay = null;
    target.dividerManageCommentDeleteAndShutupForSevenDay = null;
    target.llManageCommentDeleteAndShutupPermanently = null;
    target.llManageCircleAddToTop = null;
    target.dividerManageCircleAddToTop = null;
    target.rlRoot = null;

    // Setting the listener to null breaks the link from each view back to the anonymous listener,
    // and through it to the target dialog, before the private reference is dropped.
    viewManageCircleAddToChoiceness.setOnClickListener(null);
    viewManageCircleAddToChoiceness = null;
    viewManageCircleAddToChoicenessAndPutTop.setOnClickListener(null);
    viewManageCircleAddToChoicenessAndPutTop = null;
    viewManageCircleDelete.setOnClickListener(null);
    viewManageCircleDelete = null;
    viewManageCircleDeleteAndShutupForThreeDay.setOnClickListener(null);
    viewManageCircleDeleteAndShutupForThreeDay = null;
    viewManageCircleDeleteAndShutupForSevenDay.setOnClickListener(null);
    viewManageCircleDeleteAndShutupForSevenDay = null;
    viewManageCircleDeleteAndShutupPermanently.setOnClickListener(null);
    viewManageCircleDeleteAndShutupPermanently = null;
    viewManageCommentDelete.setOnClickListener(null);
    viewManageCommentDelete = null;
    viewManageCommentDeleteAndShutupForThreeDay.setOnClickListener(null);
    viewManageCommentDeleteAndShutupForThreeDay = null;
    viewManageCommentDeleteAndShutupForSevenDay.setOnClickListener(null);
    viewManageCommentDeleteAndShutupForSevenDay = null;
    viewManageCommentDeleteAndShutupPermanently.setOnClickListener(null);
    viewManageCommentDeleteAndShutupPermanently = null;
    viewManageCircleAddToTop.setOnClickListener(null);
    viewManageCircleAddToTop = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOnlyReportReport.setOnClickListener(null);
    viewOnlyReportReport = null;
    viewOnlyDeleteDelete.setOnClickListener(null);
    viewOnlyDeleteDelete = null;
    viewOnlyCopyCopy.setOnClickListener(null);
    viewOnlyCopyCopy = null;
    viewLongPressCommentReply.setOnClickListener(null);
    viewLongPressCommentReply = null;
    viewLongPressCommentCopy.setOnClickListener(null);
    viewLongPressCommentCopy = null;
    viewLongPressCommentReport.setOnClickListener(null);
    viewLongPressCommentReport = null;
    viewManageCommentReply.setOnClickListener(null);
    viewManageCommentReply = null;
    viewManageCommentCopy.setOnClickListener(null);
    viewManageCommentCopy = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
