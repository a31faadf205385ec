/*
 * OkHttp interceptor that redirects a request to another host when it carries a url_name header,
 * and passes every other request through as it is.
 */
package com.dalranix.three.repo.api;

import com.dalranix.three.data.KV;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        HttpUrl url = req.url();
        Request.Builder builder = req.newBuilder();
        // Only the first url_name value is used. The header is removed before sending, even when
        // its value matches none of the cases.
        List<String> headers = req.headers("url_name");
        if (headers.size() > 0) {
            builder.removeHeader("url_name");
            String urlName = headers.get(0);
            HttpUrl tempUrl;
            if ("proofing".equals(urlName)) {
                tempUrl = HttpUrl.parse("https://image-process.example");
            } else if ("byt".equals(urlName)) {
                // When KV.get for baseUrl equals the cardboard URL, the first host is chosen;
                // otherwise the second one is.
                if ("https://cardboard.example".equals(KV.get("baseUrl", "https://cardboard.example"))) {
                    // 生产环境
                    tempUrl = HttpUrl.parse("https://prozxzs.example");
                } else {
                    // 测试环境
                    tempUrl = HttpUrl.parse("https://zxzs.example");
                }
            } else if ("offer".equals(urlName)) {
                tempUrl = HttpUrl.parse(KV.get("url_name:offer", "https://cardboard.example"));
            } else if ("user_center".equals(urlName)) {
                tempUrl = HttpUrl.parse(KV.get("url_name:user_center", "https://gw.example/"));
            } else if ("upload".equals(urlName)) {
                tempUrl = HttpUrl.parse(KV.get("url_name:upload", "https://apiaccount.example/"));
            } else {
                // An unknown name keeps the original URL, so the request is rebuilt with the same
                // address.
                tempUrl = url;
            }
            // Only the scheme, host and port are replaced, and the request's path and query stay.
            // For example, url_name:user_center with /base/baseUserOffApply/apply goes to
            // gw.example with that same path; the trailing slash in the default URL has no effect.
            HttpUrl newUrl = url.newBuilder().scheme(tempUrl.scheme()).host(tempUrl.host()).port(tempUrl.port()).build();
            return chain.proceed(builder.url(newUrl).build());
        }
        return chain.proceed(req);
    }
}
