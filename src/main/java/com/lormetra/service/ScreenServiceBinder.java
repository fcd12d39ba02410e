/*
 * A binder for screenOnOff whose toggleScreen() starts ProtectService, using the owning service as
 * the context.
 */
package com.lormetra.service;

import android.content.Intent;

class ScreenServiceBinder extends com.lormetra.aidl.ScreenOnOffStub {
	final screenOnOff service;
	ScreenServiceBinder(screenOnOff service) {
	    this.service = service;
	}

@Override
public void toggleScreen() {
	Intent intent=new Intent(service, ProtectService.class);
	service.startService(intent);
}
}
