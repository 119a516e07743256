/*
 * Declares the callbacks a letter screen receives for first-page loads, later pages and send
 * outcomes, plus a presenter interface that only extends Releasable.
 */
package com.melvovan.special.activities.letter;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.LetterEntity;
import com.melvovan.special.entity.response.SendLetter;

public class LetterContract {
    public interface View extends FailLoadView {
        void successLoadLetter(LetterEntity letterEntity);

        void successloadMore(LetterEntity letterEntity);

        void successSendLetter(SendLetter sendLetter);

        void failSendLetter();
    }

    public interface Presenter extends Releasable {
    }
}
