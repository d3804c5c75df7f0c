/*
 * Serializable reply adding a RegisterData_V1 payload to status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RegisterResponse_V1 implements Serializable {
	public String status;
	public String message;
	public RegisterData_V1 data;
}
