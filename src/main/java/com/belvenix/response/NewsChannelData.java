/*
 * Serializable titled group that holds an array of NewsData items.
 */
package com.belvenix.response;

import java.io.Serializable;

public class NewsChannelData implements Serializable {
	public String title;
	public NewsData[] data;
}
