/*
 * Serializable image entry holding a single url string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UGCImageData implements Serializable {
	public String url;
}
