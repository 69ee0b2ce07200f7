/*
 * Lists the four cap colours in the order that CtbGameUtil uses to give each player index a
 * colour, and gives each colour a lowercase id and a darkened drawing colour.
 */
package com.fenlalin.ctb.game;

import at.hagru.hgbase.android.awt.Color;

import java.util.Locale;

public enum CtbCapColor {
	RED,
	BLUE,
	GREEN,
	YELLOW;

	public String getId() {
		return name().toLowerCase(Locale.getDefault());
	}

	public Color getColor() {
		try {
			// Reads the static Color field whose name equals this constant, such as RED, by
			// reflection; a name with no such field fails as IllegalStateException.
			return ((Color) Color.class.getField(name()).get(Color.BLACK)).darker();
		} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
