/*
 * Serializable status-and-message reply with no data payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ReplyResponse implements Serializable {
	public String status;
	public String message;
}
