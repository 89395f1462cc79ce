package com.mirotix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.mirotix.android.R;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.application.AppController;

import java.util.List;

/**
 * 界面工具: toasts, text, network images, screen changes with the app's slide animation.
 */
public class ViewUtils {

    /**
     * Bitmaps of the network images, up to an eighth of the memory the VM may use.
     */
    private static ImageLoader imageLoader;
    private static RequestQueue imageQueue;

    /**
     * Shows msg in a short toast. Safe from any thread: off the main thread it is posted to it.
     * Empty text shows nothing.
     */
    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppController.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            ThreadManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppController.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sets text on textView; null shows as "". A null view is skipped (views not bound yet).
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text == null ? "" : text);
    }

    public static void setEnable(List<View> views, boolean enable) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enable);
            }
        }
    }

    /**
     * Opens intent from act, sliding in from the right.
     */
    public static void startActivity(Intent intent, Activity act) {
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Opens intent for a result from the top activity, which gets the result under requestCode.
     */
    public static void startActivityForResult(Intent intent, int requestCode) {
        Activity act = AppController.getInstance().getTopAct();
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Back to the home screen: the screens above HomeAct close (a new HomeAct opens when there
     * is none), and act closes too.
     */
    public static void toHome(Activity act) {
        Intent intent = new Intent(act, HomeAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
        act.finish();
    }

    /**
     * How the selected watch can be reached now: 1 the BLE link is up, 2 the phone is online
     * (server and socket), 0 neither.
     */
    public static int devStateResult() {
        if (AppController.bleRequestManager != null && AppController.bleRequestManager.isConnected()) {
            return 1;
        }
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return 2;
        }
        return 0;
    }

    public static void setImageByUrl(ImageView imageView, String url, int defResId) {
        setImageByUrl(imageView, url, defResId, 0, 0);
    }

    /**
     * Shows defResId, then the picture at url once loaded (defResId again when it fails or url is
     * empty). type 1 rounds the corners of the view by radius dp; a radius of half the size or
     * more gives a circle.
     */
    public static void setImageByUrl(ImageView imageView, String url, final int defResId, int type, int radius) {
        if (imageView == null) {
            return;
        }
        if (type == 1) {
            setRoundCorner(imageView, DesityUtil.dp2px(imageView.getContext(), radius));
        }
        String imageUrl = StringUtil.isNull(url) ? null : url.trim();
        if (imageView instanceof NetworkImageView) {
            // NetworkImageView loads on its own at each layout, so it gets the URL rather than
            // the bitmap.
            NetworkImageView networkImageView = (NetworkImageView) imageView;
            networkImageView.setDefaultImageResId(defResId);
            networkImageView.setErrorImageResId(defResId);
            networkImageView.setImageUrl(imageUrl, getImageLoader());
        } else if (imageUrl == null) {
            imageView.setImageResource(defResId);
        } else {
            getImageLoader().get(imageUrl, ImageLoader.getImageListener(imageView, defResId, defResId));
        }
    }

    private static void setRoundCorner(ImageView imageView, final int radiusPx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    float r = Math.min(radiusPx, Math.min(width, height) / 2f);
                    outline.setRoundRect(0, 0, width, height, r);
                }
            });
            imageView.setClipToOutline(true);
        }
    }

    private static synchronized ImageLoader getImageLoader() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        if (imageLoader == null || imageQueue != queue) {
            imageQueue = queue;
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
            imageLoader = new ImageLoader(queue,
                    new ImageLoader.ImageCache() {
                        @Override
                        public Bitmap getBitmap(String url) {
                            return cache.get(url);
                        }

                        @Override
                        public void putBitmap(String url, Bitmap bitmap) {
                            cache.put(url, bitmap);
                        }
                    });
        }
        return imageLoader;
    }
}
