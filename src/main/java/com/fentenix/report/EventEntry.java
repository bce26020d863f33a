/*
 * Turns one report event into a single JSON line. The line carries the current session id from the
 * network DeviceInfo, the event id, the group id, the current time in milliseconds and, when a map
 * is given, that map as a nested object.
 */
package com.fentenix.report;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventEntry {
	
	private Map eventData;
	private String eventId;
	private String groupId;
	public EventEntry(String s, String s1, Map map)
    {
        eventData = null;
        eventId = "";
        
        groupId = "";
        // A null event id is stored as an empty string, while the group id and the map are kept as
        // given, so either may be null.
        eventId = s != null ? s : "";
        eventData = map;
        groupId = s1;
    }

	public final String toJson()
    {
		JSONObject oData = new JSONObject();
        String strTemp = null;
        try
        {

        	oData.put("sessionId", com.fentenix.network.DeviceInfo.getUuid());
        	oData.put("eventId", eventId);
        	// A null groupId leaves the key out, because JSONObject.put with a null value removes
        	// the name.
        	oData.put("groupID", groupId);
        	oData.put("occurTime", System.currentTimeMillis());
            JSONObject oEventData = null;
            if(eventData != null){
            	oEventData = new JSONObject();
            	Iterator<Map.Entry<String, Object>> it = eventData.entrySet().iterator();
            	while(it.hasNext()){
            		Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
            		oEventData.put(entry.getKey(), entry.getValue());
            	}
            }
            if(oEventData != null){
            	oData.put("eventData", oEventData);
            }
            
            // The trailing newline lets several results be joined with one JSON object per line.
            strTemp = (new StringBuilder()).append(oData.toString()).append("\n").toString();
            
        } catch (JSONException e)
        {
            Log.e("EventEntry", "to jason fail why?", e);
            strTemp = null;
        }
        return strTemp;
    }
}
