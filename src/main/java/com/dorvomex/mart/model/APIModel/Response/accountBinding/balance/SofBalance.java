/*
 * Holds one source of funds' balance as parsed from a reply: its code, name, logo and account
 * number, plus the balance twice, once raw and once formatted for display. Every field is a
 * String, including both balances, so any arithmetic needs the raw value parsed first.
 */
package com.dorvomex.mart.model.APIModel.Response.accountBinding.balance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The balance of one source of funds, raw and formatted for display.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SofBalance {
    private String code;
    private String name;
    private String logo;
    private String accountNo;
    /**
     * The raw value as the reply sends it, kept as text; show formattedBalance rather than
     * formatting this again.
     */
    private String balance;
    private String formattedBalance;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFormattedBalance() {
        return formattedBalance;
    }

    public void setFormattedBalance(String formattedBalance) {
        this.formattedBalance = formattedBalance;
    }
}
