/*
 * Text colours accepted by the menu option setters; DEFAULT renders black.
 */
package com.solmelin.homeschool.ui.view;

/**
 * 字体颜色
 */
public enum TextColor {
	WHITE, BLACK, RED, GRAY, DEFAULT
}
