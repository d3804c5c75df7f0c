/*
 * Serializable reply with status, message, paging info and ShopListData_V1 rows.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopListResponse_V1 implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public ShopListData_V1[] data;
}
