/*
 * Holds no state or behaviour; its constructor takes a BaseActivity and discards it.
 */
package com.dorvomex.mart.presenter.interactor;

import app.zenroro.com.codebase.base.BaseActivity;

public class RegisterFromsalesConfirmationInteractor {

    public RegisterFromsalesConfirmationInteractor(BaseActivity baseActivity) {
    }

}
