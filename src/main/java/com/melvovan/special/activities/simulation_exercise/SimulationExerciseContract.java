/*
 * Pairs a view, which receives a first page, a refreshed first page or a further page of exercise
 * items and inherits the failure callbacks, with a presenter that only has to be releasable.
 */
package com.melvovan.special.activities.simulation_exercise;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.SimulationExerciseListItem;

import java.util.List;

public class SimulationExerciseContract {
    interface View extends FailLoadView {
        void successLoadList(List<SimulationExerciseListItem> list);

        void successRefresh(List<SimulationExerciseListItem> list);

        void successLoadMore(List<SimulationExerciseListItem> list);

    }

    interface Presenter extends Releasable{
    }
}
