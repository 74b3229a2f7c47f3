package cn.draritro.sdk.ui;

/**
 * Told when a hint dialog has been dismissed.
 */
public interface HintDialogCallback {
    /**
     * Called once the dialog is closed, for example on confirm in
     * BaseAccountView.showSaveUserinfoOk.
     */
    void dismiss();
}
