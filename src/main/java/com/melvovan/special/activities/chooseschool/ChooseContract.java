/*
 * Pairs the contracts for the choose screen. The presenter side adds nothing beyond Releasable.
 * The view side adds three callbacks, one each for loaded academies, majors and classes, on top of
 * FailLoadView's failure handling.
 */
package com.melvovan.special.activities.chooseschool;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Academy;
import com.melvovan.special.entity.response.Classes;
import com.melvovan.special.entity.response.Major;

import java.util.List;

public class ChooseContract {

    interface ChooseContractPresenter extends Releasable {


    }

    interface ChooseContractView extends FailLoadView {

        void successLoadAcademy(List<Academy> academies);

        void successLoadMajor(List<Major> majors);

        void successLoadClasses(List<Classes> classes);
    }
}
