package com.solronix.kamenglib.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.kamenglib.base.BasePresenter;
import com.solronix.kamenglib.component.IView;
import com.solronix.kamenglib.contract.BaseContract;
import com.solronix.kamenglib.view.KMainActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Skips the login screen for a user who is already logged in. Attaching a view reads the
 * k_is_login flag on an io thread; when the flag is true, the main thread starts KMainActivity and
 * finishes the current activity. A false or missing flag leaves the screen as it is.
 */
public class LoginCheckPresenter extends BasePresenter<BaseContract.BaseView> implements BaseContract.BasePresenter {

    private void checkLogin(){
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override public void call(Subscriber<? super Boolean> subscriber) {
                SharedPreferences preferences =
                    view.getAppContext().getSharedPreferences("k_user_info", Context.MODE_PRIVATE);
                boolean isLogin = preferences.getBoolean("k_is_login", false);
                // No delivery if the subscription was dropped while reading.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(isLogin);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Boolean>() {
                @Override public void onCompleted() {

                }

                // A failure while reading is swallowed, leaving the user on the current screen.
                @Override public void onError(Throwable e) {

                }

                @Override public void onNext(Boolean aBoolean) {
                    if(aBoolean){
                        view.getActivity().startActivity(new Intent(view.getAppContext(), KMainActivity.class));
                        view.getActivity().finish();
                    }
                }
            }));
    }

    public void attachView(BaseContract.BaseView view, @Nullable Bundle
        saveInstanceState) {
        super.create(view, saveInstanceState);
        // The check runs on every create, so recreating the activity repeats it.
        checkLogin();
    }

    /**
     * Delegates to attachView, which starts the check.
     */
    @Override public void create(BaseContract.BaseView view, @Nullable Bundle saveInstanceState) {
        attachView((BaseContract.BaseView)view, saveInstanceState);
    }
}
