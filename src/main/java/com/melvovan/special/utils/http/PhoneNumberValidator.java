package com.melvovan.special.utils.http;

import java.util.regex.Pattern;

/**
 * 类描述: 手机号校验, a mainland mobile number: 11 digits, starting with 13 to 19.
 */
public class PhoneNumberValidator {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValid(String phone) {
        return isValidPhone(phone);
    }
}
