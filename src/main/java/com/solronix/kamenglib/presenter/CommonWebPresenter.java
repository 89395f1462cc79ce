/*
 * Passes each handler call from the web page on to native work and returns the answer as JSON to
 * the page's callback function. submitForm splits the handlers: those that read or write the watch
 * or query the order service run on an io thread through replyLater, and the rest go to the main
 * thread and handleOnUiThread. A photo request waits in photoRequests under its photo number while
 * CameraActivity runs. selectIndex later takes it out and finishes it off the main thread,
 * encoding and, when asked, uploading the photo. Every answer leaves through reply, which sends
 * nothing once the view is gone or the callback name is empty.
 */
package com.solronix.kamenglib.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotix.ynlibrary.YNUtil;
import com.solronix.kamenglib.base.BasePresenter;
import com.solronix.kamenglib.contract.WebContract;
import com.solronix.kamenglib.entity.http.req.CheckAlivenessResultReqEntity;
import com.solronix.kamenglib.entity.http.req.UploadImageReqEntity;
import com.solronix.kamenglib.entity.http.res.AlivenessResultRespEntity;
import com.solronix.kamenglib.entity.http.res.BaseRespEntity;
import com.solronix.kamenglib.entity.http.res.UploadImageRespEntity;
import com.solronix.kamenglib.entity.web.DataEntity;
import com.solronix.kamenglib.entity.web.GuestInfoEntity;
import com.solronix.kamenglib.entity.web.HeaderEntity;
import com.solronix.kamenglib.entity.web.IDCardSimpleInfoEntity;
import com.solronix.kamenglib.entity.web.IconEntity;
import com.solronix.kamenglib.entity.web.LivingEntity;
import com.solronix.kamenglib.entity.web.LoadingWebEntity;
import com.solronix.kamenglib.entity.web.OpenCardCallBackEntity;
import com.solronix.kamenglib.entity.web.PageActionEntity;
import com.solronix.kamenglib.entity.web.PageBackEntity;
import com.solronix.kamenglib.entity.web.PageInitEntity;
import com.solronix.kamenglib.entity.web.PageJumpEntity;
import com.solronix.kamenglib.entity.web.ReadDeviceInfoEntity;
import com.solronix.kamenglib.entity.web.ReadIccidCallBackEntity;
import com.solronix.kamenglib.entity.web.ReadImsiCallBackEntity;
import com.solronix.kamenglib.entity.web.SelectPackageCallBackEntity;
import com.solronix.kamenglib.entity.web.StateEntity;
import com.solronix.kamenglib.entity.web.TakePhotoCallBackEntity;
import com.solronix.kamenglib.entity.web.TakePhotoEntity;
import com.solronix.kamenglib.entity.web.UploadInfoCallBackEntity;
import com.solronix.kamenglib.entity.web.WriteCardInfoEntity;
import com.solronix.kamenglib.net.HttpClient;
import com.solronix.kamenglib.util.KMeng;
import com.solronix.kamenglib.view.CameraActivity;
import com.solronix.kamenglib.view.CommonWebActivity;
import com.solronix.kamenglib.view.DeviceManagerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * description: 网页与本地功能的桥梁
 * <p>The page calls {@code webviewBridge.callHandler(handlerName, data, callbackId)}
 * ({@link com.solronix.kamenglib.component.JsInterface}); data is the JSON of the entity the handler
 * reads, and the answer goes back as {@code callbackId('<json>')} through
 * {@link WebContract.WebView2#showUrl}. States in the answers: "0" done, "1" failed.</p>
 * <table>
 * <tr><th>handler</th><th>data</th><th>answer</th></tr>
 * <tr><td>header</td><td>HeaderEntity</td><td>- (title bar changed)</td></tr>
 * <tr><td>loading</td><td>LoadingWebEntity</td><td>- (progress bar shown or hidden)</td></tr>
 * <tr><td>pageInit</td><td>-</td><td>PageInitEntity (step code of this page)</td></tr>
 * <tr><td>pageJump</td><td>PageJumpEntity</td><td>- (opens url in a new page; destroyed: this page closes)</td></tr>
 * <tr><td>pageBack</td><td>PageBackEntity</td><td>- (closes this page; isLoad: the page before loads url)</td></tr>
 * <tr><td>pageFinish</td><td>DataEntity</td><td>- (the flow is over: KMeng's PageBackListener gets the order, the SDK closes)</td></tr>
 * <tr><td>queryOrderInfo</td><td>PageActionEntity&lt;DataEntity&gt; (stepCode, else the page's)</td><td>the map of KMeng.queryOpenCardInfo, or StateEntity "1"</td></tr>
 * <tr><td>openCard / selectPackage</td><td>DataEntity</td><td>OpenCardCallBackEntity / SelectPackageCallBackEntity</td></tr>
 * <tr><td>readDeviceInfo</td><td>-</td><td>ReadDeviceInfoEntity (status "0" = watch connected)</td></tr>
 * <tr><td>readImsi</td><td>-</td><td>ReadImsiCallBackEntity (from the watch, through YNUtil)</td></tr>
 * <tr><td>readIccid</td><td>-</td><td>ReadIccidCallBackEntity (from the watch)</td></tr>
 * <tr><td>guestInfo</td><td>-</td><td>GuestInfoEntity for the watch's iccid</td></tr>
 * <tr><td>writeCard</td><td>WriteCardInfoEntity</td><td>StateEntity (the watch wrote the card or not)</td></tr>
 * <tr><td>takePhoto</td><td>TakePhotoEntity (type "1" ID card front, "2" back, "3" face)</td><td>TakePhotoCallBackEntity (base64 JPEG thumbnail); with apiComplete "1" the photo is uploaded here (imgNo "00".."02") and the answer is UploadInfoCallBackEntity with what the service read from it, or StateEntity "1"</td></tr>
 * <tr><td>living</td><td>IDCardSimpleInfoEntity</td><td>LivingEntity: a face photo is uploaded (imgNo "02", the third photo's) and checked against the order</td></tr>
 * <tr><td>deviceManager</td><td>-</td><td>- (opens the Bluetooth device list)</td></tr>
 * </table>
 * <p>Photos come from CameraActivity, started for result with request code 3, 4 or 2 for photo
 * 1, 2 or 3; CommonWebActivity hands the result back through {@link #selectIndex(int)}.</p>
 */
public class CommonWebPresenter extends BasePresenter<WebContract.WebView2> implements WebContract.WebPresenter {

    /**
     * The page sends these names as the first argument of submitForm, and the string switches
     * match them exactly, so changing a value stops the page's calls to that handler from being
     * handled.
     */
    public static final String HANDLER_HEADER = "header";
    public static final String HANDLER_LOADING = "loading";
    public static final String HANDLER_PAGE_INIT = "pageInit";
    public static final String HANDLER_PAGE_JUMP = "pageJump";
    public static final String HANDLER_PAGE_BACK = "pageBack";
    public static final String HANDLER_PAGE_FINISH = "pageFinish";
    public static final String HANDLER_QUERY_ORDER_INFO = "queryOrderInfo";
    public static final String HANDLER_OPEN_CARD = "openCard";
    public static final String HANDLER_SELECT_PACKAGE = "selectPackage";
    public static final String HANDLER_READ_DEVICE_INFO = "readDeviceInfo";
    public static final String HANDLER_READ_IMSI = "readImsi";
    public static final String HANDLER_READ_ICCID = "readIccid";
    public static final String HANDLER_GUEST_INFO = "guestInfo";
    public static final String HANDLER_WRITE_CARD = "writeCard";
    public static final String HANDLER_TAKE_PHOTO = "takePhoto";
    public static final String HANDLER_LIVING = "living";
    public static final String HANDLER_DEVICE_MANAGER = "deviceManager";

    /**
     * The presenter puts only these two values into the state fields of the answers it builds
     * itself.
     */
    private static final String STATE_OK = "0";
    private static final String STATE_FAIL = "1";

    // Photo numbers; PhotoView draws the frame of the same number
    private static final int PHOTO_FRONT = 1;
    private static final int PHOTO_BACK = 2;
    /**
     * PHOTO_FACE serves both takePhoto type "3" and living, so the two share one waiting slot and
     * one photo file.
     */
    private static final int PHOTO_FACE = 3;

    /**
     * The same Gson is used by parse, upload and reply, both on the main thread and on io threads.
     */
    private final Gson gson = new Gson();

    /**
     * The page's request waiting for a photo, by photo number. A living request is waiting when
     * living is set, a takePhoto request otherwise.
     */
    private final PhotoRequest[] photoRequests = new PhotoRequest[4];

    /**
     * Holds what is needed to answer once the camera returns: the callback name and either the
     * takePhoto data or the living data. photoRequests is indexed directly by photo number 1 to 3,
     * so slot 0 stays empty, and a new request for a number replaces the one already waiting
     * there.
     */
    private static class PhotoRequest {
        String callbackId;
        TakePhotoEntity photo;
        IDCardSimpleInfoEntity living;
    }

    /**
     * The web page can be shown only with a network connection; otherwise the page shows the
     * network error layout.
     */
    @Override
    public boolean isValid() {
        // getSystemService may return null; that is treated as having no network.
        ConnectivityManager manager = (ConnectivityManager) view.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when no network is active, which also counts as
        // invalid.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Called by the page for each handler; arguments as JsInterface gives them: the handler name,
     * its JSON data and the name of the page function that takes the answer.
     */
    @Override
    public void submitForm(final String handlerName, final String data, final String callbackId) {
        // A call that arrives after the view is detached, or one without a handler name, is
        // dropped and gets no answer.
        if (view == null || handlerName == null) {
            return;
        }
        // These cases block on the watch or on the service, so they run in replyLater. A name that
        // is not listed falls to default and is ignored in handleOnUiThread.
        switch (handlerName) {
            case HANDLER_READ_IMSI:
                replyLater(callbackId, new Func0<Object>() {
                    @Override
                    public Object call() {
                        String imsi = YNUtil.getInstance().readImsi();
                        String smsp = YNUtil.getInstance().readSmsp();
                        // An empty or null imsi gives state "1", but the imsi and smsp are still
                        // passed on as they were read.
                        return new ReadImsiCallBackEntity(TextUtils.isEmpty(imsi) ? STATE_FAIL : STATE_OK, imsi, smsp);
                    }
                });
                break;
            case HANDLER_READ_ICCID:
                replyLater(callbackId, new Func0<Object>() {
                    @Override
                    public Object call() {
                        String iccid = YNUtil.getInstance().readIccid();
                        return new ReadIccidCallBackEntity(TextUtils.isEmpty(iccid) ? STATE_FAIL : STATE_OK, iccid);
                    }
                });
                break;
            case HANDLER_GUEST_INFO:
                replyLater(callbackId, new Func0<Object>() {
                    @Override
                    public Object call() {
                        // The iccid is passed on as read, even when it is empty; no state check is
                        // made here.
                        return new GuestInfoEntity(view.getAppContext(), YNUtil.getInstance().readIccid());
                    }
                });
                break;
            case HANDLER_WRITE_CARD:
                replyLater(callbackId, new Func0<Object>() {
                    @Override
                    public Object call() {
                        // parse returns null for empty or malformed JSON, and writeCard answers
                        // "1" for a null entity.
                        return writeCard(parse(data, WriteCardInfoEntity.class));
                    }
                });
                break;
            case HANDLER_QUERY_ORDER_INFO:
                replyLater(callbackId, new Func0<Object>() {
                    @Override
                    public Object call() {
                        return queryOrderInfo(data);
                    }
                });
                break;
            case HANDLER_OPEN_CARD:
                replyLater(callbackId, new Func0<Object>() {
                    @Override
                    public Object call() {
                        // orderId is null when the data is empty or cannot be parsed, and the
                        // entity is then built with a null order id.
                        return new OpenCardCallBackEntity(view.getAppContext(), orderId(data));
                    }
                });
                break;
            case HANDLER_SELECT_PACKAGE:
                replyLater(callbackId, new Func0<Object>() {
                    @Override
                    public Object call() {
                        return new SelectPackageCallBackEntity(view.getAppContext(), orderId(data));
                    }
                });
                break;
            default:
                // The rest touch the screen: run them on the main thread
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be detached between posting and running, so it is checked
                        // again on the main thread.
                        if (view != null) {
                            handleOnUiThread(handlerName, data, callbackId);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Runs only on the main thread; the caller has just checked that view is not null.
     */
    private void handleOnUiThread(String handlerName, String data, String callbackId) {
        Activity activity = view.getActivity();
        switch (handlerName) {
            case HANDLER_HEADER:
                HeaderEntity header = parse(data, HeaderEntity.class);
                // Empty or malformed data leaves the title bar unchanged.
                if (header != null) {
                    // The page may leave out a side; an empty one shows nothing there
                    if (header.getLeft() == null) {
                        header.setLeft(new IconEntity());
                    }
                    if (header.getRight() == null) {
                        header.setRight(new IconEntity());
                    }
                    view.showHeader(header);
                }
                break;
            case HANDLER_LOADING:
                LoadingWebEntity loading = parse(data, LoadingWebEntity.class);
                // Missing or malformed data hides the progress bar.
                view.showLoading(loading != null && loading.isLoad());
                break;
            case HANDLER_PAGE_INIT:
                PageInitEntity init = new PageInitEntity();
                // The step code comes from the extra of the intent that started this activity, and
                // is null without it.
                init.setStepCode(stepCode());
                reply(callbackId, init);
                break;
            case HANDLER_PAGE_JUMP:
                PageJumpEntity<Object> jump = parse(data, new TypeToken<PageJumpEntity<Object>>() {
                }.getType());
                if (jump != null && !TextUtils.isEmpty(jump.getUrl())) {
                    // The new page gets the same two photo URL extras this page was started with,
                    // so the URLs carry forward from page to page.
                    Intent intent = CommonWebActivity.createIntent(activity, jump.getUrl(), jump.getDepiction(), jump.getStepCode(),
                            activity.getIntent().getStringExtra("extra_front_photo_url"),
                            activity.getIntent().getStringExtra("extra_back_photo_url"));
                    // With destroyed, the new page takes this page's place. Otherwise it is
                    // started for result with request code 1, so its pageBack result returns to
                    // this activity.
                    if (jump.isDestroyed()) {
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.startActivityForResult(intent, 1);
                    }
                }
                break;
            case HANDLER_PAGE_BACK:
                PageBackEntity back = parse(data, PageBackEntity.class);
                // The page closes even when the data is empty or malformed, just without setting a
                // result.
                if (back != null) {
                    Intent result = new Intent();
                    result.putExtra("result_is_load", back.isLoad());
                    result.putExtra("result_url", back.getUrl());
                    // The extras result_is_load and result_url are read by the activity that
                    // started this one for result.
                    activity.setResult(Activity.RESULT_OK, result);
                }
                activity.finish();
                break;
            case HANDLER_PAGE_FINISH:
                DataEntity order = parse(data, DataEntity.class);
                // The listener always gets an order: for empty or malformed data, a DataEntity
                // built from null is passed instead.
                if (KMeng.sPageBackListener != null) {
                    KMeng.sPageBackListener.back(order != null ? order : new DataEntity(null));
                }
                // exitSdk runs whether or not a listener is set.
                view.exitSdk();
                break;
            case HANDLER_READ_DEVICE_INFO:
                YNUtil ynUtil = YNUtil.getInstance();
                // State "0" only when YNUtil reports the watch connected; the charge level and
                // name are read either way.
                reply(callbackId, new ReadDeviceInfoEntity(ynUtil.isDeviceConnected() ? STATE_OK : STATE_FAIL,
                        ynUtil.getElectricQuantity(), ynUtil.getDeviceName()));
                break;
            case HANDLER_TAKE_PHOTO:
                TakePhotoEntity photo = parse(data, TakePhotoEntity.class);
                // A null entity or an unknown type gives 0. For example, type "4" is answered at
                // once with "1", and no camera opens.
                int index = photo == null ? 0 : photoIndex(photo.getType());
                if (index == 0) {
                    reply(callbackId, new StateEntity(STATE_FAIL));
                } else {
                    PhotoRequest request = new PhotoRequest();
                    request.callbackId = callbackId;
                    request.photo = photo;
                    // No answer is sent now; selectIndex sends it after CameraActivity returns the
                    // photo.
                    openCamera(index, request);
                }
                break;
            case HANDLER_LIVING:
                PhotoRequest request = new PhotoRequest();
                request.callbackId = callbackId;
                // Without data an empty IDCardSimpleInfoEntity is used, so living stays non-null
                // and selectIndex still takes the living path, with a null order id and iccid.
                request.living = parse(data, IDCardSimpleInfoEntity.class);
                if (request.living == null) {
                    request.living = new IDCardSimpleInfoEntity();
                }
                // This uses the same slot as takePhoto type "3", so a living request replaces a
                // waiting face photo request, and the other way round.
                openCamera(PHOTO_FACE, request);
                break;
            case HANDLER_DEVICE_MANAGER:
                // No answer is sent for this handler.
                activity.startActivity(new Intent(activity, DeviceManagerActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The photo of the number given is taken (CommonWebActivity.onActivityResult): answers the
     * request that waits for it.
     */
    @Override
    public void selectIndex(final int index) {
        // A number outside 1 to 3, or a number with no waiting request, is ignored.
        if (index < PHOTO_FRONT || index > PHOTO_FACE || photoRequests[index] == null) {
            return;
        }
        final PhotoRequest request = photoRequests[index];
        // The slot is cleared before the work starts, so a second result for the same number finds
        // nothing and no second answer is sent.
        photoRequests[index] = null;
        // The path is worked out here on the calling thread; the io work only reads the file.
        final File file = photoFile(index);
        replyLater(request.callbackId, new Func0<Object>() {
            @Override
            public Object call() {
                if (request.living != null) {
                    return checkLiving(file, request.living);
                }
                return photoTaken(file, index, request.photo);
            }
        });
    }

    private void openCamera(int index, PhotoRequest request) {
        // The request is stored before the camera starts, so selectIndex can find it when the
        // result comes back.
        photoRequests[index] = request;
        Activity activity = view.getActivity();
        // photoFile gives the same path to selectIndex, so the camera writes where encodeImage
        // later reads.
        Uri uri = Uri.fromFile(photoFile(index));
        // CommonWebActivity turns request codes 3, 4 and 2 into photos 1, 2 and 3
        int requestCode = index == PHOTO_FRONT ? 3 : index == PHOTO_BACK ? 4 : 2;
        activity.startActivityForResult(CameraActivity.createIntent(activity, uri, index), requestCode);
    }

    private File photoFile(int index) {
        // There is one file per photo number in the app's cache directory, so a new photo of the
        // same number overwrites the old one.
        return new File(view.getAppContext().getCacheDir(), "kmeng_photo_" + index + ".jpg");
    }

    /**
     * Types "1", "2" and "3" map to 1, 2 and 3; any other value, null included, gives 0, because
     * the literal calls equals.
     */
    private static int photoIndex(String type) {
        if ("1".equals(type)) {
            return PHOTO_FRONT;
        } else if ("2".equals(type)) {
            return PHOTO_BACK;
        } else if ("3".equals(type)) {
            return PHOTO_FACE;
        }
        return 0;
    }

    private Object photoTaken(File file, int index, TakePhotoEntity photo) {
        // Unless apiComplete is "1", only a thumbnail goes back: its longer side is at most 320
        // pixels after halving, at JPEG quality 70.
        if (!"1".equals(photo.getApiComplete())) {
            String thumb = encodeImage(file, 320, 70);
            if (thumb == null) {
                return new StateEntity(STATE_FAIL);
            }
            return new TakePhotoCallBackEntity(thumb);
        }
        // Photo 1, 2, 3 goes up as image number "00", "01", "02"
        UploadImageRespEntity uploaded = upload(file, photo.getSysOrderId(), "0" + (index - 1), photo.getIccid());
        // null covers a missing or unreadable photo, no response, a code other than "200" and
        // malformed JSON; all of these answer "1".
        if (uploaded == null) {
            return new StateEntity(STATE_FAIL);
        }
        // Name, ID number and address are what the service read from the image. They may be null
        // when the service sent code "200" without data, because upload then returns an empty
        // entity.
        return new UploadInfoCallBackEntity(view.getAppContext(), photo.getSysOrderId(),
                uploaded.getUserName(), uploaded.getiDcard(), uploaded.getUserAddress());
    }

    /**
     * Uploads the face photo, then asks the service how it compares with the order's ID card; the
     * uploaded image's name is the living id.
     */
    private Object checkLiving(File file, IDCardSimpleInfoEntity info) {
        // The face photo goes up with the same image number as takePhoto's photo 3.
        UploadImageRespEntity uploaded = upload(file, info.getSysOrderId(), "02", info.getIccid());
        if (uploaded == null) {
            return new LivingEntity(STATE_FAIL, null, null);
        }
        // The image name may be null when the upload returned no data; it is still used as the
        // living id.
        String livingId = uploaded.getImgName();
        BaseRespEntity<AlivenessResultRespEntity> result = HttpClient.getInstance().checkLiveness(
                new CheckAlivenessResultReqEntity(view.getAppContext(), info.getIccid(), info.getSysOrderId(), livingId));
        // No response, a code other than "200" or missing data gives state "1", but the living id
        // still goes back.
        if (result == null || !"200".equals(result.getCode()) || result.getData() == null) {
            return new LivingEntity(STATE_FAIL, null, livingId);
        }
        // "00" passed, "01" failed
        String state = "00".equals(result.getData().getState()) ? STATE_OK : STATE_FAIL;
        return new LivingEntity(state, result.getData().getSimilarity(), livingId);
    }

    /**
     * @return what the service read from the image, or null when the photo or the upload failed
     */
    private UploadImageRespEntity upload(File file, String sysOrderId, String imgNo, String iccid) {
        // The upload copy is larger than the thumbnail: longer side at most 1280 pixels, JPEG
        // quality 85.
        String img = encodeImage(file, 1280, 85);
        if (img == null) {
            return null;
        }
        String result = HttpClient.getInstance().uploadImage(
                new UploadImageReqEntity(view.getAppContext(), sysOrderId, img, imgNo, iccid));
        // A null result means the request got no response body.
        if (result == null) {
            return null;
        }
        try {
            BaseRespEntity<UploadImageRespEntity> resp = gson.fromJson(result,
                    new TypeToken<BaseRespEntity<UploadImageRespEntity>>() {
                    }.getType());
            // Any code other than "200" counts as a failed upload.
            if (resp == null || !"200".equals(resp.getCode())) {
                return null;
            }
            // Code "200" without data is still a success, so an empty entity is returned and null
            // keeps meaning failure only.
            return resp.getData() != null ? resp.getData() : new UploadImageRespEntity();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The JPEG of the photo file, scaled down to at most maxSide pixels on its longer side, in
     * base64; null when there is no readable photo.
     */
    private static String encodeImage(File file, int maxSide, int quality) {
        // A missing file means the camera wrote nothing, and it is reported as no photo.
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first decode reads only the size. If the file is not an image, outWidth and
        // outHeight stay -1, the loop below does not run, and the second decode returns null.
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // The sample doubles until the longer side divided by it fits. For example, 4000x3000 with
        // maxSide 1280 gives 4000, then 2000, then 1000, so sample 4 and about 1000x750 pixels;
        // the result can end up near half of maxSide.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The bitmap is freed once the JPEG bytes are in out, since only those bytes are used
        // afterwards.
        bitmap.recycle();
        // NO_WRAP keeps the base64 on one line, with no line breaks inside the JSON string value.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Hands imsi and smsp to the watch (YNUtil broadcasts them to the app and waits for its
     * answer).
     */
    private StateEntity writeCard(WriteCardInfoEntity info) {
        if (info == null) {
            return new StateEntity(STATE_FAIL);
        }
        List<String> data = new ArrayList<>(2);
        data.add(info.getImsi());
        data.add(info.getSmsp());
        // State "0" only when YNUtil.writeCard returns true.
        return new StateEntity(YNUtil.getInstance().writeCard(data) ? STATE_OK : STATE_FAIL);
    }

    private Object queryOrderInfo(String data) {
        PageActionEntity<DataEntity> action = parse(data, new TypeToken<PageActionEntity<DataEntity>>() {
        }.getType());
        // The page's stepCode wins when it is not empty, otherwise this page's intent step code is
        // used. For example, {"stepCode":"CARD_PAY"} gives QUERY_PAY_INFO.
        String stepCode = action != null && !TextUtils.isEmpty(action.getStepCode()) ? action.getStepCode() : stepCode();
        // The order id is null when there is no data, and it is passed on to
        // KMeng.queryOpenCardInfo unchanged.
        String orderId = action != null && action.getData() != null ? action.getData().getSysOrderId() : null;
        int queryType = queryType(stepCode);
        // An unknown step code (0) skips the query and is answered "1", the same as a null map.
        Map<String, Object> info = queryType == 0 ? null : KMeng.queryOpenCardInfo(view.getAppContext(), orderId, queryType);
        if (info == null) {
            return new StateEntity(STATE_FAIL);
        }
        // The map itself is the answer; reply turns it into JSON with Gson.
        return info;
    }

    private static int queryType(String stepCode) {
        // A switch on a null String throws NullPointerException, so null is checked first and
        // returns 0.
        if (stepCode == null) {
            return 0;
        }
        switch (stepCode) {
            case "CARD_PANEL":
                return KMeng.QUERY_PANEL_INFO;
            case "PACKAGE_SELECTION":
                return KMeng.QUERY_PACKAGE_INFO;
            case "UPLOAD_DATA":
                return KMeng.QUERY_UPLOAD_DATA;
            case "CARD_PAY":
                return KMeng.QUERY_PAY_INFO;
            case "CARD_WRITING":
                return KMeng.QUERY_WRITE_CARD_INFO;
            case "CARD_AUDIT":
                return KMeng.QUERY_AUDIT_STATE;
            case "CARD_ACTIVE":
                return KMeng.QUERY_CARD_STATE;
            // Any other code gives 0, and queryOrderInfo answers that with "1".
            default:
                return 0;
        }
    }

    private String stepCode() {
        // null when the activity was started without this extra.
        return view.getActivity().getIntent().getStringExtra("extra_intent_step_code");
    }

    private String orderId(String data) {
        DataEntity entity = parse(data, DataEntity.class);
        return entity == null ? null : entity.getSysOrderId();
    }

    private <E> E parse(String json, java.lang.reflect.Type type) {
        // Null or empty JSON counts as no data, not as an error.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // E is inferred from the assignment, so the Type passed must match the variable the
            // caller assigns it to.
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and returned as null, so callers only need a null check.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs work off the main thread (the watch and the service answer slowly) and gives the page
     * its result.
     */
    private void replyLater(final String callbackId, final Func0<Object> work) {
        // The subscription is kept in subscriptions along with the presenter's others.
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // work runs on an io thread; an exception thrown in it reaches onError, and the
                // page gets "1".
                Object result = work.call();
                // After an unsubscribe the result is dropped, and the page gets no answer.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any failure in the work is answered with state "1" in place of its
                        // result.
                        reply(callbackId, new StateEntity(STATE_FAIL));
                    }

                    @Override
                    public void onNext(Object result) {
                        // No observeOn is set, so this runs on the io thread, and reply is called
                        // from there.
                        reply(callbackId, result);
                    }
                }));
    }

    private void reply(String callbackId, Object result) {
        // view is read once into a local, so the null check and the call use the same reference
        // even if view changes on another thread.
        WebContract.WebView2 v = view;
        // With an empty callback name nothing is sent, because there is no page function to call.
        if (v != null && !TextUtils.isEmpty(callbackId)) {
            // The result becomes JSON through Gson and goes to showUrl together with the callback
            // name.
            v.showUrl(callbackId, gson.toJson(result));
        }
    }
}
