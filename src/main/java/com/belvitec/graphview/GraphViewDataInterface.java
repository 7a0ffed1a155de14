package com.belvitec.graphview;

/**
 * Definition of data represented by GraphView.  Actual 
 * object can be of any objects implementing this interface.
 */
public interface GraphViewDataInterface {
	  /** Raw value on x-axis. */      
	  public double getX();

	  /** Raw value on y-axis. */
	  public double getY();
}
