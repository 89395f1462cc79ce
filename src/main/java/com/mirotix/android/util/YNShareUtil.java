/*
 * Shares a webpage or an image to QQ or WeChat through the Tencent and WeChat SDKs, and can build
 * a share bitmap from two views. A caller sets content with setShareData, setShareImage or
 * setShareImagePath, and optionally a YNShareListener, then calls doShare. doShare records the
 * platform and routes to shareToQQ on the calling thread or to shareToWX on a new thread. Both
 * paths stop when shareDataIsReady finds nothing set, and they report results through listeners
 * built in init, which read the platform field when the SDK calls back. createYNShareImage is
 * static and uses none of this state.
 */
package com.mirotix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.listener.YNShareListener;
import com.mirotix.android.wxapi.Util;
import com.mirotix.android.wxapi.WXEntryActivity;
import com.mirotix.android.wxapi.WXRespListener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 社交分享工具类
 *
 */
public class YNShareUtil {
    private Tencent mTencent;
    public static final String TAG = "YN_SHARE_UTIL";

    private IWXAPI api;

    private static final int THUMB_SIZE = 150;

    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_QQ_ZONE = 2;
    public static final int PLATFORM_WX = 3;
    public static final int PLATFORM_WX_FRIEND = 4;
    public static final int SHARE_TYPE_WEBPAGE = 1;
    public static final int SHARE_TYPE_IMAGE = 2;

    /**
     * Set by each doShare call and read by the SDK callbacks when they fire, so they report the
     * platform of the most recent share.
     */
    private int platform;

    private String title;
    private String desc = " ";
    private Object thumb;//缩略图，链接或Bitmap
    /**
     * Holds the QQ thumbnail location; it keeps its previous value when thumb is neither a Bitmap
     * nor a String.
     */
    private String urlThumb;
    private String url;
    private String shareImgPath;

    private WXRespListener wxRespListener;
    private IUiListener qqShareListener;
    /**
     * WeChat thumbnail derived from thumb in shareToWX; it is kept between calls.
     */
    private Bitmap bitmapThumb;
    private YNShareListener ynShareListener;
    /**
     * Set by setShareImage; WeChat image shares use this bitmap before shareImgPath, while QQ
     * reads only the path.
     */
    private Bitmap shareImage;

    public void setShareListener(YNShareListener shareListener) {
        ynShareListener = shareListener;
    }

    public YNShareUtil() {
        init();
    }

    /**
     * Called by the constructor to create the WeChat API, the QQ instance and the two result
     * listeners. The final cast requires the current top activity to be a BaseAct, or a
     * ClassCastException ends construction; that activity is then handed qqShareListener for QQ
     * results.
     */
    public void init() {
        // 微信相关的初始化
        api = WXAPIFactory.createWXAPI(AppController.getInstance().getApplicationContext(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

        // shareToWX installs this on WXEntryActivity before each send, so WeChat's response
        // reaches whichever instance sent last.
        wxRespListener = new WXRespListener() {
            @Override
            public void onComplete(Object value) {
                ViewUtils.showToast("分享成功");
                if (ynShareListener != null) {
                    ynShareListener.onComplete(platform);
                }
            }

            @Override
            public void onFaild() {
                if (ynShareListener != null) {
                    ynShareListener.onFaild(platform, null);
                }
            }
        };

        // QQ相关的初始化
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppController.getInstance().getApplicationContext());

        // Errors and cancels both reach the caller as onFaild with a null second argument.
        qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ViewUtils.showToast("分享成功");
                if (ynShareListener != null) {
                    ynShareListener.onComplete(platform);
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (ynShareListener != null) {
                    ynShareListener.onFaild(platform, null);
                }
            }

            @Override
            public void onCancel() {
                if (ynShareListener != null) {
                    ynShareListener.onFaild(platform, null);
                }
            }
        };

        ((BaseAct) AppController.getInstance().getTopAct()).setTencentCallBack(qqShareListener);
    }

