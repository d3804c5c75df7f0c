/*
 * Serializable status-and-message reply; it carries no saved-address data.
 */
package com.belvenix.response;

import java.io.Serializable;

public class SaveAddressResponse implements Serializable {
	public String status;
	public String message;
}
