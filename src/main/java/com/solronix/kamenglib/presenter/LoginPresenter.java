/*
 * Logs a user in and keeps the result in the k_user_info preferences. attachView opens those
 * preferences, so create must run before loadValue or saveValue. saveValue sends the login request
 * on an io thread. On code "200" it stores the login flag, user id, tmsi, phone and balance, and
 * the main thread then opens KMainActivity and finishes this activity; otherwise the main thread
 * toasts the server message.
 */
package com.solronix.kamenglib.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.base.BasePresenter;
import com.solronix.kamenglib.component.IView;
import com.solronix.kamenglib.contract.SettingContract;
import com.solronix.kamenglib.entity.http.req.LoginReqEntity;
import com.solronix.kamenglib.entity.http.res.BaseRespEntity;
import com.solronix.kamenglib.entity.http.res.LoginRespEntity;
import com.solronix.kamenglib.net.HttpClient;
import com.solronix.kamenglib.view.KMainActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description: 登录的逻辑
 *
 */
public class LoginPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingPresenter {

  private SharedPreferences preferences;

  /**
   * Returns the phone saved by the last successful login, or an empty string if none was stored.
   */
  @Override public String loadValue() {
    String versionFormat = preferences.getString("k_user_phone", "");
    return versionFormat;
  }

  public void attachView(SettingContract.SettingView view, @Nullable Bundle saveInstanceState) {
    super.create(view, saveInstanceState);
    preferences = view.getAppContext().getSharedPreferences("k_user_info", Context.MODE_PRIVATE);
  }

  @Override public void saveValue(String value1, String value2) {
    view.showProgressDialog(R.string.http_request);
    subscriptions.add(Observable.create(new Observable.OnSubscribe<BaseRespEntity<LoginRespEntity>>
        () {
      @Override public void call(Subscriber<? super BaseRespEntity<LoginRespEntity>> subscriber) {
        LoginReqEntity entity =
            new LoginReqEntity(view.getAppContext(), value2, value1.replaceAll(" ", ""));
        BaseRespEntity<LoginRespEntity> response = HttpClient.getInstance().login(entity);
        if ("200".equals(response.getCode())) {
          // Preferences are updated on the io thread before onNext, so the values are in place
          // when the main thread opens KMainActivity; apply writes them to disk asynchronously.
          SharedPreferences.Editor editor = preferences.edit();
          editor.putBoolean("k_is_login", true);
          editor.putString("k_user_id", response.getData().getUserId());
          editor.putString("k_tmsi", response.getData().getTmsi());
          editor.putString("k_user_phone", value1.replaceAll(" ", ""));
          editor.putString("k_user_balance", response.getData().getLeftFee());
          editor.apply();
        }
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(response);
          subscriber.onCompleted();
        }
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BaseRespEntity<LoginRespEntity>>() {
          @Override public void onCompleted() {
            view.dismissProgressDialog();
          }

          // Exceptions from the request or from reading its data end here; the dialog is dismissed
          // here because onCompleted does not follow an error.
          @Override public void onError(Throwable e) {
            view.dismissProgressDialog();
            view.showToast(R.string.login_fail);
          }

          @Override public void onNext(BaseRespEntity<LoginRespEntity> entity) {
            if ("200".equals(entity.getCode())) {
              view.getActivity().startActivity(new Intent(view.getAppContext(), KMainActivity.class));
              view.getActivity().finish();
            } else {
              view.showToast(entity.getMsg());
            }
          }
        }));
  }

  @Override public void create(SettingContract.SettingView view, @Nullable Bundle saveInstanceState) {
    this.attachView((SettingContract.SettingView) view, saveInstanceState);
  }
}
