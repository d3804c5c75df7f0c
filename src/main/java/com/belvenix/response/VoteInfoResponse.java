/*
 * Serializable reply of status, message, paging info and VoteData entries.
 */
package com.belvenix.response;

import java.io.Serializable;

public class VoteInfoResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public VoteData[] data;
}
