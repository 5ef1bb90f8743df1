/*
 * Controls a contactless CPU card through a native library: the constructor validates and stores
 * the tag and ICCID, chip_IO maps numeric operation codes to native calls, and helper methods
 * build the APDU command lists those calls consume. In chip_IO's card operations, the card is
 * opened with NFC_CPU, a command batch is run, and releaseResource is called afterwards. buffer is
 * shared state: putBuffer appends ints, getBuffer turns them back into text, and chip_IO empties
 * it at the start of each call. judgeMonth works only on its string argument and uses no card
 * state.
 */
package com.tordevia.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;

import com.tordevia.cardpay.table.AKeyApdus;
import com.tordevia.cardpay.table.Apdus;
import com.tordevia.cardpay.table.ApdusForOut;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: Chip
 * @Description: 此类封装了常用的方法
 *
 */
public class Chip {

  /**
   * Each element packs up to four characters, low byte first; it is filled through putBuffer and
   * read back by getBuffer.
   */
  private ArrayList<Integer> buffer = new ArrayList<Integer>();

  private String iccid;

  private Tag tag;

  private int timeout;

  static {
    // Runs once when the class is first used; if the library cannot be found, class initialization
    // fails and no Chip can be created.
    System.loadLibrary("TCPSContactlessCard");
  }

  /**
   * Instantiates a new chip.
   *
   * @param iccid the iccid
   * @param tag the tag
   * @param timeout the timeout
   */
  public Chip(String iccid, Tag tag, int timeout) throws Exception {
    // The ICCID must be exactly 20 characters; for example, a 19-character value is rejected here
    // before any field is set.
    if (tag == null || iccid == null || iccid.length() != 20) {
      throw new Exception("tag为空，或者iccid长度不是20");
    }
    this.iccid = iccid;
    this.tag = tag;
    this.timeout = timeout;
  }

  /** 获取芯片信息 */
  public Version chip_GetInfo() {
    return new Version("V2014.06.06", "second version");
  }

  /** 输入输出接口，按操作码执行对应的卡片操作 */
  public String chip_IO(int sort, String data) {
    // Clearing first means getBuffer after a call returns only what was written during that call.
    buffer.clear();
    String ret = "";
    String[] cla;
    // Codes 161, 162 and 227 to 236 do nothing and return an empty string, any code not listed
    // returns "-600", and only 225 and 226 talk to the card and produce a result.
    switch (sort) {
      case 161:
      case 162:
        break;
      case 225:
        if (!NFC_CPU()) {
          ret = "CPU open error";
          releaseResource();
        } else {
          ret = (String) AkeyTest(getAkApdu_List());
        }
        releaseResource();
        break;
      // If the card cannot be opened, the method returns at once, and the command batch below
      // never runs.
      case 226:
        if (!NFC_CPU()) {
          ret = "CPU open error";
          releaseResource();
          return ret;
        }
        // This order array is passed unchanged to the native batch call together with the list
        // from getArrayL.
        cla = new String[] {"3", "1", "4", "2"};

        // Only the "status" entry of the returned map is kept; a map without that key yields null.
        ret =
            getPermeation(getArrayL(), cla).get("status");
        releaseResource();
        break;
      case 227:
      case 228:
      case 229:
      case 230:
      case 231:
      case 232:
      case 233:
      case 234:
      case 235:
      case 236:
        break;
      case 240:

        closeChannel();
        break;
      case 255:
        releaseResource();
        break;
      default:
        ret = "-600";
        break;
    }
    return ret;
  }

  /** 构造AKey认证的Apdu指令 */
  public ArrayList<AKeyApdus> getAkApdu_List() {
    ArrayList<AKeyApdus> apdu = new ArrayList<AKeyApdus>();
    apdu.add(new AKeyApdus("00A4040009A000000003869807" + "01", "805C000204", "0.4", "805C000204"));
    return apdu;
  }

  /** 构造执行的APDU指令集合 */
  public ArrayList<Apdus> getArrayL() {
    ArrayList<Apdus> arrL = new ArrayList<Apdus>();
    arrL.add(new Apdus("00A4040008A000000632010105",
        "0",
        "1",
        "1"
    ));

    arrL.add(new Apdus("00B201C417",
        "1",
        "1",
        "2"
    ));

    arrL.add(new Apdus("00B0950A0A",
        "1",
        "1",
        "3"
    ));

    arrL.add(new Apdus("805C000204",
        "2",
        "0",
        "4"
    ));

    arrL.add(new Apdus("00B0970A01",
        "4",
        "1",
        "5"
    ));

    return arrL;
  }

  /** 释放资源 **/
  public void NFC_Close() {
    releaseResource();
  }

