/*
 * Holds one category tab's display name together with the DemandActivity that owns it.
 */
package com.belvenix.shakeshake;

/**
 * 直播分类
 */
class DemandCategory {
	String name;
	final DemandActivity activity;

	DemandCategory(DemandActivity a) {
		activity = a;
	}
}
