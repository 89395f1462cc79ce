/*
 * Declares a web screen pairing. The presenter submits a form as three JSON strings, reports
 * whether it is valid and takes a selected index. The view shows a header entity, a URL with an
 * order id, and a loading flag.
 */
package com.solronix.kamenglib.contract;

import com.solronix.kamenglib.component.IPresenter;
import com.solronix.kamenglib.component.IView;
import com.solronix.kamenglib.entity.web.HeaderEntity;

public interface WebContract {

    interface WebPresenter extends IPresenter<WebView2> {

        void submitForm(String headerJson, String bodyJson, String footerJson);

        boolean isValid();

        void selectIndex(int index);

    }

    interface WebView2 extends IView<WebPresenter> {

        void showHeader(HeaderEntity entity);

        void showUrl(String url, String orderId);

        void showLoading(boolean b);

    }

}
