/*
 * Serializable reply of status, message and one SearchCarInfoData payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SearchCarInfoResponse implements Serializable {
	public String status;
	public String message;
	public SearchCarInfoData data;
}
