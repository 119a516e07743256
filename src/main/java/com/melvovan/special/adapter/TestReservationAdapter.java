/*
 * Shows test reservation rows in two layouts: view type 0 uses item_my_test_reservation and view
 * type 1 uses item_test_reservation. The multi-item base adapter picks the layout for each item
 * from its type, and convert casts the item to TestReservation. bindReservation fills the fields
 * both layouts share, then branches on the view type to style the status badge. Only types 0 and 1
 * have a layout registered here.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.TestReservation;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class TestReservationAdapter extends BaseMultiItemQuickAdapter{

    @Override protected void convert(BaseViewHolder helper, Object item) {
        TestReservation reservation = (TestReservation) item;
        bindReservation(helper,reservation);
    }

    public TestReservationAdapter(List data) {
        super(data);
        addItemType(0,R.layout.item_my_test_reservation);
        addItemType(1,R.layout.item_test_reservation);
    }

    protected void bindReservation(BaseViewHolder helper,TestReservation reservation){
        // Whether the row is shown depends on class_time passing allPresent, but the text written
        // is show_time.
        if(UrlStringUtils.allPresent(reservation.class_time)){
            helper.setText(R.id.tv_class_time,reservation.show_time);
            helper.setVisible(R.id.tv_class_time,true);
        }else{
            helper.setVisible(R.id.tv_class_time,false);
        }

        // TextUtils.isEmpty treats null and "" alike, so either one hides the test time; the
        // location below follows the same rule using class_name.
        if(!TextUtils.isEmpty(reservation.test_time)){
            helper.setText(R.id.tv_test_time,reservation.test_time);
            helper.setVisible(R.id.tv_test_time,true);
        }else{
            helper.setVisible(R.id.tv_test_time,false);
        }

        if(!TextUtils.isEmpty(reservation.class_name)){
            helper.setText(R.id.tv_test_location_dec,reservation.class_name);
            helper.setVisible(R.id.tv_test_location_dec,true);
        }else{
            helper.setVisible(R.id.tv_test_location_dec,false);
        }
        // test_type 1, 2 and 3 label the test as all, indoor or outdoor items. Any other value
        // leaves the category text as the layout or a recycled row had it.
        switch (reservation.test_type){
            case 1:
                helper.setText(R.id.tv_test_category_des,"所有项目");
                break;
            case 2:
                helper.setText(R.id.tv_test_category_des,"室内项目");
                break;
            case 3:
                helper.setText(R.id.tv_test_category_des,"室外项目");
                break;
        }
        // Type 0 rows map button_status to a label: 1 is reserved, shown on a light theme
        // background with theme-coloured text, while 2 (completed) and 3 (expired) are grey. Any
        // other status leaves the badge untouched.
        switch (helper.getItemViewType()){
            case 0:
                switch (reservation.button_status){
                    case 1:
                        helper.setText(R.id.tv_reservation_status,"已预约");
                        helper.setBackgroundRes(R.id.tv_reservation_status,R.drawable.shape_bg_right_full_corner_light_theme_color);
                        helper.setTextColor(R.id.tv_reservation_status,ContextCompat.getColor(mContext,R.color.theme_color));
                        break;
                    case 2:
                        helper.setText(R.id.tv_reservation_status,"已完成");
                        helper.setBackgroundRes(R.id.tv_reservation_status,R.drawable.shape_bg_right_full_corner_grey_color);
                        helper.setTextColor(R.id.tv_reservation_status,ContextCompat.getColor(mContext,R.color.black2c3e50));
                        break;
                    case 3:
                        helper.setText(R.id.tv_reservation_status,"已过期");
                        helper.setBackgroundRes(R.id.tv_reservation_status,R.drawable.shape_bg_right_full_corner_grey_color);
                        helper.setTextColor(R.id.tv_reservation_status,ContextCompat.getColor(mContext,R.color.black2c3e50));
                        break;
                }
                break;
            case 1:
                // Type 1 rows show the count as a fraction, so now_num 12 and maxnum 30 give
                // "12/30", always in grey.
                helper.setText(R.id.tv_reservation_status,reservation.now_num+"/"+reservation.maxnum);
                helper.setBackgroundRes(R.id.tv_reservation_status,R.drawable.shape_bg_right_full_corner_grey_color);
                helper.setTextColor(R.id.tv_reservation_status,ContextCompat.getColor(mContext,R.color.black2c3e50));
                break;
        }
    }
}
