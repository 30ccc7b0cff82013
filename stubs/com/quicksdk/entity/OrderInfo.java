// Stand-in for the channel SDK's payment order.
package com.quicksdk.entity;

public class OrderInfo {
	private String cpOrderID, goodsID, goodsName, goodsDesc, extrasParams;
	private int count;
	private double amount;

	public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
	public void setCount(int count) { this.count = count; }
	public void setAmount(double amount) { this.amount = amount; }
	public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
	public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
	public String getCpOrderID() { return cpOrderID; }
	public int getCount() { return count; }
	public double getAmount() { return amount; }
	public String getGoodsID() { return goodsID; }
	public String getExtrasParams() { return extrasParams; }
}
