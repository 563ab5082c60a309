package com.dorvomex.mart.ui.activity;

/**
 * Base of the login screens; it adds nothing to AppActivity.
 */
public class LocalBaseActivity extends AppActivity {
}
