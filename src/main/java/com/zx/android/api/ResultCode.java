/*
 * Integer status codes shared by the API classes. getCodeText turns a code into its constant's
 * name for logs and messages. Success is 0, and every other named code is negative.
 */
package com.zx.android.api;

import java.io.Serializable;

public class ResultCode implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final int SUCCESSED = 0;
	
	public static final int NOTFOUNDSESSION = -13;		//找不到session
	public static final int HAS_NEW_VERSION = -12;
	public static final int NETWORK_ERROR = -10;
	public static final int INVALID_APP = -7;		
	public static final int INVALID_USER = -6;		
	public static final int USER_CANCELED = -2;
	public static final int INTERNEL_ERROR = -5;
	
	/**
	 * Values without a constant, such as -1, -3, -4, -8, -9 and -11, fall to default; for example,
	 * -3 gives "Unkown code:-3".
	 */
	public static String getCodeText(int code){
		String codeText = null;
		switch(code){
		case SUCCESSED:
			codeText = "SUCCESSED";
			break;
		case INTERNEL_ERROR:
			codeText = "INTERNEL_ERROR";
			break;
		case INVALID_APP:
			codeText = "INVALID_APP";
			break;
		case INVALID_USER:
			codeText = "INVALID_USER";
			break;
		case USER_CANCELED:
			codeText = "USER_CANCELED";
			break;
		case NETWORK_ERROR:
			codeText = "NETWORK_ERROR";
			break;
		case NOTFOUNDSESSION:
			codeText = "NOTFOUNDSESSION";
			break;
		case HAS_NEW_VERSION:
			codeText = "HAS_NEW_VERSION";
			break;
		default:
			codeText = "Unkown code:"+code;
		}
		return codeText;
	}
}
