/*
 * Serializable result holding only a status string and a message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class Baoming2Response implements Serializable {
	public String status;
	public String message;
}
