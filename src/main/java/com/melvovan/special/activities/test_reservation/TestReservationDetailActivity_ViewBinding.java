/*
 * Binds the six text views of TestReservationDetailActivity from the layout. It attaches debounced
 * listeners to three views, the reserve text, the back image and the right toolbar text, and each
 * listener calls onViewClicked. unbind nulls every bound field and detaches every listener, so the
 * activity holds no view references afterward.
 */
package com.melvovan.special.activities.test_reservation;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class TestReservationDetailActivity_ViewBinding<T extends TestReservationDetailActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View reserveView;
    private View backView;
    private View rightView;

    public TestReservationDetailActivity_ViewBinding(final T target, View source) {
        // The superclass binding runs first and sets up the base LoadActivity views.
        super(target, source);

        target.mTvTestReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_test_reservation_time, "field 'mTvTestReservationTime'", TextView.class);
        target.mTvTestReservationCategory = Utils.findRequiredViewAsType(source, R.id.tv_test_reservation_category, "field 'mTvTestReservationCategory'", TextView.class);
        target.mTvTestReservationLocation = Utils.findRequiredViewAsType(source, R.id.tv_test_reservation_location, "field 'mTvTestReservationLocation'", TextView.class);
        target.mTvTestReservationDes = Utils.findRequiredViewAsType(source, R.id.tv_test_reservation_des, "field 'mTvTestReservationDes'", TextView.class);

        View view;
        // The reserve text is both a field and a click target. It is found once as a plain View,
        // and that same instance is cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_test_reservation, "field 'mTvTestReservation' and method 'onViewClicked'");
        // castView throws if the view with this id is not a TextView. The quoted field name
        // appears in that error.
        target.mTvTestReservation = Utils.castView(view, R.id.tv_test_reservation, "field 'mTvTestReservation'", TextView.class);
        reserveView = view;
        // Debouncing drops rapid repeat taps, so a fast double tap opens the reserve dialog once.
        reserveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvTestReservationDate = Utils.findRequiredViewAsType(source, R.id.tv_test_reservation_date, "field 'mTvTestReservationDate'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The right toolbar text is bound even while hidden. Its clicks reach the cancel dialog
        // only once the activity has made it visible.
        rightView = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below can still be
        // nulled afterward.
        T target = this.target;
        super.unbind();

        target.mTvTestReservationTime = null;
        target.mTvTestReservationCategory = null;
        target.mTvTestReservationLocation = null;
        target.mTvTestReservationDes = null;
        target.mTvTestReservation = null;
        target.mTvTestReservationDate = null;

        // Detaching listeners before dropping the references stops a late click from calling into
        // a finished activity.
        reserveView.setOnClickListener(null);
        reserveView = null;
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
