package com.belvitec.graph;

/**
 * graphview data interface.
 *
 * custom data classes must implement this interface.
 */
public interface GraphViewDataInterface {
    /**
     * One plotted point: x is the horizontal position and y is the value drawn at it.
     */
    double getX();
    double getY();
}
