/*
 * A Cordova plugin whose execute handles only the "enterRoom" action. It reads five arguments,
 * starts M9TRTCRoomActivity with them as Intent extras under request code 1, and keeps the
 * callback. When that activity returns, onActivityResult resolves the kept callback with success.
 */
package cn.bravirel.m9tx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that opens the TRTC video room.
 */
public class m9tx extends CordovaPlugin {

  private CallbackContext callbackContext;

  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {    boolean result = false;
    // For any other action execute returns false, which Cordova reports as an invalid action.
    if (action.equals("enterRoom")) {
      // Arguments by position: roomId as an int, then userId, remoteuId, fyid and zcid as strings;
      // a missing or mistyped one throws JSONException out of execute.
      int roomId = args.getInt(0);
      String userId  = args.getString(1);
      String remoteuId  = args.getString(2);
      String fyid  = args.getString(3);
      String zcid  = args.getString(4);

      System.out.println("-----------------------------------------------");
      System.out.println(roomId);
      System.out.println(userId);
      System.out.println(remoteuId);
      System.out.println("-----------------------------------------------");
      try{
        Intent intent = new Intent();
        intent.setClass(cordova.getActivity() , Class.forName("cn.bravirel.m9tx.M9TRTCRoomActivity"));
        intent.putExtra("roomId",roomId);
        intent.putExtra("userId",userId);
        intent.putExtra("remoteuId",remoteuId);
        intent.putExtra("fyid",fyid);
        intent.putExtra("zcid",zcid);
        cordova.startActivityForResult(this, intent, 1);
        this.callbackContext = callbackContext;
      }catch (Exception e){
        Toast.makeText(cordova.getActivity() , "31113:"+e.toString(),Toast.LENGTH_SHORT).show();
        e.printStackTrace();
      }

      result = true;
    }
    return result;

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Neither requestCode nor resultCode is checked, so any return from the room reports success
    // with no payload.
    if (callbackContext != null) {
      callbackContext.success();
    }
  }

  /**
   * Copies each key's string value into a Bundle, skipping keys whose getString throws. A null
   * object gives an empty Bundle.
   */
  private static Bundle JSONObjectToBundle(JSONObject jsonObject) {
    Bundle bundle = new Bundle();
    if (jsonObject != null) {
      for (Iterator<?> it = jsonObject.keys(); it.hasNext();) {
        String key = it.next().toString();
        try {
          bundle.putString(key, jsonObject.getString(key));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return bundle;
  }

    /**
     * Shows the message as a toast, then succeeds with it when it is non-empty, or reports an
     * error when it is null or empty.
     */
    private void coolMethod(String message, CallbackContext callbackContext) {
        Toast.makeText(cordova.getActivity(), message, Toast.LENGTH_SHORT).show();
        if (message != null && message.length() > 0) {
            callbackContext.success(message);
        } else {
            callbackContext.error("Expected one non-empty string argument.");
        }
    }


}
