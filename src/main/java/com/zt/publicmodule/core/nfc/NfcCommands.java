/*
 * Builds the APDU for each card step and sends it through IsoDepSession, wrapping every reply in
 * an ApduResponse so callers test only the status word. readCardFromTag opens a session on a
 * discovered tag, lets CardReader issue the commands, always closes the session, and returns the
 * CardInfo only if it is complete.
 */
package com.zt.publicmodule.core.nfc;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Parcelable;

import java.nio.ByteBuffer;

/**
 * NFC 卡片操作命令类
 */
@SuppressLint("NewApi")
public class NfcCommands {
    
    public static String[][] techLists;
    public static IntentFilter[] intentFilters;
    
    static {
        // IntentFilter's type constructor declares a checked exception, which is why the catch is
        // there; if it fires, both fields stay null.
        try {
            techLists = new String[][] { new String[] { IsoDep.class.getName() } };
            intentFilters = new IntentFilter[] {
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*"),
            };
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 验证 PIN
     */
    public static ResponseBytes.ApduResponse verifyPin(IsoDepSession session) {
        // Sends VERIFY (INS 0x20) with a fixed three-byte PIN.
        return new ResponseBytes.ApduResponse(
            sendApdu(session, (byte)0x00, (byte)0x20, (byte)0x00, (byte)0x00, 
                    (byte)0x03, (byte)0x12, (byte)0x34, (byte)0x56)
        );
    }
    
    /**
     * 读取二进制数据
     * @param session ISO-DEP 会话
     * @param sfi 短文件标识符
     */
    public static ResponseBytes.ApduResponse readBinary(IsoDepSession session, int sfi) {
        // P1 is 0x80 plus the low five bits of sfi, the offset is 0, and Le 0 asks for up to 256
        // bytes; sfi 21 gives P1 0x95.
        return new ResponseBytes.ApduResponse(
            sendApdu(session, (byte)0x00, (byte)0xb0, (byte)((sfi & 0x1f) | 0x80), (byte)0, (byte)0)
        );
    }
    
    /**
     * 读取记录
     * @param session ISO-DEP 会话
     * @param sfi 短文件标识符
     * @param record 记录编号
     */
    public static ResponseBytes.ApduResponse readRecord(IsoDepSession session, int sfi, int record) {
        // P1 is the record number, and P2 puts sfi in its top five bits with 100 below, so sfi 24
        // gives P2 0xC4.
        return new ResponseBytes.ApduResponse(
            sendApdu(session, (byte)0x00, (byte)0xb2, (byte)record, (byte)((sfi << 3) | 0x04), (byte)0x00)
        );
    }
    
    /**
     * 获取余额
     * @param session ISO-DEP 会话
     * @param useEtcPurse 为 true 时 P2 取 2，否则取 1
     */
    public static ResponseBytes.ApduResponse getBalance(IsoDepSession session, boolean useEtcPurse) {
        // Le 4 expects four balance bytes ahead of the status word, which is the minimum that
        // parseBalance requires.
        return new ResponseBytes.ApduResponse(
            sendApdu(session, (byte)0x80, (byte)0x5c, (byte)0x00, (byte)(useEtcPurse ? 2 : 1), (byte)0x04)
        );
    }
    
    /**
     * 从 NFC 标签读取卡片信息
     */
    public static CardInfo readCardFromTag(Parcelable parcelable) {
        IsoDepSession isoDepSession = null;
        CardInfo cardInfo = null;
        try {
            IsoDep isoDep = IsoDep.get((Tag)parcelable);
            isoDepSession = new IsoDepSession(isoDep);
            isoDepSession.connect();
            CardReader reader = new CardReader(isoDepSession);
            cardInfo = reader.readCard();
        } catch(Exception e) {
            // 读取失败时结果为 null
        } finally {
            if(isoDepSession != null) {
                isoDepSession.close();
            }
        }
        // Returns null for any caught exception or an incomplete read, for example a tag without
        // IsoDep, where IsoDep.get returns null.
        return (cardInfo != null && cardInfo.isValid()) ? cardInfo : null;
    }
    
    /**
     * 发送 APDU 命令
     */
    public static byte[] sendApdu(IsoDepSession session, byte... params) {
        return session.transceive(params);
    }
    
    /**
     * 选择文件
     * @param session ISO-DEP 会话
     * @param fileId 文件 ID
     */
    public static ResponseBytes.ApduResponse selectFile(IsoDepSession session, byte... fileId) {
        // Lays out 00 A4 00 00, then Lc, the ID and a trailing Le 0; a two-byte ID fills all 8
        // allocated bytes.
        ByteBuffer buffer = ByteBuffer.allocate(6 + fileId.length);
        buffer.put((byte)0x00).put((byte)0xa4).put((byte)0x00).put((byte)0x00).put((byte)fileId.length)
              .put(fileId).put((byte)0x00);
        return new ResponseBytes.ApduResponse(sendApdu(session, buffer.array()));
    }
}
