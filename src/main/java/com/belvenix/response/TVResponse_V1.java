/*
 * Serializable reply grouping NewsChannelData, RecommendTV and RecommendNews arrays under status
 * and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class TVResponse_V1 implements Serializable {
	public String status;
	public String message;
	public NewsChannelData[] news;
	public RecommendTV[] recommend_tv;
	public RecommendNews[] recommend_news;
}
