/*
 * Describes one navigation entry: a string resource id for its title and a type, one of the eight
 * TYPE_ constants numbered 0 to 7.
 */
package com.example.applockdemo.ui;

public class NavigationElement
{

	public static final int TYPE_STATUS = 0;
	public static final int TYPE_APPS = 1;
	public static final int TYPE_CHANGE = 2;
	public static final int TYPE_SETTINGS = 3;
	public static final int TYPE_THEME = 4;
	public static final int TYPE_BG = 5;
	public static final int TYPE_STATISTICS = 6;
	public static final int TYPE_TEST = 7;

	public int title; // String id
	public int type;

}
