/*
 * Main account screen that shows the phone number and balance cached in the "k_user_info"
 * preferences and opens several web pages in CommonWebActivity. Pulling the SwipeRefreshLayout
 * calls presenter.submit. showError stops the spinner and writes any message into the balance
 * field. Logout needs confirmation in a dialog that is built once and then reused, and only its
 * right button calls presenter.cancel. The system back key is ignored, so the screen is left
 * through the back text view, which calls exitSdk.
 */
package com.solronix.kamenglib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.base.BaseActivity;
import com.solronix.kamenglib.contract.InputContract;
import com.solronix.kamenglib.presenter.BalancePresenter;
import com.solronix.kamenglib.util.TextFormatUtil;
import com.solronix.kamenglib.widget.CommonDialog;

public class KMainActivity extends BaseActivity<InputContract.InputPresenter> implements InputContract.InputView{

    private TextView balanceText;
    private TextView phoneText;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created on the first logout tap and kept for later taps.
     */
    private Dialog logoutDialog;

    /**
     * Left empty so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * A missing key reads as an empty string, so a missing balance shows only the currency sign.
     */
    private void initInflater() {
        SharedPreferences sp = getSharedPreferences("k_user_info", Context.MODE_PRIVATE);
        String phone = sp.getString("k_user_phone", "");
        String balance = sp.getString("k_user_balance", "");
        balanceText.setText("￥" + balance);

        phoneText.setText(TextFormatUtil.phoneFormat(phone));
    }

    /**
     * Shows the logout confirmation. Only the first call inflates the two-button layout into a
     * CommonDialog; later calls show the stored dialog again.
     */
    private void initTitleBar() {
        if (logoutDialog == null) {
            logoutDialog = new CommonDialog(this);
            View dialogContainer = LayoutInflater.from(this).inflate(R.layout.layout_two_button_dialog, null);

            TextView message = (TextView) dialogContainer.findViewById(R.id.textView_dialog_common_message);
            message.setText(R.string.logout_dialog_msg);

            Button leftButton = (Button) dialogContainer.findViewById(R.id.button_dialog_common_left_button);
            Button rightButton = (Button) dialogContainer.findViewById(R.id.button_dialog_common_right_button);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm path: the presenter's cancel runs before the dialog closes.
                    presenter.cancel();
                    logoutDialog.dismiss();
                }
            });
            logoutDialog.setContentView(dialogContainer);
            // With both flags off, neither the back key nor an outside touch closes the dialog,
            // only its two buttons.
            logoutDialog.setCancelable(false);
            logoutDialog.setCanceledOnTouchOutside(false);
        }
        logoutDialog.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kmain;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new BalancePresenter();
        presenter.create(this, savedInstanceState);
    }

    /**
     * Opts out of the base class's standard layout; the back and logout controls come from
     * activity_kmain instead.
     */
    @Override
    protected boolean useBaseLayout() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // All views are looked up here rather than in initView, so the listeners and the initial
        // fill below depend on initListener having run.
        balanceText = (TextView) findViewById(R.id.textView_main_balance);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout_main_content_container);
        TextView recharge = (TextView) findViewById(R.id.textView_main_recharge);
        TextView realTimeBalance = (TextView) findViewById(R.id.textView_main_real_time_balance);
        TextView myPackage = (TextView) findViewById(R.id.textView_main_my_package);
        TextView balanceRemaining = (TextView) findViewById(R.id.textView_main_balance_remaining);
        phoneText = (TextView) findViewById(R.id.textView_main_phone_number);
        TextView logout = (TextView) findViewById(R.id.textView_main_logout);
        final TextView back = (TextView) findViewById(R.id.textView_main_back);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.submit();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitSdk();
            }
        });
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link opens CommonWebActivity with a fixed page and a title from string
                // resources, passing empty or null for the remaining arguments.
                startActivity(CommonWebActivity.createIntent(getAppContext(), "https://portal.example/tasweb/views/discover/recharge.html?deviceType=3", getString(R.string.to_recharge_fee), "", null, null));
            }
        });
        realTimeBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommonWebActivity.createIntent(getAppContext(), "https://portal.example/tasweb/views/discover/realTimeCharge.html", getString(R.string.real_time_balance), "", null, null));
            }
        });
        myPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommonWebActivity.createIntent(getAppContext(), "https://portal.example/tasweb/views/discover/alreadyOpenedBusiness.html ", getString(R.string.my_package), "", null, null));
            }
        });
        balanceRemaining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommonWebActivity.createIntent(getAppContext(), "https://portal.example/tasweb/views/discover/packageRemainder.html", getString(R.string.balance_remaining), "", null, null));
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitleBar();

            }
        });
        // Runs last, after balanceText and phoneText are bound.
        initInflater();
    }

    @Override
    public void showError(String msg) {
        // Always ends the pull-to-refresh spinner; a null message leaves the previous balance text
        // in place.
        refreshLayout.setRefreshing(false);
        if (null != msg)
            balanceText.setText(msg);
    }
}
