/*
 * Holds twenty compile-time constants, imageViewNum1 through imageViewNum20, each equal to the
 * generated id of the same name.
 */
package com.belvenix.shakewatchhnjs;

/**
 * The home tiles' view ids, looked up by name ("imageViewNum" + n) through reflection: each is the R.id of that name.
 */
public final class IdResources {
	/**
	 * The field name is the key: a lookup of imageViewNum plus n finds a field only for n from 1
	 * to 20. Renaming a field breaks the lookup for that number, while the build still succeeds.
	 */
	public static final int imageViewNum1 = R.id.imageViewNum1;
	public static final int imageViewNum2 = R.id.imageViewNum2;
	public static final int imageViewNum3 = R.id.imageViewNum3;
	public static final int imageViewNum4 = R.id.imageViewNum4;
	public static final int imageViewNum5 = R.id.imageViewNum5;
	public static final int imageViewNum6 = R.id.imageViewNum6;
	public static final int imageViewNum7 = R.id.imageViewNum7;
	public static final int imageViewNum8 = R.id.imageViewNum8;
	public static final int imageViewNum9 = R.id.imageViewNum9;
	public static final int imageViewNum10 = R.id.imageViewNum10;
	public static final int imageViewNum11 = R.id.imageViewNum11;
	public static final int imageViewNum12 = R.id.imageViewNum12;
	public static final int imageViewNum13 = R.id.imageViewNum13;
	public static final int imageViewNum14 = R.id.imageViewNum14;
	public static final int imageViewNum15 = R.id.imageViewNum15;
	public static final int imageViewNum16 = R.id.imageViewNum16;
	public static final int imageViewNum17 = R.id.imageViewNum17;
	public static final int imageViewNum18 = R.id.imageViewNum18;
	public static final int imageViewNum19 = R.id.imageViewNum19;
	public static final int imageViewNum20 = R.id.imageViewNum20;
}
