/*
 * Thin wrapper over an Android IsoDep that swallows every exception: connect and close fail
 * silently, and transceive turns any failure into the two-byte 6F00 status, so callers see an
 * unsuccessful ApduResponse and no exception.
 */
package com.zt.publicmodule.core.nfc;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;

/**
 * ISO-DEP 会话封装类
 */
public class IsoDepSession {
    
    private IsoDep isoDep;
    private ResponseBytes.RawResponse tagId;
    
    @SuppressLint("NewApi")
    public IsoDepSession(IsoDep isoDep) {
        this.isoDep = isoDep;
        // Throws NullPointerException when isoDep is null, and readCardFromTag catches it.
        this.tagId = new ResponseBytes.RawResponse(isoDep.getTag().getId());
    }
    
    public void connect() {
        try {
            isoDep.connect();
        } catch(Exception e) {
        }
    }
    
    @SuppressLint("NewApi")
    public byte[] transceive(byte[] bytes) {
        try {
            isoDep.setTimeout(1000);
            return isoDep.transceive(bytes);
        } catch(Exception e) {
            return ResponseBytes.ApduResponse.ERROR_SW;
        }
    }
    
    public void close() {
        try {
            isoDep.close();
        } catch(Exception e) {
        }
    }
}
