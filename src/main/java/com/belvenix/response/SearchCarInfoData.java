/*
 * Serializable payload holding one linkurl string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SearchCarInfoData implements Serializable {
	public String linkurl;
}