  /**
   * 获取缓冲区内容
   *
   * @return 缓冲区中的字符
   */
  public String getBuffer() {
    // Unpacks each int low byte first; for example, 0x00004241 becomes 'A', 'B' and two zero
    // chars.
    StringBuffer buff = new StringBuffer();

    for (Integer i : buffer) {
      buff.append((char) (i & 0xff));
      buff.append((char) ((i >>> 8) & 0xff));
      buff.append((char) ((i >>> 16) & 0xff));
      // The unsigned shift leaves only the top byte, in the range 0 to 255, so no mask is needed
      // here.
      buff.append((char) (i >>> 24));
    }
    // trim strips the zero chars used as padding in the last int, so "AB\0\0" comes back as "AB".
    return buff.toString().trim();
  }

  /**
   * Gets the iccid.
   *
   * @return the iccid
   */
  public String getIccid() {
    return iccid;
  }

  /** 通过报文换取 */
  public HashMap<String, String> getPermeation(ArrayList<Apdus> apdu, String[] CLA) {
    // The native result must be a HashMap, or this cast throws ClassCastException.
    HashMap<String, String> map = (HashMap<String, String>) execute_network_APDU(apdu, CLA);
    return map;
  }

  /** 通过报文换取的指令数组为ArrayList的实现 */
  public ArrayList<HashMap<String, String>> getPermeationOUT(ArrayList<ApdusForOut> apdusForOut) {
    return (ArrayList<HashMap<String, String>>) execute_netWork_ToupApdu(apdusForOut);
  }

  /** 获取批量的Apdu指令 */
  public ArrayList<ApdusForOut> Execute_TopupArrList() {
    ArrayList<ApdusForOut> apdus = new ArrayList<ApdusForOut>();
    ApdusForOut selectApdu = new ApdusForOut("00A4040008A000000632010105", "00", "9000");

    ApdusForOut initType = new ApdusForOut("805A000202000908", "01", "9000");

    apdus.add(selectApdu);
    apdus.add(initType);
    return apdus;
  }

  /** 获取查询记录的ArrayList集合 **/
  public ArrayList<String> getArrayList_queryRecord() {
    ArrayList<String> apduses = new ArrayList<String>();
    apduses.add("00A4040009A000000003869807" + "01");
    apduses.add("00B201D400");
    apduses.add("00B202D400");
    apduses.add("00B203D400");
    apduses.add("00B204C400");
    apduses.add("00B205C400");
    apduses.add("00B206C400");
    apduses.add("00B207C400");
    apduses.add("00B208C400");
    apduses.add("00B209C400");
    apduses.add("00B20AC400");
    return apduses;
  }

  /**
   * 获取查询记录
   *
   * @param arr 查询记录的指令
   * @return 查询记录 HashMap
   */
  public HashMap<String, String> getQueryRecords(ArrayList<String> arr) {
    HashMap<String, String> queryRecords = (HashMap<String, String>) queryRecord(arr);
         // A null native result is turned into a map with status "800012", so callers always get a
         // map back.
         if (queryRecords == null) {
           queryRecords = new HashMap<String, String>();
           queryRecords.put("status", "800012");
         }
    return queryRecords;
  }

  /**
   * Gets the tag.
   *
   * @return the tag
   */
  public Tag getTag() {
    return tag;
  }

  /**
   * Gets the timeout.
   *
   * @return the timeout
   */
  public int getTimeout() {
    return timeout;
  }

  /** 是否需要记录日志 */
  public void isLog(String filePath) {
    Logger.isLog(filePath);
  }

