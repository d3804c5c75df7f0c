/*
 * Serializable reply with status, message, paging and ProgramSuggestionListData rows.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ProgramSuggestionListResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public ProgramSuggestionListData[] data;
}
