/*
 * Declares the contract for the class correction screen: the view gets the sports teacher list,
 * the administrative major list, a correction success, or a load failure; the presenter only needs
 * releasing.
 */
package com.melvovan.special.activities.set_student_class;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AdministrationMajorList;
import com.melvovan.special.entity.SportsTeacher;

import java.util.List;

public class StudentClassContract {
    public interface View extends FailLoadView {

        void successGetSportsTeacher(List<SportsTeacher> teachers);

        void successGetAdministrationMajor(AdministrationMajorList data);

        void successCheckClass();
    }

    public interface Presenter extends Releasable {

    }

}
