/*
 * Wraps a CheckAccountResponseData payload in a BaseResponse subclass, exposing it through a
 * getter and setter.
 */
package id.valrovan.data.entity.idm.response;

import id.valrovan.data.entity.base.BaseResponse;
import id.valrovan.data.entity.idm.misc.CheckAccountResponseData;

public class CheckAccountResponseModel extends BaseResponse {
    /**
     * Package-private, so it can be read or written directly from within this package.
     */
    CheckAccountResponseData data;

    public CheckAccountResponseData getData() {
        return data;
    }

    public void setData(CheckAccountResponseData data) {
        this.data = data;
    }
}
