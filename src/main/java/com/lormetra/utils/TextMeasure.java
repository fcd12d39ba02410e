/*
 * Adds 0.5 for each char below 128 and 1 for every other char. For example, two ASCII letters
 * followed by one CJK character measure 2.0.
 */
package com.lormetra.utils;

/**
 * Measures text in full-width character units: a full-width character (such as Chinese) counts 1,
 * a half-width one (ASCII) counts 0.5.
 */
public class TextMeasure {
	public static float measure(String text) {
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			width += text.charAt(i) < 128 ? 0.5f : 1f;
		}
		return width;
	}
}
