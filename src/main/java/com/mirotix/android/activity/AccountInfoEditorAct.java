/*
 * Lets the user edit profile details. The screen shows the stored account, nickname and avatar,
 * opens the nickname and password screens, and replaces the avatar. Replacing the avatar is a
 * chain: album or camera results arrive in onActivityResult and go to CropHelper, and the cropped
 * file from the crop callback is passed to startUpload. The upload's success listener shows the
 * new image URL, writes it into the stored login user and saves it.
 */
package com.mirotix.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.toolbox.NetworkImageView;
import com.mirotix.android.R;
import com.mirotix.android.dialog.GetPictureDialog;
import com.mirotix.android.helper.CropHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.FileUploadRequest;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.PicTools;
import com.mirotix.android.util.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoEditorAct extends BaseAct {

    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.imgUserHead) NetworkImageView imgUserHead;
    @Bind(R.id.txtUserName) TextView txtUserName;
    @Bind(R.id.txtNickName) TextView txtNickName;
    @Bind(R.id.layoutCurrnetAccount) RelativeLayout layoutCurrnetAccount;
    @Bind(R.id.layoutChangePassWd) RelativeLayout layoutChangePassWd;
    private UserInfo userInfo;

    /**
     * Held in a field so the success listener can read newIconUrl.
     */
    ChangeUserHeadIconRequest changeUserHeadIconRequest;
    GetPictureDialog getPictureDialog;    //选择照片的dialog
    File headIconFile;

    public static List<DevInfo> devInfoList;


    @Override protected int layoutId() {
        return R.layout.win_v2_edit_account_info;
    }

    @Override protected void initView() {
        getPictureDialog=new GetPictureDialog(false);
        txtTitle.setText(getString(R.string.account_edit_title));
    }

    /**
     * 刷新数据视图
     */
    private void refreshData() {
        userInfo = LoginHelper.getLoginUser();
        // Any non-zero login type hides both the change-password row and the current-account row;
        // only type 0 fills in the user name.
        if (userInfo.getLoginType() != 0) {
            layoutChangePassWd.setVisibility(View.GONE);
            layoutCurrnetAccount.setVisibility(View.GONE);
        }else {
            ViewUtils.setText(txtUserName, userInfo.getUserName());
        }
        ViewUtils.setText(txtNickName, userInfo.getNickname());
        ViewUtils.setImageByUrl(imgUserHead, userInfo.getHeadIcon(),
                R.drawable.ic_mine_account_head);
    }

    @OnClick({ R.id.btnBack, R.id.btnModifyHead, R.id.btnModifyName, R.id.layoutChangePassWd })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnModifyHead:
                getPictureDialog.show();
                break;
            case R.id.btnModifyName:
                ViewUtils.startActivity(
                        new Intent(AccountInfoEditorAct.this, AccountModifyNameAct.class), this);
                break;
            case R.id.layoutChangePassWd:
                ViewUtils.startActivity(
                        new Intent(AccountInfoEditorAct.this, AccountChangePasswdAct.class), this);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9162: picked from album, 9163: taken with camera, 6709: crop finished
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // An album result carries the picked image's Uri in the returned Intent.
            CropHelper.beginCrop(data.getData());
        } else if (requestCode == 9163 && resultCode == RESULT_OK) {
            // A camera result is read from the file PicTools provides, not from the returned
            // Intent.
            File file = PicTools.getOutputPhotoFile();
            CropHelper.beginCrop(Uri.fromFile(file));
        } else if (requestCode == 6709) {
            CropHelper.handleCrop(resultCode, data, new CallBack() {
                @Override public void onCall(Object object) {
                    File file = (File) object;
                    startUpLoad(file);
                }
            }, 0);
        }
    }

    /**
     * 开始上传
     */
    private void startUpLoad(File file) {
        this.headIconFile=file;
        // No extra form strings are sent, because this map stays empty.
        Map<String, Object> datas = new HashMap<>();
        changeUserHeadIconRequest =new ChangeUserHeadIconRequest(file,datas,"change/user/avatar");
        changeUserHeadIconRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                // userInfo here is the one loaded by refreshData in onResume, which runs before
                // the user can start an upload. A reply without an "avatarImage" key gives an
                // empty URL, which is still shown and saved.
                ViewUtils.setImageByUrl(imgUserHead,changeUserHeadIconRequest.newIconUrl,R.drawable.ic_mine_account_head);
                userInfo.setHeadIcon(changeUserHeadIconRequest.newIconUrl);
                LoginHelper.saveLoginInfo(userInfo);
            }

            @Override
            public void onFail(int code) {

            }
        });
        changeUserHeadIconRequest.startUpload(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initView means a nickname saved on AccountModifyNameAct
        // appears as soon as the user comes back.
        refreshData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Its fire reads only "avatarImage" from the JSON reply into newIconUrl; if the reply cannot
     * be parsed, newIconUrl stays null.
     */
    static class ChangeUserHeadIconRequest extends FileUploadRequest{

        public String newIconUrl;           //新的头像url

        public ChangeUserHeadIconRequest(File uploadFile, String uploadUrl) {
            super(uploadFile, uploadUrl);
        }

        public ChangeUserHeadIconRequest(File uploadFile, Map<String, Object> uploadStrings, String uploadUrl) {
            super(uploadFile, uploadStrings, uploadUrl);
        }

        @Override
        protected void fire(String response) throws AppException {
            try {
                JSONObject jsonObject=new JSONObject(response);
                newIconUrl=jsonObject.optString("avatarImage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
