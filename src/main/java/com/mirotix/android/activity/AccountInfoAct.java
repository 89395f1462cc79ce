/*
 * Account home screen that shows the logged-in user's name, nickname, avatar, score and sign-in
 * streak. Taps lead to other screens, web pages, a share dialog or logout. refreshData runs once
 * from initView: it reads the stored login user for the local fields and starts a GetScoreRequest,
 * whose success listener fills the score and streak views. The click handler is a single switch
 * over the bound view ids, with two helper methods for launching activities and WebviewAct.
 */
package com.mirotix.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.toolbox.NetworkImageView;
import com.mirotix.android.R;
import com.mirotix.android.application.Config;
import com.mirotix.android.dialog.GetPictureDialog;
import com.mirotix.android.dialog.ShareDialog;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.GetScoreRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.ViewUtils;

public class AccountInfoAct extends BaseAct {

    @Bind(R.id.btnBack) ImageView btnBack;
    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.imgUserHead) NetworkImageView imgUserHead;
    @Bind(R.id.txtNickName) TextView txtNickName;
    @Bind(R.id.btnExit) TextView btnExit;
    @Bind(R.id.btnDirection) RelativeLayout btnDirection;
    @Bind(R.id.btnFeedback) RelativeLayout btnFeedback;
    @Bind(R.id.btnContact) RelativeLayout btnContact;
    @Bind(R.id.btnAboutApp) RelativeLayout btnAboutApp;
    @Bind(R.id.txtUserName) TextView txtUserName;
    @Bind(R.id.txtScore) TextView txtScore;
    @Bind(R.id.txtSignDay) TextView txtSignDay;
    @Bind(R.id.btnRight) FrameLayout btnRight;
    @Bind(R.id.imgRightShare) ImageView imgRightShare;

    /**
     * Created on the first share tap and reused after that; its share data is set again before
     * every show.
     */
    ShareDialog shareDialog;

    private UserInfo userInfo;
    GetPictureDialog getPictureDialog;    //选择照片的dialog
    /**
     * Kept as a field so the success listener can read the parsed score and streak.
     */
    GetScoreRequest getScoreRequest;     //获取分数和签到天数


    @Override
    protected int layoutId() {
        return R.layout.win_account_info_v2;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.account_info_title));
        imgRightShare.setVisibility(View.VISIBLE);
        getPictureDialog = new GetPictureDialog(false);
        refreshData();

    }

    @OnClick({R.id.btnBack, R.id.btnAccountInfoEdit, R.id.btnExit, R.id.btnRight, R.id.btnDirection, R.id.btnFeedback, R.id.btnContact, R.id.btnAboutApp, R.id.btnSignDay}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnAccountInfoEdit:
                jumpToActivity(AccountInfoEditorAct.class);
                break;
            case R.id.btnExit:
                // logout runs only when VerifyDialog invokes the callback, that is, after the user
                // confirms.
                new VerifyDialog().show(getString(R.string.log_out),
                        getString(R.string.sure_to_log_out), new CallBack() {
                            @Override
                            public void onCall(Object object) {
                                LoginHelper.logout();
                            }
                        });
                break;
            case R.id.btnDirection:
                // Picks the guide page from the default device's model. "YN01" and "LE6" each get
                // their own page; any other model, or no default device at all, keeps this first
                // URL. For example, a default device of model "LE6" ends up with the third URL.
                String guideUrl = "http://service.example/guide.php?m=lw01";
                DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
                if (devInfo != null) {
                    if ("YN01".equals(devInfo.getDevModel())) {
                        guideUrl = "http://service.example/guide.php";

                    } else if ("LE6".equals(devInfo.getDevModel())) {
                        guideUrl = "http://service.example/guide.php?m=le6";
                    }
                }
                jumpToWebViewFragment(guideUrl);
                break;
            case R.id.btnFeedback:
                jumpToWebViewFragment("http://service.example/feedback.php");
                break;
            case R.id.btnContact:
                jumpToActivity(AccountCustomerServiceAct.class);
                break;
            case R.id.btnAboutApp:
                jumpToActivity(MeAboutAppAct.class);
                break;
            case R.id.btnRight:
                if (null == shareDialog) {
                    shareDialog = new ShareDialog();
                }
                // The share title, text, logo image under Config.imageUrl and target link are all
                // passed in on every tap.
                shareDialog.setShareData("\u8001\u4e50\u5065\u5eb7",
                        "\u7528\u5fc3\u5173\u7231\u6bcf\u4e00\u4f4d\u8001\u5e74\u4eba\uff01",
                        Config.imageUrl+"images/logo/laole.png",
                        "http://service.example/");
                shareDialog.show();
                break;

            case R.id.btnSignDay:
                // Opens WebviewAct directly instead of through jumpToWebViewFragment; the effect
                // is the same, since that helper only calls WebviewAct.start.
                WebviewAct.start("http://service.example/find/score/score.html");
                break;
        }
    }


    /**
     * Takes a raw Class so that any activity can be launched, with this screen as the context.
     */
    private void jumpToActivity(Class activityClass) {
        startActivity(new Intent(AccountInfoAct.this, activityClass));
    }

    private void jumpToWebViewFragment(String url) {
        WebviewAct.start(url);
    }

    /**
     * 刷新数据视图
     */
    private void refreshData() {
        userInfo = LoginHelper.getLoginUser();
        // Only login type 0 shows the account name, prefixed with the account label. For any other
        // type, txtUserName keeps whatever the layout set.
        if (userInfo.getLoginType() == 0) {
            ViewUtils.setText(txtUserName,
                    getString(R.string.account) + userInfo.getUserName());
        }
        ViewUtils.setText(txtNickName, userInfo.getNickname());
        ViewUtils.setImageByUrl(imgUserHead, userInfo.getHeadIcon(),
                R.drawable.ic_mine_account_head, 1, 5);


        // A new request is built on each call. The score and streak views keep their layout values
        // until a successful reply arrives, and keep them if the request fails.
        getScoreRequest = new GetScoreRequest();
        getScoreRequest.setOnResponseStateListener(
                new BaseRequest.ResponseStateListener() {
                    @Override public void onOK() {
                        ViewUtils.setText(txtScore, getScoreRequest.getScore());
                        ViewUtils.setText(txtSignDay, getScoreRequest.getContinuity());
                    }

                    @Override public void onFail(int code) {

                    }
                });
        getScoreRequest.start(this);
    }
}
