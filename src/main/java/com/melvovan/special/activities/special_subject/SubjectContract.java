/*
 * Pairs the subject list screen's interfaces: the presenter only adds release through Releasable,
 * while the view extends FailLoadView with a callback for the loaded subject list.
 */
package com.melvovan.special.activities.special_subject;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SpecialSubject;

import java.util.List;

public class SubjectContract {

    interface SubjectPresenter extends Releasable {
    }

    interface SubjectView extends FailLoadView {
        void successLoadList(List<SpecialSubject> categoryList);
    }
}
