/*
 * Sums values given as objects, parsing each one's toString as a BigDecimal, and returns the total
 * with two decimals. No arguments, or any unparsable argument, return "".
 */
package com.peldelor.student.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringHelper {
	
	
	// 解决小数相加的问题
	public static String addPrice(Object... args) {
		String s = "";
		if (args.length == 0) {
			return s;
		}
		
		
		double totalPrice = 0;
		int len = 1000;
		try {
			BigDecimal b;
			b = new BigDecimal(0);
			for (int i = 0; i < args.length; i++) {
				// Example: "0.1" and "0.2" scale to 100 and 300, then divide back to 0.3,
				// formatted "0.30".
				b = new BigDecimal(args[i].toString());
				totalPrice += b.doubleValue() * len;
			}
			totalPrice = totalPrice / len;
			DecimalFormat df = new DecimalFormat("#0.00"); // 格式化小数
			s = df.format(totalPrice);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

}
