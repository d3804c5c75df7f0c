/*
 * Serializable reply wrapping MyShowLikeListData rows with status, message and ShopListPageInfo
 * paging.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowLikeListResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyShowLikeListData[] data;
}
