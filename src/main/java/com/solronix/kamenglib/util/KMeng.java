/*
 * KMeng keeps the caller's registration values in public static fields that guard both entry
 * points. goSelectPhoneNumberPage opens LaunchActivity and stores the listener. queryOpenCardInfo
 * makes one HttpClient call chosen by the query type and copies the returned entity's values into
 * a map of named entries. register must run before either entry point: both check that all three
 * fields are non-null, and if any is null they only log an error, with the query also returning
 * null. All of this state is process-wide, so a later register replaces the values for every
 * caller.
 */
package com.solronix.kamenglib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solronix.kamenglib.component.PageBackListener;
import com.solronix.kamenglib.entity.http.res.AuditStateEntity;
import com.solronix.kamenglib.entity.http.res.CardPanelEntity;
import com.solronix.kamenglib.entity.http.res.CardStateEntity;
import com.solronix.kamenglib.entity.http.res.PackageSelectionEntity;
import com.solronix.kamenglib.entity.http.res.PayInfoEntity;
import com.solronix.kamenglib.entity.http.res.UploadDataEntity;
import com.solronix.kamenglib.entity.http.res.WriteCardEntity;
import com.solronix.kamenglib.net.HttpClient;
import com.solronix.kamenglib.view.LaunchActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>KMeng 核心类</p>
 * <p>Use Static Methods</p>
 * <p>register() is necessary be invoke first before other static methods be invoke;</p>
 * <p>queryOpenCardInfo() queries the open card information;</p>
 */
public class KMeng {

    /**
     * These codes are the only values queryOpenCardInfo accepts as queryType. Each selects one
     * case, and any other int reaches default and yields null.
     */
    public static final int QUERY_PANEL_INFO = 1;
    public static final int QUERY_PACKAGE_INFO = 2;
    public static final int QUERY_UPLOAD_DATA = 3;
    public static final int QUERY_PAY_INFO = 4;
    public static final int QUERY_WRITE_CARD_INFO = 5;
    public static final int QUERY_AUDIT_STATE = 6;
    public static final int QUERY_CARD_STATE = 7;

    /* Library parameter begin*/
    public static String sAppId;           //AppID
    /**
     * TokenUtil.getToken reads sAppId and sAppKey directly and places them in the string it
     * encodes, so these fields must be set before a token is built.
     */
    public static String sAppKey;          //AppKey
    public static String sUid;             //Uid

    /**
     * Set only when goSelectPhoneNumberPage passes its registration check. The reference is
     * static, so it outlives the activity that supplied it and is replaced by the next successful
     * call.
     */
    public static PageBackListener sPageBackListener;
    /* Library parameter end*/

    /**
     * <p>register your appId, appKey and uid to KMeng.</p>
     *
     * @param appId  the app id
     * @param appKey the app key
     * @param uid    input by your self for uniquely identify each client
     */
    public static void register(String appId, String appKey, String uid) {
        // Nothing is validated here. A null argument is stored as given, and because both entry
        // points test for null, the library then stays unregistered.
        sAppId = appId;
        sAppKey = appKey;
        sUid = uid;
    }

    /**
     * <p>The entry to the open card display page</p>
     * <p>This will take to the LaunchActivity.class</p>
     *
     * @param activity        needs the activity to launch activity
     * @param pageBackListener a call back to caller when KMeng has already done it's works.
     */
    public static void goSelectPhoneNumberPage(Activity activity, PageBackListener pageBackListener) {
        // All three values must be non-null, but empty strings still pass this check.
        if (sAppId != null && sAppKey != null && sUid != null) {
            activity.startActivity(new Intent(activity, LaunchActivity.class));
            // The listener is assigned only on this branch, so a call made before register leaves
            // any earlier listener in place.
            sPageBackListener = pageBackListener;
        } else {
            Log.e("KMeng error", "please do register first!");
        }
    }

