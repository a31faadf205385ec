package com.dalranix.three.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.dalranix.three.repo.api.Filed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Number, unit and label text used across the order pages.
 */
public class StringUtils {

    /**
     * A number without trailing zeros, e.g. "100.00" gives "100" and "12.50" gives "12.5".
     * Text that is not a number is returned as it is; null gives "".
     */
    public static String getNotEndZero(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Two decimals, rounded half up, e.g. 3.456 gives "3.46".
     */
    public static String getFormatFloatWithTwo(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals for a number given as text; empty gives "0.00", text that is not a number is
     * returned as it is.
     */
    public static String getFormatFloatWithTwo(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * A price with two decimals.
     */
    public static String getFormat(String price) {
        return getFormatFloatWithTwo(price);
    }

    /**
     * null, empty and "0" count as 0. Anything else must be a number: a parse error is thrown to
     * the caller.
     */
    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return 0;
        }
        return Double.parseDouble(value.trim());
    }

    /**
     * A size from the server for display: null and "null" give "", numbers lose trailing zeros.
     */
    public static String getValidateStringValue(String value) {
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value.trim())) {
            return "";
        }
        return getNotEndZero(value);
    }

    /**
     * The picture of a corrugated type, e.g. "BC" gives the file host's "pimg/yy_lengBC.png".
     */
    public static String getCorrugateImageUrl(String corrugatedType) {
        return ImageUtil.convertImgUrl("pimg/yy_leng" + (corrugatedType == null ? "" : corrugatedType) + ".png");
    }

    /**
     * True when the server's version (e.g. "3.12.0") is newer than the installed one; versions
     * are compared part by part as numbers. An empty server version is never newer.
     */
    public static boolean versionUpdateValidate(String serverVersion) {
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        return compareVersion(serverVersion, AppUtils.getAppVersionName()) > 0;
    }

    private static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? leadingNumber(pa[i]) : 0;
            int vb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int n = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }

    /**
     * Unit of a group-buy minimum ("面积范围单位"): square metres for "M2", "CNY/M2", "平方" or
     * none, "片" for pieces; any other unit is shown as given.
     */
    public static String getLimitUnit(String unit) {
        if (TextUtils.isEmpty(unit)) {
            return "㎡";
        }
        String u = unit.trim().toUpperCase();
        if (u.equals("M2") || u.endsWith("/M2") || u.equals("㎡") || u.equals("平方") || u.equals("平方米")) {
            return "㎡";
        }
        if (u.equals("PIECE") || u.equals("PCS") || u.equals("片")) {
            return "片";
        }
        return unit;
    }

    /**
     * Unit given as a code ("1" square metres, "2" pieces) or as a unit name.
     */
    public static String getLimitUnit2(String unit) {
        if ("1".equals(unit)) {
            return "㎡";
        }
        if ("2".equals(unit)) {
            return "片";
        }
        return getLimitUnit(unit);
    }

    /**
     * Unit of a sold or saleable area ("面积单位").
     */
    public static String getStrUnit(String areaUnit) {
        return getLimitUnit(areaUnit);
    }

    /**
     * Layers of a board from its corrugated type: every flute letter adds a flute and a liner to
     * the first liner, e.g. "E" gives 3, "BC" 5 and "AAB" 7. No letters gives 0.
     */
    public static int getLayerNum(String corrugatedType) {
        if (TextUtils.isEmpty(corrugatedType)) {
            return 0;
        }
        int flutes = 0;
        for (int i = 0; i < corrugatedType.length(); i++) {
            char c = corrugatedType.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                flutes++;
            }
        }
        return flutes == 0 ? 0 : flutes * 2 + 1;
    }

    /**
     * Hint of an optional remark field with its length limit; 0 means no limit.
     */
    public static String getOrderRemarkStringHint(int maxLength) {
        return maxLength > 0 ? "选填，最多" + maxLength + "个字" : "选填";
    }

    /**
     * Splits a size formula such as "L+B+J*2" into tokens: each run of letters is a "letter"
     * token (a field name), every other run a "text" token, in order.
     */
    public static List<Filed> getEditTextContent(String formula) {
        List<Filed> list = new ArrayList<>();
        if (TextUtils.isEmpty(formula)) {
            return list;
        }
        int i = 0;
        while (i < formula.length()) {
            boolean letter = Character.isLetter(formula.charAt(i)) && formula.charAt(i) < 0x80;
            int j = i + 1;
            while (j < formula.length() && (Character.isLetter(formula.charAt(j)) && formula.charAt(j) < 0x80) == letter) {
                j++;
            }
            Filed filed = new Filed();
            filed.filedText = formula.substring(i, j);
            filed.filedType = letter ? "letter" : "text";
            list.add(filed);
            i = j;
        }
        return list;
    }
}
