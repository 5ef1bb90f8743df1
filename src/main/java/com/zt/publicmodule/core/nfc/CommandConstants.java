package com.zt.publicmodule.core.nfc;

/**
 * 卡片命令常量
 */
public class CommandConstants {
    
    /** 主文件 */
    public static final byte[] MASTER_FILE = {0x3f, 0x00};
    
    /** 文件 05 */
    public static final byte[] FILE_CARD_INFO = {0x00, 0x05};
    
    /** ID 文件 10 */
    public static final byte[] FILE_ID_10 = {0x00, 0x0a};
    
    /** 钱包文件 ID */
    public static final byte[] FILE_PURSE_ID = {0x10, 0x01};
    
    /** 基础信息文件 21 */
    public static final byte[] FILE_BASIC_21 = {0x00, 0x15};
    
    /** 记录文件 24 */
    public static final byte[] FILE_RECORDS_24 = {0x00, 0x18};
}
