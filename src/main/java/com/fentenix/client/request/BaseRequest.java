/*
 * Base class for outgoing requests. Each subclass sets a command id in its header and adds its
 * body in populate. toRequestString builds the header JSON from the shared protocol fields and
 * device data, lets the subclass add its body, then wraps the text as "data". When a cryptor is
 * present it encrypts the text and also adds an "encryptkey" value. Any exception or error during
 * building is printed, and the method then returns null.
 */
package com.fentenix.client.request;

import android.support.v4.app.FragmentTabHost;

import com.fentenix.payflow.protocol.ProtocolMessage;
import com.fentenix.interfaces.Cryptor.ABSCryptor;
import com.fentenix.interfaces.Cryptor.Cryptor;
import com.fentenix.interfaces.Cryptor.RSAConfig;
import com.fentenix.utils.NetworkInfo;
import com.fentenix.utils.SystemInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

	/**
	 * Receives the header object and returns the JSON to send. Returning it unchanged sends the
	 * header alone.
	 */
	protected abstract JSONObject populate(JSONObject forToJson);
	
	private final String tag = BaseRequest.class.getSimpleName();
	
	protected ProtocolMessage header = new ProtocolMessage();

	/**
	 * Set when the object is created, so toRequestString takes the encrypted branch unless this
	 * field is changed.
	 */
	private Cryptor cryptor = new ABSCryptor();
	
	/**
	 * Key under which subclasses put their body inside the header object.
	 */
	String bodyKey = "Body";
	
	public final void setSessionId(String sessionId){
		header.tokenId = (sessionId);
	}
	
	public final String toRequestString() {
		String result = null;
		try {
			JSONObject header4Json = new JSONObject();
			// header
			ProtocolMessage message = header;
			header4Json.put(ProtocolMessage.KEY_VERSION, ProtocolMessage.VERSION);
			header4Json.put(ProtocolMessage.KEY_CMD_ID, message.cmdId);
			header4Json.put(ProtocolMessage.KEY_SDK_VERSION, ProtocolMessage.SDK_VERSION);
			header4Json.put(ProtocolMessage.KEY_TERMINAL_ID, message.terminalId);
			header4Json.put(ProtocolMessage.KEY_DEVICE, SystemInfo.getDeviceId());
			header4Json.put(ProtocolMessage.KEY_NETWORK, NetworkInfo.getNetworkType());
			header4Json.put(ProtocolMessage.KEY_PLATFORM, ProtocolMessage.PLATFORM);
			header4Json.put(ProtocolMessage.KEY_TOKEN_ID, message.tokenId);
			header4Json.put(ProtocolMessage.KEY_APP_ID, message.appId);
			header4Json.put(ProtocolMessage.KEY_CHANNEL_ID, message.channelId);
			header4Json.put(ProtocolMessage.KEY_USER_ID, message.userId);
			header4Json.put(ProtocolMessage.KEY_ORDER_ID, message.orderId);
			header4Json.put(ProtocolMessage.KEY_EXTRA, message.extra);
			// The subclass adds its body into the same object, so header and body are serialized
			// together as one JSON text.
			String src = populate(header4Json).toString();
			FragmentTabHost.a_2.A("req:cmdId" + message.cmdId + " len:" + (null != src ? src.length() : 0));
			// Only non-empty text is wrapped; otherwise result stays null.
			if(null != src && 0 < src.length()) {
				// data & encryptKey
				if(null != cryptor) {
					Map encryptedData = cryptor.encrypt(src);
					JSONObject result4Json = new JSONObject();
					result4Json.put("data", encryptedData.get("AES_DATA"));
					// The key field joins the protocol version, a public key number and the
					// "RSA_DATA" part of the encrypt result; the "AES_DATA" part goes under
					// "data".
					result4Json.put("encryptkey", RSAConfig.instance().getProtocolVer() + RSAConfig.instance().getPublicKeyNum(5) + encryptedData.get("RSA_DATA"));
					result = result4Json.toString();
				} else {
					JSONObject result4Json = new JSONObject();
					result4Json.put("data", src);
					result = result4Json.toString();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
