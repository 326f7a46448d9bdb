/*
 * Callback receiving the zero-based index of the tapped banner image.
 */
package com.peldelor.student.util;

public interface OnImageClickListener {
	public void onItemClick(int pos);
}
