/*
 * Callback contract declaring two no-argument hooks, onRefresh and onReset.
 */
package com.belvenix.myfragment;

public interface Refreshable {
	public void onRefresh();
	public void onReset();
}
