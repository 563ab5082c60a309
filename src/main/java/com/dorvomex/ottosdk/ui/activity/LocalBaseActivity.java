/*
 * Empty subclass of BaseActivity that adds no members or behaviour of its own.
 */
package com.dorvomex.ottosdk.ui.activity;

import app.zenroro.com.codebase.base.BaseActivity;

public class LocalBaseActivity extends BaseActivity {
}
