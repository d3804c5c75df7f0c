/*
 * Serializable response with paging info, status, message and an array of DemandListData2.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DemandListResponse2 implements Serializable {
	public ShopListPageInfo info;
	public String status;
	public String message;
	public DemandListData2[] data;
}
