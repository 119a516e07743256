/*
 * Shows sign-in records grouped under section headers. The base adapter inflates the section
 * layout for header entries and the record layout for all others, calling convertHead or convert
 * to match. Record rows show the start time, the location with its range, the student's sign-in
 * time if there is one, and a status label. The type passed at construction decides how that label
 * behaves: plain text for type 1, or for any other type a clickable label reported through the
 * adapter's child-click mechanism and styled as a button when the record allows editing.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.SignUpRecordEntity;
import com.melvovan.special.entity.SignUpRecordSection;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;

import java.util.List;

public class SignUpRecordSectionAdapter extends BaseSectionQuickAdapter<SignUpRecordSection, BaseViewHolder> {

    /**
     * Fixed at construction. A value of 1 means read-only status text; any other value enables the
     * editable status path.
     */
    private int type;

    public SignUpRecordSectionAdapter(List<SignUpRecordSection> data, int type) {
        super(R.layout.item_sign_up_recored_list, R.layout.section_sign_up_record_list, data);
        this.type = type;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SignUpRecordSection item) {
        convertHeader(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpRecordSection item) {
        convertRecord(helper, item);
    }

    protected void convertHeader(BaseViewHolder helper, SignUpRecordSection item) {

        // Header text is written only when present; otherwise the view keeps whatever text it
        // already had.
        if (UrlStringUtils.allPresent(item.header)) {
            helper.setText(R.id.tv_section_sign_up_record, item.header);
        }
    }

    protected void convertRecord(BaseViewHolder helper, SignUpRecordSection item) {
        SignUpRecordEntity entity= item.t;
        // Times are stored in seconds. Multiplying by 1000L moves the arithmetic to long before
        // converting to milliseconds, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms, a value
        // well beyond the int range.
        helper.setText(R.id.tv_sign_up_name, DateHelper.formatDateTime(entity.signin_start_time * 1000L));

        if (UrlStringUtils.allPresent(entity.signin_location)) {
            // The range is appended directly after the location with no separator, and both are
            // dropped when the location is missing.
            helper.setText(R.id.tv_sign_up_location, entity.signin_location+entity.signin_range + "");
        } else {
            helper.setText(R.id.tv_sign_up_location, "");
        }

        // Zero or a negative value means the student has not signed in, so the time view is
        // hidden.
        if (entity.student_signin_time > 0) {
            helper.setVisible(R.id.tv_sign_up_time, true);
            helper.setText(R.id.tv_sign_up_time, DateHelper.formatDateTime(entity.student_signin_time * 1000L) + "");
        } else {
            helper.setVisible(R.id.tv_sign_up_time, false);
        }
        if (type == 1) {
            convertStatus(helper, entity);
        } else {
            TextView tv_sign_up_status = helper.getView(R.id.tv_sign_up_status);
            // Editable records get white text on a theme-colored rounded background plus a
            // trailing icon. Records that can't be edited fall back to the same plain text used
            // for type 1.
            if(entity.canEdit){
                helper.setTextColor(R.id.tv_sign_up_status, ContextCompat.getColor(mContext,R.color.white));
                helper.setBackgroundRes(R.id.tv_sign_up_status,R.drawable.shape_bg_all_full_corner_theme_color);
                ViewHelper.setRightDrawable(mContext,tv_sign_up_status , R.drawable.xiugaizhuangtai,4);
                switch (entity.status) {

                    case 0:
                        helper.setText(R.id.tv_sign_up_status, "");

                        break;
                    case 1:
                        helper.setText(R.id.tv_sign_up_status, "");
                        break;
                    case 2:
                        helper.setText(R.id.tv_sign_up_status, "");
                        break;
                    case 3:

                        helper.setText(R.id.tv_sign_up_status, "");
                        break;
                    case 4:
                        helper.setText(R.id.tv_sign_up_status, "");

                        break;
                }
            }else {
                convertStatus(helper,entity);
            }

            // This click is registered for every non-type-1 row, editable or not, so clicks also
            // arrive for records whose canEdit is false.
            helper.addOnClickListener(R.id.tv_sign_up_status);
        }


    }

    /**
     * Writes the label text for status codes 0 to 4; any other code leaves whatever the view
     * already shows.
     */
    private void convertStatus(BaseViewHolder helper, SignUpRecordEntity entity) {
        switch (entity.status) {
            case 0:
                helper.setText(R.id.tv_sign_up_status, "");

                break;
            case 1:
                helper.setText(R.id.tv_sign_up_status, "");
                break;
            case 2:
                helper.setText(R.id.tv_sign_up_status, "");
                break;
            case 3:

                helper.setText(R.id.tv_sign_up_status, "");
                break;
            case 4:
                helper.setText(R.id.tv_sign_up_status, "");

                break;
        }
    }
}
