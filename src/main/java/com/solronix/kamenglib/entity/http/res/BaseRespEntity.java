package com.solronix.kamenglib.entity.http.res;

/**
 * 服务器响应的公共外壳: {"code":"200","msg":"..","data":{..}}
 * code "200" means success; data is the typed payload of the call.
 */
public class BaseRespEntity<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
