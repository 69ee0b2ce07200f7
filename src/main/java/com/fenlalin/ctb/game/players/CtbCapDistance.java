package com.fenlalin.ctb.game.players;

import com.fenlalin.ctb.game.CtbCapColor;

/**
 * Simple helper class to sort a distance array and remain able to associate value with cap color.
 */
public class CtbCapDistance implements Comparable<CtbCapDistance> {
	/** Color of our cap to reference with distances. */
	private final CtbCapColor color;
	/** Distance in "moves" to the goal field. */
	private final int distance;
	/** Id of the field the cap is on. */
	private final String fieldId;

	/**
	 * Create data structure for a cap's distance to goal.
	 *
	 * @param color cap color
	 * @param distance distance of cap to goal
	 * @param fieldId id of the field the cap is on
	 */
	public CtbCapDistance(final CtbCapColor color, final int distance, final String fieldId) {
		this.color = color;
		this.distance = distance;
		this.fieldId = fieldId;
	}

	/**
	 * Get the CapColor for this cap.
	 *
	 * @return the cap's color
	 */
	public CtbCapColor getColor() {
		return this.color;
	}

	/**
	 * Get the distance (in moves) to the goal field.
	 *
	 * @return the distance in "moves" as given in ctor.
	 */
	public int getDistance() {
		return this.distance;
	}

	/**
	 * Get the id of the field the cap is on.
	 *
	 * @return the field id as given in ctor
	 */
	public String getFieldId() {
		return this.fieldId;
	}

	/**
	 * Check equality with another object.
	 *
	 * A CtbCapDistance instance is equal to another instance if and only if the both instances have the same distance and color.
	 *
	 * @param other object to check for equality to this instance
	 * @return true if other has the same color and distance as this instance
	 */
	@Override
	public boolean equals(final Object other) {
		// We only know how to compare other CtbCapDistance objects for equality.
		boolean result = false;
		// null and objects of other types fail instanceof and are never equal.
		if (other instanceof CtbCapDistance) {
			final CtbCapDistance otherDistance = (CtbCapDistance)other;
			// fieldId is ignored, so two caps of one color at equal distance on different fields
			// are equal, and a set keeps only one of them.
			if (this.getColor().equals(otherDistance.getColor()) && this.getDistance() == otherDistance.getDistance()) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Uses only color and distance, matching equals; for example, distance 3 adds 51 to the
		// color's hash.
		return this.getColor().hashCode() + this.getDistance() * 17;
	}

	@Override
	public int compareTo(final CtbCapDistance other) {
		// Orders by distance only, nearest first. Caps of different colors at equal distance
		// compare as 0 although they are not equal.
		return Integer.valueOf(this.getDistance()).compareTo(other.getDistance());
	}
}
