/*
 * Two String fields, system and friend, carried by MyMessageFirstPageResponse.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyMessageFirstPageData implements Serializable {
	public String system;
	public String friend;
}
