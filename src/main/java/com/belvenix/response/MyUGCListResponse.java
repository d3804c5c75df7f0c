/*
 * Serializable reply with status, message, paging info and MyUGCListData rows.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyUGCListResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyUGCListData[] data;
}
