/*
 * A binder for ProtectService whose protect() starts the screenOnOff service, using the owning
 * service as the context.
 */
package com.lormetra.service;

import android.content.Intent;

class ProtectServiceBinder extends com.lormetra.aidl.ProtectServiceStub {
	final ProtectService service;
	ProtectServiceBinder(ProtectService service) {
	    this.service = service;
	}

@Override
public void protect() {
	Intent intent=new Intent(service, screenOnOff.class);
	service.startService(intent);
}

}
