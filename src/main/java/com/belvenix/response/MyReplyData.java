/*
 * Serializable payload with one string field, newcomment, and nothing else.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyReplyData implements Serializable {
	public String newcomment;
}
