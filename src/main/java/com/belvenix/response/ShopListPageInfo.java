/*
 * Paging record where num, page and perpage are ints but count is a string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopListPageInfo implements Serializable {
	public int num;
	public int page;
	public int perpage;
	public String count;
}
