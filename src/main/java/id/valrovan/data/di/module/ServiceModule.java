/*
 * Turns the IDMService interface into a working Retrofit service through ServiceHelper, whose
 * builders must already be set.
 */
package id.valrovan.data.di.module;

import id.valrovan.core.ServiceHelper;
import id.valrovan.data.remote.idm.IDMService;

public class ServiceModule {
    public IDMService provideIDMService(ServiceHelper serviceHelper) {
        return serviceHelper.createService(IDMService.class);
    }
}