    /**
     * <p>query the detail meta data of open card information</p>
     *
     * @param context  needs the context to help do work
     * @param orderId  the order id
     * @param queryType  one of the QUERY_* constants
     * @return the queried meta data, or null if not registered, the type is unknown or nothing was found
     */
    public static Map<String, Object> queryOpenCardInfo(Context context, String orderId, int queryType) {
        // This is the same registration check as goSelectPhoneNumberPage. Failing it returns null,
        // which is also the result of an unknown type or an empty lookup, so the return value
        // alone cannot tell these cases apart.
        if (sAppId == null || sAppKey == null || sUid == null) {
            Log.e("KMeng error", "please do register first!");
            return null;
        }

        switch (queryType) {
            case QUERY_PANEL_INFO:
                // HttpClient is called directly on the caller's thread, and its entity is used as
                // soon as it returns. Only a null entity sends control to the break.
                CardPanelEntity entityCardPanel = HttpClient.getInstance().getCardPanel(context, orderId);
                if (entityCardPanel != null) {
                    // Each case sizes its map to the number of keys it puts: 2 here, and 22, 8, 2,
                    // 2, 1 and 1 in the other cases.
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("cityName", entityCardPanel.getCityName());
                    map.put("numberLevel", entityCardPanel.getNumberLevel());
                    return map;
                }
                break;
            case QUERY_PACKAGE_INFO:
                PackageSelectionEntity entityStoreBill = HttpClient.getInstance().getPackageSelection(context, orderId);
                if (entityStoreBill != null) {
                    Map<String, Object> map = new HashMap<>(22);
                    map.put("cardMoney", entityStoreBill.getCardMoney());
                    map.put("cardRebate", entityStoreBill.getCardRebate());
                    map.put("preStoreMoney", entityStoreBill.getPreStoreMoney());
                    map.put("preStoreRebate", entityStoreBill.getPreStoreRebate());
                    map.put("payMoney", entityStoreBill.getPayMoney());

                    // These keys copy the nested pack info, and its inner info object, into the
                    // same flat map. Both nested objects must be non-null, because only the outer
                    // entity is null-checked.
                    map.put("code", entityStoreBill.getPackInfo().getCode());
                    map.put("title", entityStoreBill.getPackInfo().getTitle());
                    map.put("standard", entityStoreBill.getPackInfo().getStandard());
                    map.put("feeDescribe", entityStoreBill.getPackInfo().getFeeDescribe());
                    map.put("is4G", entityStoreBill.getPackInfo().getIs4G());

                    map.put("monthlyFee", entityStoreBill.getPackInfo().getInfo().getMonthlyFee());
                    map.put("lowConsumption", entityStoreBill.getPackInfo().getInfo().getLowConsumption());
                    map.put("flow", entityStoreBill.getPackInfo().getInfo().getFlow());
                    map.put("voiceDialing", entityStoreBill.getPackInfo().getInfo().getVoiceDialing());
                    map.put("message", entityStoreBill.getPackInfo().getInfo().getMessage());
                    map.put("answer", entityStoreBill.getPackInfo().getInfo().getAnswer());
                    map.put("beyondFee", entityStoreBill.getPackInfo().getInfo().getBeyondFee());
                    map.put("callerID", entityStoreBill.getPackInfo().getInfo().getCallerID());
                    map.put("voiceZero", entityStoreBill.getPackInfo().getInfo().getVoiceZero());
                    map.put("flowZero", entityStoreBill.getPackInfo().getInfo().getFlowZero());
                    map.put("remarks", entityStoreBill.getPackInfo().getInfo().getRemarks());

                    // selPackInfo is stored as the entity returns it rather than being flattened,
                    // so its value type in the map is whatever that getter returns.
                    map.put("selPackInfo", entityStoreBill.getSelPackInfo());

                    return map;
                }
                break;
            case QUERY_UPLOAD_DATA:
                UploadDataEntity entityUploadData = HttpClient.getInstance().getUploadData(context, orderId);
                if (entityUploadData != null) {
                    Map<String, Object> map = new HashMap<>(8);
                    map.put("dataName", entityUploadData.getDataName());
                    map.put("dataAddress", entityUploadData.getDataAddress());
                    // Map keys match the getter names exactly, including this spelling, so callers
                    // must read the entry with the same key.
                    map.put("dataPeirod", entityUploadData.getDataPeirod());
                    map.put("dataIdCard", entityUploadData.getDataIdCard());
                    map.put("dataImgOne", entityUploadData.getDataImgOne());
                    map.put("dataImgTwo", entityUploadData.getDataImgTwo());
                    map.put("dataImgThr", entityUploadData.getDataImgThr());
                    map.put("dataImgFou", entityUploadData.getDataImgFou());

                    return map;
                }
                break;
            case QUERY_PAY_INFO:
                PayInfoEntity payInfoEntity = HttpClient.getInstance().getPayInfo(context, orderId);
                if (payInfoEntity != null) {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("payMoney", payInfoEntity.getPayMoney());
                    map.put("payResult", payInfoEntity.getPayResult());
                    return map;
                }
                break;
            case QUERY_WRITE_CARD_INFO:
                WriteCardEntity writeCardEntity = HttpClient.getInstance().getWriteCard(context, orderId);
                if (writeCardEntity != null) {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("imsi", writeCardEntity.getImsi());
                    map.put("smsp", writeCardEntity.getSmsp());
                    return map;
                }
                break;
            case QUERY_AUDIT_STATE:
                AuditStateEntity auditStateEntity = HttpClient.getInstance().getAuditState(context, orderId);
                if (auditStateEntity != null) {
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("auditResult", auditStateEntity.getAuditResult());
                    return map;
                }
                break;
            case QUERY_CARD_STATE:
                CardStateEntity cardStateEntity = HttpClient.getInstance().getCardState(context, orderId);
                if (cardStateEntity != null) {
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("iccid", cardStateEntity.getIccid());
                    return map;
                }
                break;
            // An unrecognised queryType does no lookup and falls through to the null return.
            default:
                break;
        }
        // Reached after any case whose entity was null, or after default.
        return null;
    }


}
