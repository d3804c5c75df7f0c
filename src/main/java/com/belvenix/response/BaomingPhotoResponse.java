/*
 * Serializable response wrapping UserHeadData with a status string and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class BaomingPhotoResponse implements Serializable {

	public UserHeadData data;

    public String status;
	public String message;


}
