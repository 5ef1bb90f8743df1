/*
 * Value holder for one parsed card transaction, built by RecordParser.parseTransaction and shown
 * as a one-line Chinese summary.
 */
package com.zt.publicmodule.core.nfc;

import java.util.Date;

/**
 * 交易记录实体类
 */
public class TransactionRecord {
    
  private Integer type;
  private Integer amount;
  private String location;
  private Date time;
  
  public Integer getAmount() {
      return amount;
  }
  
  public void setAmount(Integer amount) {
      this.amount = amount;
  }
  
  public void setLocation(String location) {
      this.location = location;
  }
  
  public void setTime(Date time) {
      this.time = time;
  }
  
  public Date getTime() {
      return time;
  }
  
  public void setType(Integer type) {
      this.type = type;
  }
  
  public String toString() {
      // Unboxes type and amount and formats time, so all three must be set, as parseTransaction
      // does. Type 2 shows as a top-up, and amount 1250 becomes "12.50 元".
      return new StringBuffer()
          .append(type == 2 ? "充值 +" : "消费 -")
          .append(CardCodec.formatAmount(amount / 100f) + " 元")
          .append("  ")
          .append(CardCodec.chineseDateTimeFormat.format(time))
          .toString();
  }
}
