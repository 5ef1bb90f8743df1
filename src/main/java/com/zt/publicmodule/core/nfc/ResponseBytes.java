/*
 * Wraps reply bytes; ApduResponse splits a card reply into data plus a trailing two-byte status
 * word and reports success only for 9000. Replies shorter than two bytes, null included, become
 * 6F00, so status reads always find two bytes and a failed transceive looks like any other error
 * status.
 */
package com.zt.publicmodule.core.nfc;

import android.annotation.SuppressLint;

import java.util.Arrays;

/**
 * 响应字节数据包装类
 */
public class ResponseBytes {
    
    public static final byte[] DEFAULT_DATA = {0x00};
    
    protected byte[] data;
    
    protected ResponseBytes(byte[] bytes) {
        // Null becomes a one-byte zero array, so length and hex calls never receive null.
        this.data = bytes == null ? DEFAULT_DATA : bytes;
    }

    public int getLength() {
        return data.length;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Hexes the full array, so an ApduResponse prints its status word too.
     */
    public String toString() {
        return CardCodec.bytesRangeToHex(data, 0, data.length);
    }
    
    public static final class RawResponse extends ResponseBytes {
        public RawResponse(byte[] bytes) {
            super(bytes);
        }
    }
    
    public static final class ApduResponse extends ResponseBytes {
        
        public static final byte[] EMPTY_DATA = {};
        public static final byte[] ERROR_SW = {0x6f, 0x00};
        
        public ApduResponse(byte[] bytes) {
            super((bytes == null || bytes.length < 2) ? ERROR_SW : bytes);
        }
        
        @Override
        public int getLength() {
            return data.length - 2;
        }
        
        public boolean matchesStatus(short statusWord) {
            return getStatusWord() == statusWord;
        }
        
        @Override
        @SuppressLint("NewApi")
        public byte[] getData() {
            return isSuccess() ? Arrays.copyOfRange(data, 0, getLength()) : EMPTY_DATA;
        }
        
        public short getStatusWord() {
            // The 0xFFFF mask drops the sign extension of the high byte, so 0x90 0x00 gives
            // 0x9000.
            return (short)(((data[data.length - 2] << 8) & 0xFFFF) | (data[data.length - 1] & 0xFF));
        }
        
        public boolean isSuccess() {
            return matchesStatus((short)0x9000);
        }
    }
}
