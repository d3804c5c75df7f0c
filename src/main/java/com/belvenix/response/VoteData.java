/*
 * Serializable vote entry holding a title and a url string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class VoteData implements Serializable {
	public String title;
	public String url;
}
