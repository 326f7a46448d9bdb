/*
 * Validates strings against regular expressions; null or empty input always gives false.
 */
package com.peldelor.student.util;

import android.text.TextUtils;

public class RegexUtil {

	/*
	 * 正则 数字
	 */
	public static boolean isNumber(String number) {
		// Positive integer without a leading zero: "120" passes, "0" and "012" fail.
		String numberRegex = "[1-9][0-9]*";
		if (TextUtils.isEmpty(number))
			return false;
		return number.matches(numberRegex);
	}

	/*
	 * 正则 手机号，座机号
	 */
	public static boolean isTelOrPhone(String tel) {
		String telRegex = "^((\\d{3,4})|\\d{3,4}-)?\\d{7,8}(-\\d+)*$|^4000?(-\\d{3,4}){2}$";
		if (TextUtils.isEmpty(tel))
			return false;
		return tel.matches(telRegex);
	}

}
