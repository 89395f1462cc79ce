package com.zx.android.api;

import java.io.Serializable;

/**
 * The result the SDK plugin broadcasts back: a ResultCode code, a message and optional data
 * (for HAS_NEW_VERSION, the path of the updated SDK file).
 */
public class APIInternelResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String message;
	private Serializable data;

	public APIInternelResult(int code, String message, Serializable data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Serializable getData() {
		return data;
	}
}
