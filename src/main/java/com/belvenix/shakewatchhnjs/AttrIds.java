/*
 * Declares an empty public final class with no fields or methods.
 */
package com.belvenix.shakewatchhnjs;

public final class AttrIds {
}
