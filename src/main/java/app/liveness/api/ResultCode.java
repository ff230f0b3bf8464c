/*
 * Returned by checkLicense and detectWithFlags: OK, or a code saying which state, license, model
 * or config check failed.
 */
package app.liveness.api;

public enum ResultCode {
    OK,
    ERROR_WRONG_STATE,
    ERROR_CHECK_LICENSE_FAIL,
    ERROR_CHECK_MODEL_FAIL,
    ERROR_LICENSE_FILE_NOT_FOUND,
    ERROR_LICENSE_PACKAGE_NAME_MISMATCH,
    ERROR_LICENSE_EXPIRE,
    ERROR_MODEL_FILE_NOT_FOUND,
    ERROR_CHECK_CONFIG_FAIL
}
