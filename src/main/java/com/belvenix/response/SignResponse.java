/*
 * Serializable reply of status, message and one SignData payload.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SignResponse implements Serializable {
	public String status;
	public String message;
	public SignData data;
}
