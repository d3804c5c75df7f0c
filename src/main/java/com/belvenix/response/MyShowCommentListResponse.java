/*
 * Serializable reply carrying ShopListPageInfo paging plus MyShowCommentListData rows, with status
 * and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowCommentListResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyShowCommentListData[] data;
}
