/*
 * initView reads the card's ccid from the Intent and loads the first page of numbers into a
 * single-choice list backed by phoneList. Tapping an ID photo shows UploadIDTipsDialog and then
 * opens PickPhotoAct with an "OUTPUT" file in the cache folder. The result is uploaded, and only a
 * successful upload records the returned URL and shows the photo. submit checks dataIsReady first,
 * then sends the chosen number, the trimmed name and ID number, and both URLs.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.application.AppConstants;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.dialog.UploadIDTipsDialog;
import com.mirotix.android.model.MinshengPhoneInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.minsheng.GetPhoneListRequest;
import com.mirotix.android.request.http.minsheng.ImgRequest;
import com.mirotix.android.request.http.minsheng.PictureUploadRequest;
import com.mirotix.android.request.http.minsheng.SubmitUserDataRequest;
import com.mirotix.android.util.BitmapUtil;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * LW01 手表 SIM 卡实名激活（民生通讯）：
 * 选择号码（forward/query/phones）→ 填写姓名、身份证号 → 上传身份证正反面照片
 * → 同意入网协议 → 提交（forward/active/phone），之后首页轮询激活状态。
 */
public class SimActivationAct extends BaseAct implements View.OnClickListener {

    /**
     * The two request codes also choose the photo file name and which URL field and ImageView an
     * upload fills; any code other than REQUEST_ID_FRONT is treated as the back side.
     */
    private static final int REQUEST_ID_FRONT = 1;
    private static final int REQUEST_ID_BACK = 2;

    private ListView listPhoneNum;
    private EditText eTxtName;
    private EditText eTxtIdCard;
    private ImageView imgIdFront;
    private ImageView imgIdBack;
    private CheckBox cbAgreement;

    private String ccid;
    /**
     * One-based page of numbers to request; only the change-numbers button moves it.
     */
    private int pageId = 1;
    /**
     * This list backs phoneAdapter directly, so it is cleared and refilled in place rather than
     * replaced, and the adapter keeps showing the same list object.
     */
    private List<String> phoneList = new ArrayList<>();
    private ArrayAdapter<String> phoneAdapter;
    /**
     * Both stay null until the matching upload succeeds; while either is empty, dataIsReady blocks
     * submit.
     */
    private String idFrontUrl;
    private String idBackUrl;
    private UploadIDTipsDialog uploadIDTipsDialog;
    /**
     * Kept so the change-numbers button can read pageCount from the last request; initView sets it
     * before any click can happen.
     */
    private GetPhoneListRequest getPhoneListRequest;

    @Override
    protected int layoutId() {
        return R.layout.win_sim_activation;
    }

    @Override
    protected void initView() {
        // ccid is read once and used both for the number queries and for the submission.
        ccid = getIntent().getStringExtra("ccid");
        ((TextView) findViewById(R.id.txtTitle)).setText("激活手表");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnChangePhones).setOnClickListener(this);
        findViewById(R.id.txtAgreement).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        listPhoneNum = (ListView) findViewById(R.id.listPhoneNum);
        eTxtName = (EditText) findViewById(R.id.eTxtName);
        eTxtIdCard = (EditText) findViewById(R.id.eTxtIdCard);
        imgIdFront = (ImageView) findViewById(R.id.imgIdFront);
        imgIdBack = (ImageView) findViewById(R.id.imgIdBack);
        cbAgreement = (CheckBox) findViewById(R.id.cbAgreement);
        imgIdFront.setOnClickListener(this);
        imgIdBack.setOnClickListener(this);

