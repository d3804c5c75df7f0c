/*
 * Serializable reply with paging info and ShopListItemInfo rows, but no status or message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopListResponse implements Serializable {
	public ShopListPageInfo info;
	public ShopListItemInfo[] data;
}
