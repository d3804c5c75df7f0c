/*
 * Serializable reply holding only status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShareResponse implements Serializable {
	public String status;
	public String message;
}
