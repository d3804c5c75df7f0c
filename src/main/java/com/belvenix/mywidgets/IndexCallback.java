/*
 * Callback contract that reports a selected item by its integer index.
 */
package com.belvenix.mywidgets;

public interface IndexCallback {
	void onItemSelected(int index);
}
