/*
 * Serializable reply of status, message and a single ShakeADData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShakeADResponse implements Serializable {
	public String status;
	public String message;
	public ShakeADData data;
}
