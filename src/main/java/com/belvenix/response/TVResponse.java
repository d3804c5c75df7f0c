/*
 * Serializable class that declares no fields at all.
 */
package com.belvenix.response;

import java.io.Serializable;

public class TVResponse implements Serializable {
}
