/*
 * Declares the contract between the teacher gym class list presenter and its view. The presenter
 * must be releasable, and the view gets separate callbacks for a first load, a refresh and the
 * next page, plus the failure callbacks it inherits.
 */
package com.melvovan.special.activities.test_query_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeacherGymClassResponse;

import java.util.List;

public class TeacherGymClassContract {
    interface TeacherGymClassContractPresenter extends Releasable {
    }

    interface TeacherGymClassContractView extends FailLoadView {

        void successLoadList(List<TeacherGymClassResponse> data);

        void successRefresh(List<TeacherGymClassResponse> data);

        void successLoadMore(List<TeacherGymClassResponse> data);
    }
}
