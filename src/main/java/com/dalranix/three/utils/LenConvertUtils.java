package com.dalranix.three.utils;

import android.text.TextUtils;

import com.dalranix.three.repo.api.LenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Corrugated types ("楞型") between the configured names, the filter labels and the request
 * parameter.
 */
public class LenConvertUtils {

    private static final String ALL = "全部";

    /**
     * One label per configured corrugated type, in order. null gives an empty list.
     */
    public static List<LenBean> convertToLenBean(List<String> corrugatedTypes) {
        List<LenBean> list = new ArrayList<>();
        if (corrugatedTypes == null) {
            return list;
        }
        for (String type : corrugatedTypes) {
            if (!TextUtils.isEmpty(type)) {
                list.add(new LenBean(type));
            }
        }
        return list;
    }

    /**
     * The names of the selected labels.
     */
    public static List<String> convertLen2SelectedContent(List<LenBean> selected) {
        List<String> names = new ArrayList<>();
        if (selected == null) {
            return names;
        }
        for (LenBean bean : selected) {
            if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                names.add(bean.getName());
            }
        }
        return names;
    }

    /**
     * The request parameter for a selection: the types joined with ",", e.g. ["BC", "E"] gives
     * "BC,E". "全部", empty entries and a trailing "楞" are left out, so selecting everything (or
     * nothing) gives "", meaning no filter.
     */
    public static String convertLen2Key(List<String> selected) {
        if (selected == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String name : selected) {
            if (TextUtils.isEmpty(name) || ALL.equals(name)) {
                continue;
            }
            String key = name.endsWith("楞") ? name.substring(0, name.length() - 1) : name;
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(key);
        }
        return sb.toString();
    }
}
