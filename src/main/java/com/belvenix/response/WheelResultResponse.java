/*
 * Serializable reply of status, message and one WheelResultData payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class WheelResultResponse implements Serializable {
	public String status;
	public String message;
	public WheelResultData data;
}