        // simple_list_item_single_choice with CHOICE_MODE_SINGLE makes each row a radio item, and
        // getCheckedItemPosition then gives the chosen index into phoneList.
        phoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, phoneList);
        listPhoneNum.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listPhoneNum.setAdapter(phoneAdapter);
        getPhoneList();
    }

    /**
     * 查询可选号码，pageId 为要显示的页
     */
    private void getPhoneList() {
        getPhoneListRequest = new GetPhoneListRequest(ccid);
        getPhoneListRequest.setPageId(pageId);
        getPhoneListRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                // The list is cleared before it is refilled, so a page with no numbers leaves it
                // empty and shows a toast.
                phoneList.clear();
                if (!DataUtil.listIsNull(getPhoneListRequest.phoneList)) {
                    for (MinshengPhoneInfo info : getPhoneListRequest.phoneList) {
                        phoneList.add(info.getPhoneNO());
                    }
                } else {
                    ViewUtils.showToast("暂无可选号码");
                }
                // The old checked position is cleared because it would otherwise point at a
                // different number on the new page.
                listPhoneNum.clearChoices();
                phoneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code) {
            }
        });
        getPhoneListRequest.start(this);
    }

    /**
     * 先提示拍摄要求，确认后选择照片
     */
    private void pickIdPhoto(final int requestCode) {
        // The dialog is created once and reused for both sides.
        if (uploadIDTipsDialog == null) {
            uploadIDTipsDialog = new UploadIDTipsDialog();
        }
        uploadIDTipsDialog.show(new CallBack() {
            @Override
            public void onCall(Object data) {
                Intent intent = new Intent(SimActivationAct.this, PickPhotoAct.class);
                // Each side writes to a fixed file, so a later pick for the same side overwrites
                // the earlier one.
                intent.putExtra("OUTPUT", getIdPhotoFile(requestCode).getAbsolutePath());
                startActivityForResult(intent, requestCode);
            }
        });
    }

    private File getIdPhotoFile(int requestCode) {
        File dir = new File(AppConstants.STORE_CACHE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Example: REQUEST_ID_FRONT (1) gives id_front.jpg and any other code gives id_back.jpg,
        // both under STORE_CACHE_PATH, which is created first if missing.
        return new File(dir, requestCode == REQUEST_ID_FRONT ? "id_front.jpg" : "id_back.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; on RESULT_OK, PickPhotoAct's savePhoto always puts "OUTPUT"
        // into the result.
        if ((requestCode == REQUEST_ID_FRONT || requestCode == REQUEST_ID_BACK) && resultCode == RESULT_OK) {
            uploadIdPhoto(requestCode, new File(data.getStringExtra("OUTPUT")));
        }
    }

    /**
     * 上传身份证照片，成功后记下图片地址并显示照片
     */
    private void uploadIdPhoto(final int requestCode, final File photoFile) {
        final PictureUploadRequest pictureUploadRequest = new PictureUploadRequest(photoFile);
        pictureUploadRequest.setOnResponseStateListener(new ImgRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                // requestCode is captured by the callback, so the response fills the side that
                // started this upload even if the other side is uploaded in the meantime.
                ImageView imgId = requestCode == REQUEST_ID_FRONT ? imgIdFront : imgIdBack;
                if (requestCode == REQUEST_ID_FRONT) {
                    idFrontUrl = pictureUploadRequest.imgUrl;
                } else {
                    idBackUrl = pictureUploadRequest.imgUrl;
                }
                // The photo is shown from the local file only inside the success callback, after
                // its URL has been recorded.
                imgId.setImageBitmap(BitmapUtil.getImg(SimActivationAct.this, photoFile));
            }

            @Override
            public void onFail(int code) {
            }
        });
        pictureUploadRequest.startUpload(this);
    }

    /**
     * Checks run in a fixed order and only the first failure is shown as a toast. The ID check
     * looks only at length: after trimming it must be exactly 18 characters, so 17 or 19 fail. The
     * name is passed to StringUtil.isNull without trimming.
     */
    private boolean dataIsReady() {
        if (listPhoneNum.getCheckedItemPosition() == ListView.INVALID_POSITION) {
            ViewUtils.showToast("请选择手机号码");
        } else if (StringUtil.isNull(eTxtName.getText().toString())) {
            ViewUtils.showToast("请输入真实姓名");
        } else if (eTxtIdCard.getText().toString().trim().length() != 18) {
            ViewUtils.showToast("请输入正确的身份证号码");
        } else if (StringUtil.isNull(idFrontUrl) || StringUtil.isNull(idBackUrl)) {
            ViewUtils.showToast("请上传身份证正反面照片");
        } else if (!cbAgreement.isChecked()) {
            ViewUtils.showToast("请阅读并同意入网协议");
        } else {
            return true;
        }
        return false;
    }

    private void submit() {
        if (!dataIsReady()) {
            return;
        }
        SubmitUserDataRequest submitUserDataRequest = new SubmitUserDataRequest();
        submitUserDataRequest.addParams("iccid", ccid);
        // The checked position indexes phoneList, the list the adapter displays, so it gives the
        // number the user chose.
        submitUserDataRequest.addParams("phone", phoneList.get(listPhoneNum.getCheckedItemPosition()));
        submitUserDataRequest.addParams("name", eTxtName.getText().toString().trim());
        submitUserDataRequest.addParams("idCard", eTxtIdCard.getText().toString().trim());
        submitUserDataRequest.addParams("idCardFront", idFrontUrl);
        submitUserDataRequest.addParams("idCardBack", idBackUrl);
        submitUserDataRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                ViewUtils.showToast("资料已提交，请等待激活");
                // 刷新设备列表，首页显示激活中
                MessageBus.getInstance().pushMessage(500, null);
                finish();
            }

            @Override
            public void onFail(int code) {
            }
        });
        submitUserDataRequest.start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnChangePhones:
                // 换一批：翻到下一页，最后一页之后回到第一页
                pageId = pageId < getPhoneListRequest.pageCount ? pageId + 1 : 1;
                getPhoneList();
                break;
            case R.id.imgIdFront:
                pickIdPhoto(REQUEST_ID_FRONT);
                break;
            case R.id.imgIdBack:
                pickIdPhoto(REQUEST_ID_BACK);
                break;
            case R.id.txtAgreement:
                ViewUtils.startActivity(new Intent(this, MSNetworkProtocol.class), this);
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    /**
     * 打开 SIM 卡激活页面
     *
     * @param ccid 手表 SIM 卡的 ICCID
     */
    public static void start(String ccid) {
        // Starts from the app's top activity, so callers need no Context; the ccid travels as the
        // "ccid" extra that initView reads.
        Activity curAct = AppController.getInstance().getTopAct();
        Intent it = new Intent(curAct, SimActivationAct.class);
        it.putExtra("ccid", ccid);
        ViewUtils.startActivity(it, curAct);
    }
}
