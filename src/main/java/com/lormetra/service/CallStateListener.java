/*
 * Copies the phone call state into the screenOnOff service's callState field. Idle gives 0, and
 * ringing or off-hook gives 1. ScreenStateReceiver checks this field before showing the lock
 * screen.
 */
package com.lormetra.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	final screenOnOff service;
	CallStateListener(screenOnOff service) {
        this.service = service;
    }
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
       // Any other state value leaves callState unchanged.
       switch (state) {
       case TelephonyManager.CALL_STATE_IDLE:
                       service.callState = 0;
                       break;
                case TelephonyManager.CALL_STATE_RINGING:
                       service.callState = 1;
                       break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                       service.callState = 1;
                       break;
             }
        super.onCallStateChanged(state, incomingNumber);
    }

}
