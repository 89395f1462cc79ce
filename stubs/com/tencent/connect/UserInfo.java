/*
 * Stand-in for the QQ connect SDK (not served by any registry): the QQ user-info query. No QQ
 * service is reachable, so the query reports an error to its listener.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(Tencent.ERROR_NO_SERVICE, "QQ user info is not available",
                    "openid: " + token.getOpenId()));
        }
    }
}
