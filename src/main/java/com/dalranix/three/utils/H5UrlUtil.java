package com.dalranix.three.utils;

import com.dalranix.three.data.KV;

/**
 * Address of the H5 pages (agreements, FAQ, points description). DialogChoose stores it under
 * H5_KEY; page names are appended to the result.
 */
public class H5UrlUtil {

    private static final String H5_KEY = "https://chunhui.ininin.com";

    private static final String DEFAULT_H5_URL = "https://h5.prod.example";

    /**
     * The stored H5 address, always ending with "/".
     */
    public static String getBaseUrl() {
        String url = KV.get(H5_KEY, DEFAULT_H5_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
