/*
 * Serializable suggestion row of tid, fid, title, image and dateline strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ProgramSuggestionListData implements Serializable {
	public String tid;
	public String fid;
	public String title;
	public String image;
	public String dateline;
}
