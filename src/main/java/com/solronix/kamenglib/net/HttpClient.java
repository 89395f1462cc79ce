/*
 * Sends the SDK's JSON requests to the service over one shared OkHttp client and turns the replies
 * back into entities. getInstance lazily builds that client with 30-second timeouts, an
 * interceptor that adds headers, and a hostname check. Each request method serializes its entity
 * with Gson, encodes it as UTF-8 and posts it as text/plain to sBaseUrl plus a path. The call runs
 * synchronously, so these methods block and must stay off the Android main thread. The
 * order-detail getters all share queryOrderDetail and differ only in an order-type string and the
 * reply type. A non-2xx status, a missing body or an IOException yields null instead of an
 * exception.
 */
package com.solronix.kamenglib.net;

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

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile HttpClient instance = null;
    // Base address of the service, a setting: a test points it at a stand-in (plain http)
    public static String sBaseUrl = "https://service.example/";
    /**
     * A single OkHttpClient serves every request, so all calls share its timeouts, interceptor and
     * hostname check.
     */
    private OkHttpClient httpClient;

    private HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // The headers are added to a copy of the request, because an OkHttp
                        // Request cannot be changed in place.
                        Request.Builder requestBuilder = original.newBuilder()
                                .addHeader("Charset", "UTF-8")
                                .addHeader("Content-Type", "text/plain");
                        Request newRequest;
                        if (!(requestBuilder instanceof Request.Builder)) {
                            newRequest = requestBuilder.build();
                        } else {
                            newRequest = OkHttp3Instrumentation.build((Request.Builder) requestBuilder);
                        }
                        // Passing the copy on means every call made through this client carries
                        // the added headers.
                        return chain.proceed(newRequest);
                    }
                });
        // Only the known service hosts are accepted, and the certificate must match the host
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Both tests must pass: the host must start with one of the listed prefixes, and
                // the platform's default verifier must accept the certificate. A false result
                // makes OkHttp fail the TLS connection, which the request methods catch as an
                // IOException and turn into null.
                if ((hostname.startsWith("192.168.10.") || hostname.startsWith("gateway.example") || hostname.startsWith("service.example"))
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                    return true;
                } else {
                    return false;
                }

            }
        });
        this.httpClient = builder.build();
    }

    /**
     * Double-checked locking singleton.
     *
     * @return singleton instance of HttpClient
     */
    public static HttpClient getInstance() {
        // The first check lets callers skip the lock once the client exists.
        if (instance == null) {
            synchronized (HttpClient.class) {
                // The second check, made inside the lock, stops two threads that both saw null
                // from each building a client.
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by every order-detail getter. T is inferred from the caller's return type, and type
     * must describe BaseRespEntity of that same T, because the parsed result is assigned without a
     * check. Only the data part of the envelope is returned.
     */
    private <T> T queryOrderDetail(Context context, String token, String orderType, Type type) {
        // The request entity is built from the context, the token and the order type, and the
        // order type selects which part of the order the service returns.
        QueryOrderInfoReqEntity entity = new QueryOrderInfoReqEntity(context, token, orderType);
        Gson gson = new Gson();
        String info = gson.toJson(entity);
        // The JSON text is turned into UTF-8 bytes, so non-ASCII characters reach the server in
        // that encoding whatever the platform default is.
        byte[] bytes = encodeUtf8(info);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), bytes);
        Request.Builder builder = new Request.Builder()
                .url(sBaseUrl + "eas/c/sdk/orderDetail")
                .post(requestBody);
        Request request;
        if (!(builder instanceof Request.Builder)) {
            request = builder.build();
        } else {
            // The request is built through OkHttp3Instrumentation rather than through
            // builder.build().
            request = OkHttp3Instrumentation.build((Request.Builder) builder);
        }
        try {
            Call call;
            if (!(httpClient instanceof OkHttpClient)) {
                call = httpClient.newCall(request);
            } else {
                call = OkHttp3Instrumentation.newCall((OkHttpClient) httpClient, request);
            }
            // execute() blocks the calling thread until the reply arrives or one of the 30-second
            // timeouts ends the call with an IOException.
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the whole body into memory and closes it, which releases the
                    // connection.
                    String result = body.string();
                    BaseRespEntity<T> baseRespEntity = gson.fromJson(result, type);
                    if (baseRespEntity != null) {
                        // A parsed envelope with no data also yields null, so the caller gets null
                        // in both that case and the transport-failure cases.
                        return baseRespEntity.getData();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                // A failed response still holds its connection until it is closed, so it is closed
                // here before returning.
                response.close();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * UTF-8 support is required of every Java platform, so the catch is not expected to run; if it
     * did, an empty byte array would be sent. Example: "é" becomes 2 bytes.
     */
    private static byte[] encodeUtf8(String s) {
        byte[] b = new byte[0];
        try {
            b = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 检查活体检测结果
     */
    public BaseRespEntity<AlivenessResultRespEntity> checkLiveness(CheckAlivenessResultReqEntity entity) {
        // Unlike queryOrderDetail, returns the whole parsed envelope, so the caller can read its
        // fields as well as the data.
        Gson gson = new Gson();
        String info = gson.toJson(entity);
        byte[] bytes = encodeUtf8(info);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), bytes);
        Request.Builder builder = new Request.Builder()
                .url(sBaseUrl + "tas/c/business/livingResult")
                .post(requestBody);
        Request request;
        if (!(builder instanceof Request.Builder)) {
            request = builder.build();
        } else {
            request = OkHttp3Instrumentation.build((Request.Builder) builder);
        }
        try {
            Call call;
            if (!(httpClient instanceof OkHttpClient)) {
                call = httpClient.newCall(request);
            } else {
                call = OkHttp3Instrumentation.newCall((OkHttpClient) httpClient, request);
            }
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    String result = body.string();
                    // The anonymous TypeToken subclass captures the full generic type, so Gson
                    // fills data with AlivenessResultRespEntity instead of a generic map.
                    return gson.fromJson(result, new TypeToken<BaseRespEntity<AlivenessResultRespEntity>>() {
                    }.getType());
                } else {
                    return null;
                }
            } else {
                response.close();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取月套餐费
     */
    public BaseRespEntity<GetBalanceRespEntity> getMonthFee(HttpBaseReqEntity entity) {
        // Same request flow as checkLiveness, posted to the month-fee path with a plain
        // HttpBaseReqEntity body.
        Gson gson = new Gson();
        String info = gson.toJson(entity);
        byte[] bytes = encodeUtf8(info);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), bytes);
        Request.Builder builder = new Request.Builder()
                .url(sBaseUrl + "tms/c/user/monthFee")
                .post(requestBody);
        Request request;
        if (!(builder instanceof Request.Builder)) {
            request = builder.build();
        } else {
            request = OkHttp3Instrumentation.build((Request.Builder) builder);
        }
        try {
            Call call;
            if (!(httpClient instanceof OkHttpClient)) {
                call = httpClient.newCall(request);
            } else {
                call = OkHttp3Instrumentation.newCall((OkHttpClient) httpClient, request);
            }
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    String result = body.string();
                    return gson.fromJson(result, new TypeToken<BaseRespEntity<GetBalanceRespEntity>>() {
                    }.getType());
                } else {
                    return null;
                }
            } else {
                response.close();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 客户端登陆
     */
    public BaseRespEntity<LoginRespEntity> login(LoginReqEntity entity) {
        // Same flow as getMonthFee, returning the whole login envelope parsed with a
        // LoginRespEntity data type.
        Gson gson = new Gson();
        String info = gson.toJson(entity);
        byte[] bytes = encodeUtf8(info);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), bytes);
        Request.Builder builder = new Request.Builder()
                .url(sBaseUrl + "tms/c/user/login")
                .post(requestBody);
        Request request;
        if (!(builder instanceof Request.Builder)) {
            request = builder.build();
        } else {
            request = OkHttp3Instrumentation.build((Request.Builder) builder);
        }
        try {
            Call call;
            if (!(httpClient instanceof OkHttpClient)) {
                call = httpClient.newCall(request);
            } else {
                call = OkHttp3Instrumentation.newCall((OkHttpClient) httpClient, request);
            }
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    String result = body.string();
                    return gson.fromJson(result, new TypeToken<BaseRespEntity<LoginRespEntity>>() {
                    }.getType());
                } else {
                    return null;
                }
            } else {
                response.close();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取卡信息
     */
    public CardPanelEntity getCardPanel(Context context, String token) {
        // Order type "CARD_PANEL" selects the card panel part of the order detail; only its data
        // object comes back, or null.
        return queryOrderDetail(context, token, "CARD_PANEL", new TypeToken<BaseRespEntity<CardPanelEntity>>() {
        }.getType());
    }

    /**
     * 照片上传
     */
    public String uploadImage(UploadImageReqEntity entity) {
        // Returns the raw reply text without parsing it, so any envelope check is left to the
        // caller.
        Gson gson = new Gson();
        String info = gson.toJson(entity);
        byte[] bytes = encodeUtf8(info);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), bytes);
        Request.Builder builder = new Request.Builder()
                .url(sBaseUrl + "tas/w/business/imgUpload")
                .post(requestBody);
        Request request;
        if (!(builder instanceof Request.Builder)) {
            request = builder.build();
        } else {
            request = OkHttp3Instrumentation.build((Request.Builder) builder);
        }
        try {
            Call call;
            if (!(httpClient instanceof OkHttpClient)) {
                call = httpClient.newCall(request);
            } else {
                call = OkHttp3Instrumentation.newCall((OkHttpClient) httpClient, request);
            }
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    return body.string();
                } else {
                    return null;
                }
            } else {
                response.close();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 套餐选择
     */
    public PackageSelectionEntity getPackageSelection(Context context, String token) {
        // Uses the same order-detail request with order type "PACKAGE_SELECTION", parsing data as
        // PackageSelectionEntity.
        return queryOrderDetail(context, token, "PACKAGE_SELECTION", new TypeToken<BaseRespEntity<PackageSelectionEntity>>() {
        }.getType());
    }

    /**
     * 资料上传状态
     */
    public UploadDataEntity getUploadData(Context context, String token) {
        // Order type "UPLOAD_DATA"; data is parsed as UploadDataEntity.
        return queryOrderDetail(context, token, "UPLOAD_DATA", new TypeToken<BaseRespEntity<UploadDataEntity>>() {
        }.getType());
    }

    /**
     * 缴费信息
     */
    public PayInfoEntity getPayInfo(Context context, String token) {
        // Order type "CARD_PAY"; data is parsed as PayInfoEntity.
        return queryOrderDetail(context, token, "CARD_PAY", new TypeToken<BaseRespEntity<PayInfoEntity>>() {
        }.getType());
    }

    /**
     * 审核状态
     */
    public AuditStateEntity getAuditState(Context context, String token) {
        // Order type "CARD_AUDIT"; data is parsed as AuditStateEntity.
        return queryOrderDetail(context, token, "CARD_AUDIT", new TypeToken<BaseRespEntity<AuditStateEntity>>() {
        }.getType());
    }

    /**
     * 写卡
     */
    public WriteCardEntity getWriteCard(Context context, String token) {
        // Order type "CARD_WRITING"; data is parsed as WriteCardEntity.
        return queryOrderDetail(context, token, "CARD_WRITING", new TypeToken<BaseRespEntity<WriteCardEntity>>() {
        }.getType());
    }

    /**
     * 卡激活状态
     */
    public CardStateEntity getCardState(Context context, String token) {
        // Order type "CARD_ACTIVATE"; data is parsed as CardStateEntity, and null covers both a
        // failed request and an empty data field.
        return queryOrderDetail(context, token, "CARD_ACTIVATE", new TypeToken<BaseRespEntity<CardStateEntity>>() {
        }.getType());
    }

}
