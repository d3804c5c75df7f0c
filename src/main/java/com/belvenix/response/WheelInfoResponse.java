/*
 * Serializable reply of status, message and one WheelInfoData payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class WheelInfoResponse implements Serializable {
	public String status;
	public String message;
	public WheelInfoData data;
}
