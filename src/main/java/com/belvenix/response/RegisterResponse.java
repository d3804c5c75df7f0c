/*
 * Serializable reply made of just status and message strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RegisterResponse implements Serializable {
	public String status;
	public String message;
}
