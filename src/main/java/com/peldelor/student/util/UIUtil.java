/*
 * Returns true when called within 2000 ms of the last recorded click, using one static time shared
 * by all callers.
 */
package com.peldelor.student.util;

public class UIUtil {

	private static long lastClickTime;
	
	/**
	 * 快速双击判断
	 */
	public static boolean isFastDoubleClick() {
	    long time = System.currentTimeMillis();   
	    long timeD = time - lastClickTime;   
	    if ( 0 < timeD  && timeD <  2000) {   
	        return true;   
	    }   
	    // A rejected click does not update the time, so the window counts from the last accepted
	    // click.
	    lastClickTime = time;   
		return false;
	}
	
}
