/*
 * Drives one full card read over an open IsoDepSession and fills a CardInfo from whichever steps
 * succeed. Commands go in a fixed order: select the master file, read SFI 5 (validity) and SFI 10
 * (serial), select the purse directory, read the balance, verify, then read SFI 21 (card number)
 * and the records of SFI 24. Each step checks the 9000 status itself, so a failed step only leaves
 * its fields unset and does not stop the read; the caller judges completeness afterwards.
 */
package com.zt.publicmodule.core.nfc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡读取器 - 用于从 NFC 卡片读取信息
 */
public class CardReader {
    
    private IsoDepSession session;
    
    public CardReader(IsoDepSession session) {
        this.session = session;
    }
    
    /**
     * 读取卡片信息
     * @return 卡片信息对象
     * @throws IOException IO 异常
     */
    public CardInfo readCard() throws IOException {
        CardInfo cardInfo = new CardInfo();
        
        // 选择主文件
        NfcCommands.selectFile(session, CommandConstants.MASTER_FILE);
        
        // 读取有效期
        ResponseBytes.ApduResponse validityResponse = NfcCommands.readBinary(session, 5);
        if (validityResponse.isSuccess()) {
            RecordParser.parseValidity(validityResponse, cardInfo);
        }
        
        // 读取卡序列号
        ResponseBytes.ApduResponse serialResponse = NfcCommands.readBinary(session, 10);
        if (serialResponse.isSuccess()) {
            RecordParser.parseCardSerial(serialResponse, cardInfo);
        }
        
        // 选择钱包目录
        ResponseBytes.ApduResponse etcResponse = NfcCommands.selectFile(session, CommandConstants.FILE_PURSE_ID);
        // Balance, card number and records all sit under this branch, so a failed purse select
        // leaves balance and card number null and the card fails isValid.
        if (etcResponse.isSuccess()) {
            // 读取余额
            ResponseBytes.ApduResponse balanceResponse = NfcCommands.getBalance(session, true);
            if (balanceResponse.isSuccess()) {
                RecordParser.parseBalance(balanceResponse, cardInfo);
            }
            
            // 认证
            ResponseBytes.ApduResponse authResponse = NfcCommands.verifyPin(session);
            if (authResponse.isSuccess()) {
                // 读取卡号
                ResponseBytes.ApduResponse numberResponse = NfcCommands.readBinary(session, 21);
                if (numberResponse.isSuccess()) {
                    RecordParser.parseCardNumber(numberResponse, cardInfo);
                }
                
                // 读取交易记录
                List<TransactionRecord> records = new ArrayList<>();
                // Reads records 1 to 10 of file 24. Failed or short records are skipped.
                for (int i = 1; i <= 10; i++) {
                    ResponseBytes.ApduResponse recordResponse = NfcCommands.readRecord(session, 24, i);
                    if (recordResponse.isSuccess()) {
                        TransactionRecord record = RecordParser.parseTransaction(recordResponse);
                        if (record != null) {
                            records.add(record);
                        }
                    }
                }
                cardInfo.setRecords(records);
            }
        }
        
        return cardInfo;
    }
}
