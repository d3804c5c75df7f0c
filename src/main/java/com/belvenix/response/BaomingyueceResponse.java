/*
 * Serializable result carrying just a status string and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class BaomingyueceResponse implements Serializable {
	public String status;
	public String message;
}
