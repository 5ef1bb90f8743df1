/*
 * Mutable holder that CardReader fills field by field as each card step succeeds.
 * NfcCommands.readCardFromTag keeps it only if isValid passes, so any field left null by a failed
 * step makes the whole read return null.
 */
package com.zt.publicmodule.core.nfc;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 卡信息实体类
 */
public class CardInfo {
    
    /**
     * Ten hex characters taken from the first five bytes of the SFI 10 file.
     */
    private String cardSerial;
    private String cardNumber;
    /**
     * Built from three bytes by parseCardNumber, so it ranges from 0 to 16777215.
     */
    private Integer sequenceNo;
    private Date startDate;
    private Date endDate;
    private Integer balance;
    /**
     * Starts empty; the reader sets up to ten records.
     */
    private List<TransactionRecord> records = new ArrayList<>();
    
    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Replaces the list outright. CardReader passes a fresh list holding only the records that
     * parsed, so a failed verify leaves the initial empty list in place.
     */
    public void setRecords(List<TransactionRecord> records) {
        this.records = records;
    }

    /**
     * Complete only when every field is set and at most ten records parsed. readCardFromTag
     * returns null otherwise.
     */
    public boolean isValid() {
        return cardNumber != null && 
               cardSerial != null && 
               startDate != null && 
               endDate != null && 
               balance != null && 
               sequenceNo != null && 
               records != null && 
               records.size() <= 10;
    }
    
    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getBalance() {
        return balance;
    }

    public List<TransactionRecord> getRecords() {
        return records;
    }
}
