package com.dorvomex.mart.model.localmodel.loan;

import android.content.Intent;

/**
 * One entry of the Bank INA loan menu: its code, name, description and the screen it opens.
 */
public class MenuLoanBankIna {
    private String code;
    private String name;
    private String desc;
    private Intent intent;

    public MenuLoanBankIna(String code, String name, String desc, Intent intent) {
        this.code = code;
        this.name = name;
        this.desc = desc;
        this.intent = intent;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public Intent getIntent() {
        return intent;
    }
}
