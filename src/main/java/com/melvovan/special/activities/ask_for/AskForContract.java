/*
 * Pairs an actions interface, which is only Releasable, with a view interface that extends
 * FailLoadView and is told of a successful submit through successAskFor.
 */
package com.melvovan.special.activities.ask_for;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;

public class AskForContract {
    public interface AskForActions extends Releasable {
    }

    public interface AskForView extends FailLoadView {
        void successAskFor(Result result);
    }
}
