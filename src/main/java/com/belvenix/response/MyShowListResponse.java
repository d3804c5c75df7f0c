/*
 * Serializable reply with status, message, paging info and MyShowListData rows.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowListResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyShowListData[] data;
}
