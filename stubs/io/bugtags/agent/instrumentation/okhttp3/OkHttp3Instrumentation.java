/*
 * Stand-in for the Bugtags OkHttp3 instrumentation (not served by any registry): builds the
 * request and makes the call as OkHttp does, without recording anything.
 */
package io.bugtags.agent.instrumentation.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Instrumentation {

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
