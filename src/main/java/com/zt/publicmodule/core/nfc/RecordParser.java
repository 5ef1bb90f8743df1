/*
 * Turns successful APDU data into CardInfo fields and TransactionRecord objects by reading fixed
 * byte offsets. Each method first requires status 9000 and a minimum data length, then slices the
 * data with CardCodec and catches parse or index failures, so a bad response only leaves its
 * fields unset.
 */
package com.zt.publicmodule.core.nfc;

/**
 * 数据解析器
 */
public class RecordParser {
    
    public static TransactionRecord parseTransaction(ResponseBytes.ApduResponse response) {
        if(response.isSuccess()) {
            // Twenty-three data bytes are enough to cover the last slice read below, bytes 16 to
            // 22.
            if(response.getLength() < 23)
                return null;
            TransactionRecord record = new TransactionRecord();
            byte[] data = response.getData();
            try {
                // Location keeps the whole record as hex, not a slice of it.
                record.setLocation(CardCodec.bytesToHex(data));
                record.setType(CardCodec.bytesToInt(data, 9, 1));
                record.setAmount(CardCodec.bytesToInt(data, 5, 4));
                // Seven bytes give 14 hex digits for the yyyyMMddHHmmss pattern, so the bytes must
                // hold decimal digit pairs; a failed parse drops the whole record.
                record.setTime(CardCodec.dateTimeFormat.parse(CardCodec.bytesRangeToHex(data, 16, 7)));
                return record;
            } catch(Exception e) {
            }
        }
        return null;
    }
    
    public static boolean parseValidity(ResponseBytes.ApduResponse response, CardInfo cardInfo) {
        if(response.isSuccess()) {
            if(response.getLength() < 27)
                return false;
            byte[] data = response.getData();
            try {
                // The end date is set before the start date, so if only the start parse fails, the
                // end date stays set and the method returns false.
                cardInfo.setEndDate(CardCodec.compactDateFormat.parse(CardCodec.bytesRangeToHex(data, 16, 4)));
                cardInfo.setStartDate(CardCodec.compactDateFormat.parse(CardCodec.bytesRangeToHex(data, 20, 4)));
                return true;
            } catch(Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }
    
    public static boolean parseBalance(ResponseBytes.ApduResponse response, CardInfo cardInfo) {
        if(response.isSuccess()) {
            if(response.getLength() < 4)
                return false;
            int balance = CardCodec.bytesToInt(response.getData(), 0, 4);
            // Subtracting Integer.MIN_VALUE flips the sign bit: raw 0x80000064 reads as
            // -2147483548 and becomes 100.
            if(balance > 100000 || balance < -100000)
                balance -= Integer.MIN_VALUE;
            cardInfo.setBalance(balance);
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean parseCardSerial(ResponseBytes.ApduResponse response, CardInfo cardInfo) {
        if(response.isSuccess()) {
            if(response.getLength() < 32)
                return false;
            byte[] data = response.getData();
            try {
                // The first five bytes become ten hex characters.
                cardInfo.setCardSerial(CardCodec.bytesRangeToHex(data, 0, 5));
                return true;
            } catch(Exception e) {
            }
        }
        return false;
    }
    
    public static boolean parseCardNumber(ResponseBytes.ApduResponse response, CardInfo cardInfo) {
        if(response.isSuccess()) {
            if(response.getLength() < 31)
                return false;
            byte[] data = response.getData();
            try {
                cardInfo.setCardNumber(CardCodec.bytesRangeToHex(data, 12, 8));
                cardInfo.setSequenceNo(CardCodec.bytesToInt(data, 28, 3));
                return true;
            } catch(Exception ex) {
            }
        }
        return false;
    }
}
