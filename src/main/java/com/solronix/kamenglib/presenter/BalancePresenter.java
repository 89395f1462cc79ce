/*
 * Drives two screen actions from user info stored in the k_user_info preferences. submit reads the
 * user id and tmsi, requests the month fee over HTTP on an io thread, and shows the formatted
 * balance on the main thread. cancel clears the k_is_login flag and, if that write succeeds, opens
 * the card-reading web page and closes the current activity. Both chains are added to the base
 * class's subscriptions and read view, so create must run first.
 */
package com.solronix.kamenglib.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.base.BasePresenter;
import com.solronix.kamenglib.component.IView;
import com.solronix.kamenglib.contract.InputContract;
import com.solronix.kamenglib.entity.http.req.HttpBaseReqEntity;
import com.solronix.kamenglib.entity.http.res.BaseRespEntity;
import com.solronix.kamenglib.entity.http.res.GetBalanceRespEntity;
import com.solronix.kamenglib.net.HttpClient;
import com.solronix.kamenglib.util.TextFormatUtil;
import com.solronix.kamenglib.view.CommonWebActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description: 余额查询与退出登录的逻辑
 *
 */
public class BalancePresenter extends BasePresenter<InputContract.InputView> implements InputContract.InputPresenter {

  @Override public void submit() {
    subscriptions.add(
        Observable.create(new Observable.OnSubscribe<BaseRespEntity<GetBalanceRespEntity>>() {
          @Override public void call(Subscriber<? super BaseRespEntity<GetBalanceRespEntity>>
              subscriber) {
            SharedPreferences preferences = view.getAppContext().getSharedPreferences("k_user_info",
                Context.MODE_PRIVATE);
            // Missing keys default to empty strings, so the request is still sent when no user is
            // stored.
            String userId = preferences.getString("k_user_id", "");
            String tmsi = preferences.getString("k_tmsi", "");
            HttpBaseReqEntity entity = new HttpBaseReqEntity(view.getAppContext(), userId, tmsi);
            BaseRespEntity<GetBalanceRespEntity> respEntity =
                HttpClient.getInstance().getMonthFee(entity);
            // Skips delivery if the subscription was dropped while the blocking request ran.
            if (!subscriber.isUnsubscribed()) {
              subscriber.onNext(respEntity);
              subscriber.onCompleted();
            }
          }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<BaseRespEntity<GetBalanceRespEntity>>() {

        @Override public void onCompleted() {

        }

        // Any failure in the request chain ends here and is shown the same way as a non-200 reply,
        // with null.
        @Override public void onError(Throwable e) {
          ((InputContract.InputView) view).showError(null);
        }

        @Override public void onNext(BaseRespEntity<GetBalanceRespEntity> entity) {
          if ("200".equals(entity.getCode())) {
            // getData is read only on code "200". A rest fee of exactly "0" uses the zero_fee
            // resource; any other value is shown as "￥" followed by moneyFormat2 of it.
            String balance = "0".equals(entity.getData().getRestFee()) ?
                view.getActivity().getString(R.string.zero_fee) :
                "￥" + TextFormatUtil.moneyFormat2(entity.getData().getRestFee());
            ((InputContract.InputView) view).showError(balance);
          } else {
            ((InputContract.InputView) view).showError(null);
          }
        }
      }));
  }

  @Override public void cancel() {//清除登入状态为 false
    subscriptions.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override public void call(Subscriber<? super Boolean> subscriber) {
        SharedPreferences.Editor editor =
            view.getAppContext().getSharedPreferences("k_user_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean("k_is_login", false);
        // commit writes synchronously and returns whether it succeeded, which is why this runs on
        // the io thread and why its result picks the branch below.
        boolean isOk = editor.commit();
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(isOk);
          subscriber.onCompleted();
        }
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
          @Override public void onCompleted() {
          }

          // Errors are dropped: the user stays on this screen with no message.
          @Override public void onError(Throwable e) {
          }

          @Override public void onNext(Boolean aBoolean) {
            if (aBoolean) {
              // On success the card-reading page opens and this activity finishes, so going back
              // does not return here; if commit fails, the login flag stays set and only a
              // logout_fail toast appears.
              view.getActivity()
                  .startActivity(CommonWebActivity.createIntent(view.getAppContext(),
                      "https://cards.service.example/tasweb/views/card/slot_watch.html", "读取卡信息",
                      "CARD_PANEL", null, null));
              view.getActivity().finish();
            } else {
              view.showToast(R.string.logout_fail);
            }
          }
        }));
  }

  public void attachView(InputContract.InputView view, @Nullable Bundle
      saveInstanceState) {
    super.create(view, saveInstanceState);
  }

  /**
   * Entry point; it delegates to attachView, which hands the view to the base class.
   */
  @Override public void create(InputContract.InputView view, @Nullable Bundle saveInstanceState) {
    this.attachView((InputContract.InputView) view, saveInstanceState);
  }
}
