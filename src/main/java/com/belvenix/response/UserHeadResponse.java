/*
 * Serializable reply of status, message and one UserHeadData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserHeadResponse implements Serializable {
	public String status;
	public String message;
	public UserHeadData data;
}
