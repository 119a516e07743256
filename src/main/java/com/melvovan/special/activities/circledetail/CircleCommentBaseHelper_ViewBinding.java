/*
 * Looks up each annotated view of a CircleCommentBaseHelper in the source view by id, casts it to
 * the field's type and stores it on the target. unbind clears the same fields again.
 * findRequiredViewAsType fails when a view is missing or has another type, and names the quoted
 * field in its message. The header views totalCountView, noCommentView and emptyLayout are not
 * handled here, because addHeaderView sets them. Binding can be cleared only once: the target is
 * dropped and a second unbind throws.
 */
package com.melvovan.special.activities.circledetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullListView;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.widget.edittext.FilterEditText;
import com.melvovan.special.widget.textview.CustomTextView;

public class CircleCommentBaseHelper_ViewBinding<T extends CircleCommentBaseHelper> implements Unbinder {

    protected T target;

    /**
     * Every lookup runs in the constructor, so the fields are set as soon as this object exists.
     */
    public CircleCommentBaseHelper_ViewBinding(T target, View source) {
        this.target = target;
        target.defaultToolBarTextViewTitle =
                Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title,
                        "field 'defaultToolBarTextViewTitle'", CustomTextView.class);
        target.defaultToolBarTextViewRight =
                Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_right,
                        "field 'defaultToolBarTextViewRight'", TextView.class);
        target.defaultToolBarImageViewRight =
                Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right,
                        "field 'defaultToolBarImageViewRight'", ImageView.class);
        target.defaultToolBarImageViewClose =
                Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_close,
                        "field 'defaultToolBarImageViewClose'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view,
                "field 'listView'", PullListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
                "field 'refreshLayout'", PullRefreshLayout.class);
        target.ll_edit_text = Utils.findRequiredViewAsType(source, R.id.ll_edit_text,
                "field 'll_edit_text'", LinearLayout.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment,
                "field 'et_comment'", FilterEditText.class);
        target.btn_send_comment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment,
                "field 'btn_send_comment'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.defaultToolBarTextViewTitle = null;
        target.defaultToolBarTextViewRight = null;
        target.defaultToolBarImageViewRight = null;
        target.defaultToolBarImageViewClose = null;
        target.listView = null;
        target.refreshLayout = null;
        target.ll_edit_text = null;
        target.et_comment = null;
        target.btn_send_comment = null;

        // Clearing target is what makes any later unbind call throw.
        this.target = null;
    }
}
