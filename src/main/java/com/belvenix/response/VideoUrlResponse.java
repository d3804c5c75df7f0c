/*
 * Serializable response wrapping one VideoMessage with a status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class VideoUrlResponse implements Serializable {

	public VideoMessage data;
	public String status;
	public String message;
}
