/*
 * Serializable reply with status and UserInfoData but no message field.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {
	public String status;
	public UserInfoData data;
}
