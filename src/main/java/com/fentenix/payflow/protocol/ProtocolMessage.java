/*
 * Holds the common header of a protocol message and fills it from a JSON object. Each known key is
 * copied only when present, so absent keys keep their current values. palatId, deviceType and
 * sdkVersion are static, so a parse changes them for every instance; the other fields belong to
 * each instance.
 */
package com.fentenix.payflow.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtocolMessage extends BaseMessage{
	 static public String sdkVersion="FENTENIX_3.3.2_Android";
	 
     // 平台生产标识
     public static int palatId = 10000;
     //平台设备类型
     public static int deviceType = 100;
     
     /**
      * JSON key names read by fromJson; they are public static and not final, so reassigning them
      * changes which keys are read.
      */
     public static String keyPlatId="PlatID";
     public static String keyCmdId="CmdID";
     public static String keyDeviceType="DeviceType";
     public static String keyOsType="OsType";
     public static String keyTerminalId="TerminalID";
     public static String keyAcId="ACID";
     public static String keyVersion="Version";
     public static String keyTokenId="TokenID";
     public static String keyRetCode="RetCode";
     public static String keyErrMsg="ErrMsg";
     public static String keyCountry="Country";
     public static String keyLang="Lang";
     public static String keyCurrency="Currency";
	 
     //命令标识
     public int cmdId=0;
     //平台操作系统
     public int osType=1;
     // 认证ID
     public String tokenId="";
     
 	/* 服务器返回码 */
 	public int retCode =-1;
 	//错误描述
 	public String errMsg="";
 	//国家，如中国：CHN
 	public String country="CHN";
 	//语种，如简体中文：CHS
 	public String lang="CHS";
 	//币种，如人民币：RMB
 	public String currency="RMB";
	@Override
	public final void fromJson(JSONObject jsonObject) throws JSONException {
		   // A null object leaves every field unchanged.
		   if(jsonObject!=null){
		   // Values are cast directly, so a key holding another JSON type, such as a string under
		   // PlatID, throws ClassCastException rather than JSONException.
		   if(jsonObject.has(keyPlatId))palatId=(Integer)jsonObject.get(keyPlatId);
		   if(jsonObject.has(keyCmdId))cmdId=(Integer)jsonObject.get(keyCmdId);
		   if(jsonObject.has(keyDeviceType))deviceType=(Integer)jsonObject.get(keyDeviceType);
		   if(jsonObject.has(keyOsType))osType=(Integer)jsonObject.get(keyOsType);
		   if(jsonObject.has(keyTerminalId))jsonObject.get(keyTerminalId);
		   if(jsonObject.has(keyAcId))jsonObject.get(keyAcId);
		   if(jsonObject.has(keyVersion))sdkVersion=(String)jsonObject.get(keyVersion);
		   if(jsonObject.has(keyTokenId))tokenId=(String)jsonObject.get(keyTokenId);
		   if(jsonObject.has(keyRetCode))retCode=(Integer)jsonObject.get(keyRetCode);
		   if(jsonObject.has(keyErrMsg))errMsg=(String)jsonObject.get(keyErrMsg);
		   // Read after ErrMsg, so when both keys are present ErrorMsg wins.
		   if(jsonObject.has("ErrorMsg"))errMsg=(String)jsonObject.getString("ErrorMsg");    
		   
		   }
	}
	
}
