// A stand-in for the outside analytics SDK (com.tendcloud.tenddata.TCAgent), written from the app's calls:
// it writes each event to the log and does nothing else.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("TCAgent", eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        Log.i("TCAgent", eventId + " " + label + " " + params);
    }
}
