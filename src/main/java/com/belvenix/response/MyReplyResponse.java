/*
 * Serializable reply pairing status and message strings with one MyReplyData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyReplyResponse implements Serializable {
	public String status;
	public String message;
	public MyReplyData data;
}
