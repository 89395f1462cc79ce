/*
 * Wraps one shared OkHttp client that posts Gson-serialized request objects, sent as UTF-8 plain
 * text, to fixed HTTPS endpoints and turns the replies back into objects. getInstance builds the
 * client once, and every public call after that blocks the caller's thread because each one uses
 * execute(). The login, balance and liveness calls return the whole BaseRespEntity wrapper, while
 * uploadImage returns the raw reply text. The order-step getters all go through postAndParse,
 * which posts to one order-detail URL with a task name and returns only the wrapper's data. A
 * network error, a non-2xx status or an empty body makes every call return null, so callers must
 * check for it.
 */
package com.solronix.kamenglib.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solronix.kamenglib.entity.http.req.CheckAlivenessResultReqEntity;
import com.solronix.kamenglib.entity.http.req.HttpBaseReqEntity;
import com.solronix.kamenglib.entity.http.req.LoginReqEntity;
import com.solronix.kamenglib.entity.http.req.QueryOrderInfoReqEntity;
import com.solronix.kamenglib.entity.http.req.UploadImageReqEntity;
import com.solronix.kamenglib.entity.http.res.AlivenessResultRespEntity;
import com.solronix.kamenglib.entity.http.res.AuditStateEntity;
import com.solronix.kamenglib.entity.http.res.BaseRespEntity;
import com.solronix.kamenglib.entity.http.res.CardPanelEntity;
import com.solronix.kamenglib.entity.http.res.CardStateEntity;
import com.solronix.kamenglib.entity.http.res.GetBalanceRespEntity;
import com.solronix.kamenglib.entity.http.res.LoginRespEntity;
import com.solronix.kamenglib.entity.http.res.PackageSelectionEntity;
import com.solronix.kamenglib.entity.http.res.PayInfoEntity;
import com.solronix.kamenglib.entity.http.res.UploadDataEntity;
import com.solronix.kamenglib.entity.http.res.WriteCardEntity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiClient {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built client to other
     * threads, and never a half-built one.
     */
    private volatile static ApiClient instance = null;
    private OkHttpClient client;

    /**
     * Sets up 30-second connect and read timeouts, a header interceptor, the platform's default
     * trust store and a host filter, then builds the client that every call shares.
     */
    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Adds these two headers to every outgoing request. The text/plain content
                        // type matches the media type that each RequestBody is created with.
                        Request request = chain.request().newBuilder()
                                .addHeader("Charset", "UTF-8")
                                .addHeader("Content-Type", "text/plain")
                                .build();
                        return chain.proceed(request);
                    }
                });
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore loads the platform's default trusted certificate
            // authorities. Only the first trust manager is kept, and it is cast to
            // X509TrustManager.
            tmf.init((KeyStore) null);
            X509TrustManager[] trustManagers = new X509TrustManager[] { (X509TrustManager) tmf.getTrustManagers()[0] };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // If any step in this block throws, the exception is dropped and the builder keeps
            // OkHttp's own default socket factory.
            builder.sslSocketFactory(sslSocketFactory, trustManagers[0]);
        } catch (Exception ignored) {
        }
        // 仅接受指定前缀的主机名
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // A host passes only if its name starts with one of the three prefixes and it also
                // passes the default HttpsURLConnection hostname check. For example,
                // "api.service.example" meets the prefix rule, but a host starting with "cdn." is
                // refused even when its certificate is valid.
                return (hostname.startsWith("192.168.10.")
                        || hostname.startsWith("sdk.service.example")
                        || hostname.startsWith("api.service.example"))
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        client = builder.build();
    }

    /**
     * The first null check skips locking once the client exists. The second check, inside the
     * lock, stops two threads that raced past the first check from building two clients.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) instance = new ApiClient();
            }
        }
        return instance;
    }

    /**
     * Builds a QueryOrderInfoReqEntity from the context, order number and task, posts it, and
     * parses the reply with the caller's Type. That Type must describe a BaseRespEntity. The
     * result of getData() is cast to T without a check, so a mismatched type shows up as a
     * ClassCastException in the caller.
     */
    private <T> T postAndParse(Context context, String orderNo, String task, Type type) {
        QueryOrderInfoReqEntity entity = new QueryOrderInfoReqEntity(context, orderNo, task);

        // If encoding fails, this empty array stays in place and the request goes out with an
        // empty body.
        byte[] body = new byte[0];
        try {
            body = new Gson().toJson(entity).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(MediaType.parse("text/plain"), body);
        final Request request = new Request.Builder()
                .url("https://api.service.example/eas/c/sdk/orderDetail")
                .post(reqBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // Returns null when the status is not 2xx, when the body is missing, or when Gson
            // yields null, which happens for an empty reply string.
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String result = responseBody.string();
                    BaseRespEntity respEntity = new Gson().fromJson(result, type);
                    if (respEntity != null) {
                        return (T) respEntity.getData();
                    }
                }
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * UTF-8 is a charset that every Java platform must support, so in practice the catch branch
     * does not run. If it did, the empty array would be returned.
     */
    private static byte[] toUtf8Bytes(String param) {
        byte[] bytes = new byte[0];
        try {
            bytes = param.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Posts the entity to the liveness-result endpoint. It returns the whole wrapper rather than
     * only its data, so the caller can read the status fields along with the result; it returns
     * null on failure.
     */
    public BaseRespEntity<AlivenessResultRespEntity> getLivingResult(CheckAlivenessResultReqEntity entity) {
        // 获取活体检测结果
        Gson gson = new Gson();
        byte[] body = toUtf8Bytes(gson.toJson(entity));
        RequestBody reqBody = RequestBody.create(MediaType.parse("text/plain"), body);
        final Request request = new Request.Builder()
                .url("https://api.service.example/tas/c/business/livingResult")
                .post(reqBody)
                .build();
        BaseRespEntity<AlivenessResultRespEntity> result = null;
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime. That
                    // lets Gson build an AlivenessResultRespEntity for the data field instead of a
                    // generic map.
                    result = gson.fromJson(responseBody.string(),
                            new TypeToken<BaseRespEntity<AlivenessResultRespEntity>>() {
                            }.getType());
                }
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the same post-then-parse pattern as getLivingResult, against the month-fee endpoint.
     * It returns the full wrapper, or null on a network error, a non-2xx status or an empty body.
     */
    public BaseRespEntity<GetBalanceRespEntity> getMonthFee(HttpBaseReqEntity entity) {
        // 查询当前用户余额（可用月费）
        Gson gson = new Gson();
        byte[] body = toUtf8Bytes(gson.toJson(entity));
        RequestBody reqBody = RequestBody.create(MediaType.parse("text/plain"), body);
        final Request request = new Request.Builder()
                .url("https://api.service.example/tms/c/user/monthFee")
                .post(reqBody)
                .build();
        BaseRespEntity<GetBalanceRespEntity> result = null;
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    result = gson.fromJson(responseBody.string(),
                            new TypeToken<BaseRespEntity<GetBalanceRespEntity>>() {
                            }.getType());
                }
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts the login request and returns the parsed wrapper holding a LoginRespEntity. It returns
     * null under the same failure conditions as the other direct calls.
     */
    public BaseRespEntity<LoginRespEntity> login(LoginReqEntity param) {
        // 登录
        Gson gson = new Gson();
        byte[] body = toUtf8Bytes(gson.toJson(param));
        RequestBody reqBody = RequestBody.create(MediaType.parse("text/plain"), body);
        final Request request = new Request.Builder()
                .url("https://api.service.example/tms/c/user/login")
                .post(reqBody)
                .build();
        BaseRespEntity<LoginRespEntity> result = null;
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    result = gson.fromJson(responseBody.string(),
                            new TypeToken<BaseRespEntity<LoginRespEntity>>() {
                            }.getType());
                }
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The task string "CARD_PANEL" tells the shared order-detail endpoint which step's data to
     * return. The TypeToken fixes the class that the data is parsed into.
     */
    public CardPanelEntity getCardPanel(Context context, String orderNo) {
        return postAndParse(context, orderNo, "CARD_PANEL",
                new TypeToken<BaseRespEntity<CardPanelEntity>>() {
                }.getType());
    }

    /**
     * Unlike the other direct calls, this one returns the reply body as unparsed text, leaving
     * parsing to the caller. It returns null on failure.
     */
    public String uploadImage(UploadImageReqEntity param) {
        Gson gson = new Gson();
        byte[] body = toUtf8Bytes(gson.toJson(param));
        RequestBody reqBody = RequestBody.create(MediaType.parse("text/plain"), body);
        final Request request = new Request.Builder()
                .url("https://api.service.example/tas/w/business/imgUpload")
                .post(reqBody)
                .build();
        String result = null;
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    result = responseBody.string();
                }
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each order-step getter pairs one task string with the matching entity type. Changing a task
     * string without changing its TypeToken would make the unchecked cast in postAndParse fail.
     */
    public PackageSelectionEntity getPackageSelection(Context context, String orderNo) {
        return postAndParse(context, orderNo, "PACKAGE_SELECTION",
                new TypeToken<BaseRespEntity<PackageSelectionEntity>>() {
                }.getType());
    }

    public UploadDataEntity getUploadData(Context context, String orderNo) {
        return postAndParse(context, orderNo, "UPLOAD_DATA",
                new TypeToken<BaseRespEntity<UploadDataEntity>>() {
                }.getType());
    }

    public PayInfoEntity getPayInfo(Context context, String orderNo) {
        return postAndParse(context, orderNo, "CARD_PAY",
                new TypeToken<BaseRespEntity<PayInfoEntity>>() {
                }.getType());
    }

    public AuditStateEntity getAuditState(Context context, String orderNo) {
        return postAndParse(context, orderNo, "CARD_AUDIT",
                new TypeToken<BaseRespEntity<AuditStateEntity>>() {
                }.getType());
    }

    public WriteCardEntity getWriteCard(Context context, String orderNo) {
        return postAndParse(context, orderNo, "CARD_WRITING",
                new TypeToken<BaseRespEntity<WriteCardEntity>>() {
                }.getType());
    }

    /**
     * Uses "CARD_ACTIVATE" for the activation step. Like the other getters, it returns null rather
     * than throwing when the request or parsing fails.
     */
    public CardStateEntity getCardState(Context context, String orderNo) {
        return postAndParse(context, orderNo, "CARD_ACTIVATE",
                new TypeToken<BaseRespEntity<CardStateEntity>>() {
                }.getType());
    }
}