    /**
     * onStart fires before any check, so a share later stopped by a missing app or empty data gets
     * onStart with no onComplete or onFaild after it. A platform value outside the four constants
     * triggers only onStart.
     */
    public void doShare(final int platform, final int shareType, final boolean isShareCircleMoments) {
        this.platform = platform;
        if (ynShareListener != null) {
            ynShareListener.onStart(this.platform);
        }

        switch (platform) {
            case PLATFORM_QQ:
            case PLATFORM_QQ_ZONE:
                shareToQQ(shareType, isShareCircleMoments);
                break;
            case PLATFORM_WX:
            case PLATFORM_WX_FRIEND:
                // WeChat work runs off the calling thread because shareToWX may download the
                // thumbnail over the network; its failure callback is posted back to the main
                // looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareToWX(shareType, isShareCircleMoments);
                    }
                }).start();

                break;
        }
    }

    private void shareToQQ(int shareType, boolean isShareCircleMoments) {
        int qqVersionCode = AppUtil.getInstalledAPkVersion(AppController.getInstance(), "com.tencent.mobileqq");
        int qqTimeVersionCode = AppUtil.getInstalledAPkVersion(AppController.getInstance(), "com.tencent.tim");
        // Sending goes ahead when either com.tencent.mobileqq or com.tencent.tim reports a version
        // other than -1.
        if (qqVersionCode == -1 && qqTimeVersionCode == -1) {
            ViewUtils.showToast("未安装应用 !");
        } else {
            if (shareDataIsReady()) {
                try {
                    Bundle bundle = new Bundle();
                    switch (shareType) {
                        // Image shares pass only shareImgPath, so a bitmap given to setShareImage
                        // reaches QQ only if saving it to a file succeeded.
                        case SHARE_TYPE_IMAGE:
                            bundle.putInt("req_type", 5);
                            bundle.putString("imageLocalUrl", shareImgPath);
                            break;
                        case SHARE_TYPE_WEBPAGE:
                        default:
                            // A Bitmap thumb is scaled to 150x150 and written to thumb.png, and
                            // that file path is sent as imageUrl. A String thumb is sent
                            // unchanged.
                            if (thumb instanceof Bitmap) {
                                File saveFile = BitmapUtil.saveBitmapToFile(Bitmap.createScaledBitmap((Bitmap) thumb, 150, 150, true), "thumb.png");
                                if (saveFile != null) {
                                    urlThumb = saveFile.getAbsolutePath();
                                }
                            } else if (thumb instanceof String) {
                                urlThumb = (String) thumb;
                            }

                            bundle.putInt("req_type", 1);
                            bundle.putString("title", title);
                            bundle.putString("summary", desc);
                            bundle.putString("imageUrl", urlThumb);
                            bundle.putString("targetUrl", url);
                            break;
                    }

                    if (isShareCircleMoments) {
                        bundle.putInt("cflag", 1);
                    } else {
                        bundle.putInt("cflag", 2);
                    }

                    mTencent.shareToQQ(AppController.getInstance().getTopAct(), bundle, qqShareListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ynShareListener != null) {
                        ynShareListener.onFaild(platform, null);
                    }
                }
            }
        }
    }

    private void shareToWX(int shareType, boolean isShareCircleMoments) {
        int qqVersionCode = AppUtil.getInstalledAPkVersion(AppController.getInstance(), "com.tencent.mm");
        if (qqVersionCode == -1) {
            ViewUtils.showToast("未安装应用 !");
        } else {
            if (shareDataIsReady()) {
                try {
                    // This must be set before sendReq so that the entry activity hands the
                    // response to this instance's listener.
                    WXEntryActivity.wxRespListener = wxRespListener;

                    WXMediaMessage msg = null;
                    switch (shareType) {
                        case SHARE_TYPE_IMAGE:
                            WXImageObject imgObj = null;
                            // The in-memory bitmap is used when present; otherwise the saved path
                            // is used.
                            if (shareImage != null) {
                                imgObj = new WXImageObject(shareImage);
                            } else if (shareImgPath != null) {
                                imgObj = new WXImageObject();
                                imgObj.setImagePath(shareImgPath);
                            }

                            msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            break;
                        case SHARE_TYPE_WEBPAGE:
                            // 初始化一个WXWebpageObject对象
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;

                            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                            msg = new WXMediaMessage(webpage);
                            msg.title = title;
                            msg.description = desc;

                            // A String thumb is treated as a URL and downloaded on this worker
                            // thread. If decodeStream returns null, createScaledBitmap throws and
                            // the catch below reports failure.
                            if (thumb instanceof String) {
                                InputStream in = new URL((String) thumb).openStream();
                                Bitmap bmp;
                                try {
                                    bmp = BitmapFactory.decodeStream(in);
                                } finally {
                                    in.close();
                                }
                                bitmapThumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                                // createScaledBitmap can return its source when the size already
                                // matches, so the source is recycled only when a new bitmap was
                                // made.
                                if (bitmapThumb != bmp) {
                                    bmp.recycle();
                                }
                            } else if (thumb instanceof Bitmap) {
                                bitmapThumb = (Bitmap) thumb;
                            }

                            // Without a thumbnail the method returns without sending and without
                            // calling the listener. Because bitmapThumb keeps any earlier value, a
                            // later share whose thumb is neither type reuses it.
                            if (bitmapThumb != null) {
                                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmapThumb, THUMB_SIZE, THUMB_SIZE, true);
                                msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);
                            } else {
                                return;
                            }
                            break;
                        default:
                            break;
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Gives the request an id made of "wx_no" followed by the current
                    // milliseconds.
                    req.transaction = buildTransaction("wx_no");
                    req.message = msg;
                    req.scene = isShareCircleMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The listener and platform are copied before posting, so the main-thread
                    // callback reports the values at failure time rather than values set by a
                    // later share.
                    final YNShareListener listener = ynShareListener;
                    final int failedPlatform = platform;
                    if (listener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFaild(failedPlatform, null);
                            }
                        });
                    }
                }
            }
        }
    }

    private String buildTransaction(final String type) {
        // A null type yields the millisecond digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Replaces all four webpage fields at once; a null desc overwrites the " " default.
     */
    public void setShareData(String title, String desc, Object thumb, String url) {
        this.title = title;
        this.desc = desc;
        this.thumb = thumb;
        this.url = url;
    }

    /**
     * Keeps the bitmap for WeChat and also saves it as mShareImage.png for QQ. If saving returns
     * null, shareImgPath keeps its earlier value.
     */
    public void setShareImage(Bitmap resource) {
        this.shareImage = resource;
        File saveFile = BitmapUtil.saveBitmapToFile(resource, "mShareImage.png");
        if (saveFile != null) {
            setShareImagePath(saveFile.getAbsolutePath());
        }
    }

    public void setShareImagePath(String resouce) {
        this.shareImgPath = resouce;
    }

    private boolean shareDataIsReady() {
        // The non-short-circuit & runs every check. Data counts as missing only when all five are
        // empty, so any one of title, desc, url, image path or image bitmap lets the share
        // proceed.
        if (StringUtil.isNull(title)
                & StringUtil.isNull(desc)
                & StringUtil.isNull(url)
                & StringUtil.isNull(shareImgPath)
                & shareImage == null
                ) {
            ViewUtils.showToast("分享的数据不能为空！");
            return false;
        }

        return true;
    }

    /**
     * 生成分享的图片：背景视图底部叠加标记视图
     */
    public static Bitmap createYNShareImage(View viewBackground, View viewMaker) {
        // Draws the background's drawing cache into a new ARGB_8888 bitmap of the same size, then
        // draws the marker's cache flush with the bottom edge. For example, a 1080x1920 background
        // with a 1080x200 marker puts the marker's top at y 1720.
        Bitmap resultBitmap = null;
        try {
            viewBackground.setDrawingCacheEnabled(true);
            viewBackground.buildDrawingCache();
            Bitmap bitmapbg = viewBackground.getDrawingCache();

            int width = bitmapbg.getWidth();
            int height = bitmapbg.getHeight();

            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            canvas.drawBitmap(bitmapbg, 0, 0, null);
            // The pixels are already copied into resultBitmap, so releasing the cache here does
            // not affect the result.
            viewBackground.destroyDrawingCache();

            viewMaker.setDrawingCacheEnabled(true);
            viewMaker.buildDrawingCache();

            Bitmap bitmapMaker = viewMaker.getDrawingCache();
            canvas.drawBitmap(bitmapMaker, 0, height - bitmapMaker.getHeight(), null);
            viewMaker.destroyDrawingCache();
        } catch (Exception e) {
            // Any failure, such as a view whose drawing cache is null, makes the method return
            // null.
            e.printStackTrace();
            resultBitmap = null;
        }

        return resultBitmap;
    }
}
