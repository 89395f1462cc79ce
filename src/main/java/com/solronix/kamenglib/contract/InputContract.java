/*
 * Declares an input screen pairing: the presenter submits or cancels, and the view shows an error
 * message passed as a string.
 */
package com.solronix.kamenglib.contract;

import com.solronix.kamenglib.component.IPresenter;
import com.solronix.kamenglib.component.IView;

public interface InputContract {

    interface InputPresenter extends IPresenter<InputView> {
        void submit();

        void cancel();
    }

    interface InputView extends IView<InputPresenter> {

        void showError(String info);

    }

}
