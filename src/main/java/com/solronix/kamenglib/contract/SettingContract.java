/*
 * Declares a settings pairing whose presenter loads one value and saves a key-value pair; the view
 * adds nothing beyond IView.
 */
package com.solronix.kamenglib.contract;

import com.solronix.kamenglib.component.IPresenter;
import com.solronix.kamenglib.component.IView;

public interface SettingContract {

    interface SettingPresenter extends IPresenter<SettingView> {
        String loadValue();

        void saveValue(String key, String value);
    }

    interface SettingView extends IView<SettingPresenter> {

    }

}
