/*
 * Serializable status-and-message reply with no further fields.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SaveCarInfoResponse implements Serializable {
	public String status;
	public String message;
}