  public String judgeMonth(String content) {
		// Input must be exactly 62 characters: two 28-character segments followed by a 6-digit
		// current value at positions 56 to 61; any other length returns null, and non-digit text
		// makes parseInt throw.
		if (content.length() != 62) {
			return null;
		}
		int currentDate = Integer.parseInt(content.substring(56, 62));
		int type = 0;
		int dayFlag = -1;
		int weekFlag = -1;
		String subscribes;

		// 依次检查两段记录，每段28个字符
		for (int i = 0; i < 2; i++) {
			// Within a segment, characters 0 to 7 are a hex count, 8 to 13 and 16 to 21 are
			// decimal start and end values, and 24 to 27 are a hex limit; characters 14, 15, 22
			// and 23 are skipped.
			int offset = i * 28;
			String segment = content.substring(offset, offset + 28);
			int count = Integer.parseInt(segment.substring(0, 8), 16);
			int start = Integer.parseInt(segment.substring(8, 14));
			int end = Integer.parseInt(segment.substring(16, 22));
			int limit = Integer.parseInt(segment.substring(24, 28), 16);
			// The count is capped at the limit; for example, a count of 0x20 with a limit of 0x10
			// becomes 16.
			if (count > limit) {
				count = limit;
			}
			if ((start != 0) && (end != 0)) {
				if (end == start) {
					type = 1;
					// The month branch counts hundreds times 12 plus the last two digits, and adds
					// one for the current value; for example, current 1203 gives 148 and start
					// 1204 gives 148, so they match and the count is kept.
					int jiezhi = start / 100 * 12 + start % 100;
					int dangqian = currentDate / 100 * 12
							+ currentDate % 100 + 1;
					if (start != currentDate && jiezhi != dangqian) {
						count = -1;
					}
				} else {
					type = 2;
					// The quarter branch counts hundreds times 4 plus the quarter of the last two
					// digits; for example, current 1205 gives 48+1+1 = 50, and start 1207 gives
					// 51, which equals current plus one, so the count is kept.
					int dangqian = currentDate / 100 * 4 + (currentDate % 100 - 1)
							/ 3 + 1;
					int jiezhi = start / 100 * 4 + (start % 100 - 1) / 3 + 1;
					if (jiezhi != dangqian && jiezhi != dangqian + 1) {
						count = -1;
					}
				}
			} else {
				// A segment with a zero start or end always reports -1.
				count = -1;
			}
			if (i == 0) {
				dayFlag = count;
			} else {
				weekFlag = count;
			}
		}
		// 按当前月份或季度的奇偶确定两段结果的先后
		if (type == 0) {
			return "-1|-1";
		} else if (type == 1) {
			// The parity of the current value decides the order; for example, 1203 is odd, so the
			// first segment's count comes first.
			if (currentDate % 2 == 1) {
				subscribes = dayFlag + "|" + weekFlag;
			} else {
				subscribes = weekFlag + "|" + dayFlag;
			}

		} else if (type == 2) {
			int day = currentDate % 100;
			// For example, last digits 05 give (5-1)/3+1 = 2, which is even, so the second
			// segment's count is printed first.
			int i = (day - 1) / 3 + 1;
			if (i % 2 == 1) {
				subscribes = dayFlag + "|" + weekFlag;
			} else {
				subscribes = weekFlag + "|" + dayFlag;
			}

		} else {
			return "-1|-1";
		}

		return subscribes;
	}

  /** 写入缓冲区 */
  public void putBuffer(int a) {
    buffer.add(Integer.valueOf(a));
  }

  public String AkeyTests(ArrayList<AKeyApdus> akeyApdus) {
    return (String) AkeyTest(akeyApdus);
  }

  /** AKey认证 */
  private native Object AkeyTest(ArrayList<AKeyApdus> akeyApdus);

  private native void GetChallenge(String string);

  private native Object Recover_Card(ArrayList<String> arrayList);

  private native void SendApdu(String apdu);

  /** 关闭通道 */
  private native void closeChannel();

  /** 开启CPU卡 */
  private native boolean NFC_CPU();

  private native void cpuCardTicketCreditForLoad(String dataString);

  private native void cpuCardTicketInitializeForLoad(String dataString);

  private native void cpuCardUpdateBaseNum(String string);

  private native void cpuCardUpdateMonth(String dataString);

  private native void cpuCardWalletCreditForLoad(String dataString);

  private native void cpuCardWalletInitializeForLoad(String data);

  private native void cpuCardWalletInitializeForLoadTest(String dataString);

  private native void dataEncryption(String dataString);

  private native Object execute_netWork_ToupApdu(ArrayList<ApdusForOut> apdus);

  /**
   * 执行APDU指令集合
   *
   * @return 执行结果  HashMap
   */
  private native Object execute_network_APDU(ArrayList<Apdus> list, String[] CLA);

  private native void getTicketTransactionProof(String str);

  private native void getTransactionProof(String dataString);

  /** 输出一个空行 */
  public static void loadDebug() {
    System.out.println();
  }

  /** 查询记录 */
  private native Object queryRecord(ArrayList<String> apdus);

  private native void readCard(String infored);

  private native void readConsume();

  private native void readOutConsume();

  private native void readRecharge();

  private native void releaseResource();

  public boolean NFC_Open() {
    return NFC_CPU();
  }

  /** 判断NFC是否可用并已开启 **/
  public boolean NfcIsOpen(Context mContext) {
    // getDefaultAdapter returns null on a device without NFC, which is treated the same as NFC
    // being switched off.
    NfcAdapter nfcAdapter =
        ((NfcManager) mContext.getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
    return nfcAdapter != null && nfcAdapter.isEnabled();
  }
}
