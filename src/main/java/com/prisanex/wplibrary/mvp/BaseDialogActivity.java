package com.prisanex.wplibrary.mvp;

/**
 * Base of the activities shown as dialogs (declared with a dialog theme in the manifest).
 */
public class BaseDialogActivity extends BaseActivity {
}
