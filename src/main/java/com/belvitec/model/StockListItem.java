/*
 * Holds the name, lot and price strings for one stock row, set through the constructor or the
 * setters. count starts at "0" and has only a getter, so it keeps that value.
 */
package com.belvitec.model;

public class StockListItem {
	
	private  String stock_name;
	private  String stock_lot;
	private  String stock_price;
	private String count="0";
	
	public StockListItem(String title, String stocklot,String stockprice) {
		this.stock_name = title;
		this.stock_lot = stocklot;
		this.stock_price = stockprice;
		
	}
	
	/**
	 * Leaves name, lot and price null until their setters are called.
	 */
	public StockListItem(){
		
	}
	
	public String getStockname(){
		return this.stock_name;
	}
	
	public String getStocklot(){
		return this.stock_lot;
	}
	
	public String getStockprice(){
		return this.stock_price;
	}
	
	public String getCount(){
		return this.count;
	}
	
	public void setStockname(String title){
		this.stock_name=title;
	}
	
	public void setStocklot(String title){
		this.stock_lot=title;
	}
	
	public void setStockprice(String title){
		this.stock_price=title;
	}
}
