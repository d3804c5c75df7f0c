/*
 * Serializable holder for a single avatar string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class BaomingPhotoData implements Serializable {

	public String avatar;

}
