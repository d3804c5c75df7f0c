/*
 * Serializable item with the same five string fields as NewsData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RecommendNews implements Serializable {
	public String title;
	public String img;
	public String tid;
	public String linktype;
	public String link_content;
}
