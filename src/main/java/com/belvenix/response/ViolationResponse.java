/*
 * Serializable reply with status, message and a ViolationData array, unpaged.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ViolationResponse implements Serializable {
	public String status;
	public String message;
	public ViolationData[] data;
}
