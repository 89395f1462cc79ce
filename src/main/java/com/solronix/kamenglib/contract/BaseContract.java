/*
 * Ties a basic presenter and view to each other through the IPresenter and IView generics, adding
 * no methods.
 */
package com.solronix.kamenglib.contract;

import com.solronix.kamenglib.component.IPresenter;
import com.solronix.kamenglib.component.IView;

public interface BaseContract {

    interface BasePresenter extends IPresenter<BaseView> {

    }

    interface BaseView extends IView<BasePresenter> {

    }

}
