package com.zx.android.api;

import java.util.HashMap;

/**
 * 配置: the client's app id and secret, and the settings handed to the SDK plugin as PARAM_Conf.
 */
public class ConfigureObject {
	private String appId;
	private String appSecret;
	private HashMap<String, Object> conf = new HashMap<String, Object>();

	public ConfigureObject(String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void set(String key, Object value) {
		conf.put(key, value);
	}

	public HashMap<String, Object> getConf() {
		return conf;
	}
}
