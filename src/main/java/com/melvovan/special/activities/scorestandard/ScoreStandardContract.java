/*
 * Contract for the scoring standard screen. The view receives the loaded list or a failure, and
 * the presenter only needs to be releasable.
 */
package com.melvovan.special.activities.scorestandard;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.StandardScore;

import java.util.List;

public class ScoreStandardContract {

    public interface ScoreStandardView extends FailLoadView {

        void successLoad(List<StandardScore> scoreStandardList);

    }

    public interface ScoreStandardPresenter extends Releasable{
    }
}
