package com.zx.android.api;

/**
 * 回调: the results of bind (cmd 0) and submitBind (cmd 10), as ResultCode codes and a message.
 */
public interface APICallback {
	void bind_Callback(int code, String message);

	void submitBind_Callback(int code, String message);
}
