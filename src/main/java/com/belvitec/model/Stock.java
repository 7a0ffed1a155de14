/*
 * Plain holder for a stock's name, price and value as public strings.
 */
package com.belvitec.model;

public class Stock {
	public  String stockname;
	public  String stockprice;
	public  String stockvalue;
	
}
