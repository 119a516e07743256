/*
 * Shows the passing standard for a run from RunStandardInfo: minimum distance, pace and, depending
 * on role and logging rules, a required log count with matching explanation text. The constructor
 * taking info builds the view. hasLogNum, isInWhiteList and hideLogViews drive the branch that
 * picks the text. The cancel button only forwards to OnCancelClickListener.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.entity.RunStandardInfo;

public class RunStandardDialog extends Dialog {

    private Context context;
    private RunStandardInfo info;
    private OnCancelClickListener listener;
    private TextView logTipView;
    private TextView logValueView;
    private LinearLayout logTipLayout;

    public RunStandardDialog setListener(OnCancelClickListener listener) {
        this.listener = listener;
        return this;
    }

    public RunStandardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public RunStandardDialog(Context context) {
        this(context, R.style.no_title);
    }

    /**
     * Only this constructor calls setupView; the other two leave the dialog without content.
     */
    public RunStandardDialog(Context context, RunStandardInfo info) {
        this(context);
        this.info = info;
        setupView();
    }

    public void setupView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_run_standard, null);
        TextView distanceValueView = (TextView) contentView.findViewById(R.id.tv_standard_distance_value);
        logValueView = (TextView) contentView.findViewById(R.id.tv_standard_log_value);
        logTipView = (TextView) contentView.findViewById(R.id.tv_standard_log_tip);
        logTipLayout = (LinearLayout)contentView.findViewById(R.id.ll_standard_log_tip);
        TextView speedValueView = (TextView) contentView.findViewById(R.id.tv_standard_speed_value);
        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tipsContent = (TextView) contentView.findViewById(R.id.tv_tips_content);
        // Without info, the distance and speed views keep the layout's text, and the tips text is
        // hidden further down.
        if (info != null) {//距离 和 速度
            distanceValueView.setText("≥" + info.min_distance + "公里");
            speedValueView.setText(info.pace_str + "分钟/公里");
        }

        title.setText(context.getString(R.string.ok_standard));

        String content = "";
        if (info != null) {
            // For role 1 the checks run in a fixed order: white list, then point_type 2, then
            // log_mode 2, 1 and 3. A white-listed record therefore hides the count whatever its
            // point type. Example: min_log_num 3, in_white_list 0 and point_type 2 set the count
            // to 3 with its unit and show the vein-log text. A positive count with a log_mode
            // outside 1 to 3 leaves content empty, and the count view keeps its layout text.
            if (info.role == 1) {
                if (hasLogNum()) {
                    if (isInWhiteList()){
                        hideLogViews();
                        content = context.getString(R.string.standard_for_white_list);
                    }else if (info.point_type == 2) {
                        logValueView.setText(info.min_log_num + "次");
                        content = context.getString(R.string.standard_for_vein_log_mode);
                    } else if (info.log_mode == 2) {
                        logValueView.setText(info.min_log_num + "次");
                        content = context.getString(R.string.standard_for_direction_log_mode);
                    } else if (info.log_mode == 1) {
                        content = context.getString(R.string.standard_for_free_log_mode);
                        logValueView.setText(info.min_log_num + "次");
                    } else if (info.log_mode == 3){
                        hideLogViews();
                        content = context.getString(R.string.standard_for_no_need_log_mode);
                    }
                } else {
                    hideLogViews();
                    content = context.getString(R.string.standard_for_no_need_log_mode);
                }
                tipsContent.setText(content);
            } else {
                hideLogViews();
                title.setText("合格标准");
                tipsContent.setText(context.getString(R.string.standard_for_no_need_log_mode));
            }
        }else {
            tipsContent.setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here and is not cancelable, so closing it is
                // left to the listener; with no listener the button does nothing.
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.popup_Animation_scale_in);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        this.setCancelable(false);

    }

    private void hideLogViews() {
        logTipLayout.setVisibility(View.GONE);
        logTipView.setVisibility(View.GONE);
        logValueView.setVisibility(View.GONE);
    }

    /**
     * Both helpers return false when info is null.
     */
    private boolean isInWhiteList(){
        return info!=null && info.in_white_list == 1;
    }

    private boolean hasLogNum(){
        return info!=null && info.min_log_num>0;
    }

    public interface OnCancelClickListener{
        void onCancelClick();
    }
}
