/*
 * Serializable reply holding only an UpdateData, with no status or message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
	public UpdateData data;
}
