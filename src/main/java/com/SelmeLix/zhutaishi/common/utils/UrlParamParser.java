/*
 * String checks and formatting: splitting query-style text into a map, loose URL and phone checks,
 * number formatting, and character filters for passwords and digit-only input. Every method is
 * static and keeps no state; the regex-based ones compile their pattern on each call.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * url解析键值对
 *
 */
public class UrlParamParser {
    /**
     * 将url参数转换成map
     *
     * @param paramString 如 aa=11&bb=22&cc=33
     */
    public static Map<String, String> parse(String paramString) {

        Map<String, String> map = new HashMap<String, String>();
        // Each &-separated part must split on = into exactly two pieces. For example, "aa=11&bb="
        // keeps only aa, because "bb=" yields one piece, and "a=1=2" is dropped. A repeated key
        // keeps its last value.
        String[] params = paramString.split("&");

        for (int i = 0; i < params.length; i++) {
            String[] kv = params[i].split("=");
            if (kv.length == 2) {
                String key = kv[0];
                String value = kv[1];
                map.put(key, value);
            }

        }

        return map;
    }

    /**
     * 包含网络地址http或https
     *
     */
    public static boolean isValidUrl(String url) {

        // True whenever the text contains "http" anywhere, not only as a prefix.
        if (url.contains("http")) {
            return true;
        } else if (url.contains("https")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否符合手机号码或8位号码
     */
    public static boolean isValidPhone(String mobileNumber) {
        if (isValidMobile(mobileNumber)) {
            return true;
        } else if (isEightDigitPhone(mobileNumber)) {
            return true;
        }
        return false;
    }

    /**
     * 是否为手机号码
     */
    public static boolean isValidMobile(String mobileNumber) {
        // A prefix from the listed groups followed by exactly eight digits. 15 may be followed by
        // anything except 4, and 147 is the only accepted prefix starting with 14.
        String mobileReg = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(mobileReg);
        Matcher m;
        m = p.matcher(mobileNumber);
        return m.matches();
    }

    /**
     * 是否为以5、6、8、9开头的8位号码
     */
    public static boolean isEightDigitPhone(String mobileNumber) {

        // Exactly eight digits, the first of which is 5, 6, 8 or 9.
        String exceptEightDigitPhoneReg = "^(5|6|8|9)\\d{7}$";
        return Pattern.compile(exceptEightDigitPhoneReg).matcher(mobileNumber).matches();
    }

    /**
     * 按指定小数位数格式化数字，小数部分全为0时只返回整数部分
     */
    public static String formatDecimal(double money, int decimalLength) {
        String resultStr = "";
        try {

            DecimalFormat df;

            if (decimalLength == 0) {
                df = new DecimalFormat("###0");
            } else {
                // Example with decimalLength 2: the pattern #,##0.00 formats 1234 as 1,234.00; the
                // fraction equals 00, so 1,234 is returned, while 12.5 gives 12.50. With
                // decimalLength 0 the pattern has no grouping and uses the default locale.
                String str1 = "#,##0.";
                String str2 = "";

                for (int i = 0; i < decimalLength; i++) {
                    str1 = str1 + "0";
                    str2 = str2 + "0";

                }

                // Callers look for a period, so the separators do not follow the device locale.
                df = new DecimalFormat(str1, DecimalFormatSymbols.getInstance(Locale.US));

                String str = df.format(money);

                String decimalStr = str.split("\\.")[1];

                if (decimalStr.equals(str2)) {
                    return df.format(money).split("\\.")[0];
                }
            }
            resultStr = df.format(money);

        } catch (Exception e) {
            e.printStackTrace();
            // Any formatting error yields "0".
            resultStr = "0";
        }
        return resultStr;

    }

    /**
     * 判断是否为整数。是返回true，否返回false
     *
     */
    public static boolean isNumeric(String value) {
        try {
            // Null and out-of-range text both return false; for example, "2147483648" exceeds int.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {

            return false;
        } catch (NullPointerException e) {

            return false;
        }
    }

    public static boolean containsNoSpecialChars(String str) {

        boolean containsNoSpecialChars = true;
        char ch;
        char[] arr = "`~!#%^&*=+\\|{};:'\",<>/?○●★☆☉♀♂※¤╬の〆".toCharArray();
        // Every character is checked against the list, and any single hit makes the result false.
        for (int i = 0; i < str.length(); i++) {
            ch = str.charAt(i);
            for (int k = 0; k < arr.length; k++) {
                if (ch == arr[k]) {

                    containsNoSpecialChars = false;

                    break;
                }
            }

        }

        return containsNoSpecialChars;
    }

    public static boolean isValidPassword(String name) {
        if (!containsNoSpecialChars(name)) {
            return false;
        }
        // After the special-character check, each character must also match \w, meaning an ASCII
        // letter, a digit or an underscore.
        for (int i = 0; i < name.length(); i++) {
            if (!isWordChar(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWordChar(char ch) {
        Pattern p = Pattern.compile("[\\w]");
        Matcher m = p.matcher(String.valueOf(ch));
        return m.matches();
    }

    /**
     * 判断输入框中的字符串否全是数字
     *
     */
    public static boolean isAllDigits(String str) {
        boolean flag = false;
        // Null or empty text gives false. Otherwise the result is true only if every character is
        // 0-9, so "12a" gives false.
        if (!TextUtils.isEmpty(str)) {
            flag = true;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) < '0' || str.charAt(i) > '9') {
                    flag = false;
                }
            }
        }
        return flag;
    }

}
