/*
 * Turns a recharge response JSON string into a CpuRechargeBean by reading its top-level fields.
 * When present, it also reads OUTAPDU, which is itself JSON text holding LASTAPDU and an APDU
 * array of entries. Missing optional fields become empty strings. RETCODE is required, and
 * getString throws JSONException when it is absent.
 */
package com.tordevia.jiaxing.util;

import com.tordevia.jiaxing.bean.CpuRechargeBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CpuRechargeParser {

	public static CpuRechargeBean parseCpuRecharge(String cpuRechargeResult) throws JSONException {

		CpuRechargeBean bean = new CpuRechargeBean();

		JSONTokener jsonTokener = new JSONTokener(cpuRechargeResult);
		// The cast throws ClassCastException if the text is not a JSON object, for example a
		// top-level array.
		JSONObject root = (JSONObject)jsonTokener.nextValue();
		bean.setRETCODE(root.getString("RETCODE"));
		String retMsg = root.has("RETMSG")?root.getString("RETMSG"):"";
		// An absent or empty RETMSG is stored as null, unlike the other optional fields.
		bean.setRETMSG("".equals(retMsg)?null:retMsg);
		bean.setSTEP(root.has("STEP")?root.getString("STEP"):"");
		bean.setQMONEY(root.has("QMONEY")?root.getString("QMONEY"):"");
		bean.setHMONEY(root.has("HMONEY")?root.getString("HMONEY"):"");
		bean.setSERNO(root.has("SERNO")?root.getString("SERNO"):"");
		bean.setSIGN(root.has("SIGN")?root.getString("SIGN"):"");
		// 返回的字符串中没有OUTAPDU字段 或者 设置为空
		if (!root.has("OUTAPDU") || "".equals(root.getString("OUTAPDU"))) {
			return bean;
		}

		String outApdu = root.getString("OUTAPDU");
		// OUTAPDU is parsed a second time because its value is read as a string. getString also
		// returns the JSON text when the value is a nested object, so both forms parse.
		JSONTokener outApduToken = new JSONTokener(outApdu);
		JSONObject outApduRoot = (JSONObject)outApduToken.nextValue();
		CpuRechargeBean.OUTAPDU outApduBean = new CpuRechargeBean.OUTAPDU();

		outApduBean.setLASTAPDU(outApduRoot.has("LASTAPDU")?outApduRoot.getString("LASTAPDU"):"");

		// Entries are appended to the list the new OUTAPDU bean returns, and that same list is set
		// back below.
		List<CpuRechargeBean.OUTAPDU.APDU> list = outApduBean.getAPDU();

		String apdu = "";
		if (outApduRoot.has("APDU")) {
			apdu = outApduRoot.getString("APDU");
			JSONTokener apduToken = new JSONTokener(apdu);
			// APDU must hold a JSON array, and each element must be an object or getJSONObject
			// throws. For [{"APDUDATA":"X"}] one entry results, with APDUDATA X and ENCFLAG,
			// DATAFLAG and RETSW all empty.
			JSONArray apduArray = (JSONArray)apduToken.nextValue();

			int length = apduArray.length();

			JSONObject apduJson;
			String apduData;
			CpuRechargeBean.OUTAPDU.APDU apduBean;
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					apduJson = apduArray.getJSONObject(i);

					apduBean = new CpuRechargeBean.OUTAPDU.APDU();

					apduData = "";
					if (apduJson.has("APDUDATA")) {
						apduData = apduJson.getString("APDUDATA");
					}
					apduBean.setAPDUDATA(apduData);

					String encFlag = "";
					if (apduJson.has("ENCFLAG")) {
						encFlag = apduJson.getString("ENCFLAG");
					}
					apduBean.setENCFLAG(encFlag);

					String dataFlag = "";
					if (apduJson.has("DATAFLAG")) {
						dataFlag = apduJson.getString("DATAFLAG");
					}
					apduBean.setDATAFLAG(dataFlag);

					String retSw = "";
					if (apduJson.has("RETSW")) {
						retSw = apduJson.getString("RETSW");
					}
					apduBean.setRETSW(retSw);

					list.add(apduBean);
				}
			}
		}

		outApduBean.setAPDU(list);

		bean.setOUTAPDU(outApduBean);
		return bean;
	}

}
