/*
 * Same fields as ProgramSuggestionListResponse, reusing ProgramSuggestionListData for its data
 * rows.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ProgramSuggestionResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public ProgramSuggestionListData[] data;
}
