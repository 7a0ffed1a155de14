package com.belvitec.graphview;

/**
 * Custom labels for the grid
 */
public interface CustomLabelFormatter {
	/**
	 * formats the label
	 * @param value raw value
	 * @param isValueX true if it is a x value, otherwise false (y value)
	 * @return formatted string label
	 */
	public String formatLabel(double value, boolean isValueX);
}
