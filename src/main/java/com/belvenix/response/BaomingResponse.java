/*
 * Serializable response wrapping one BaomingData with a status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class BaomingResponse implements Serializable {

	public BaomingData data;
	public String status;
	public String message;

}
