/*
 * Holds one mutable account alias string shared across the whole app.
 */
package app.constants

object AccountAliasHolder {

    var alias = "ACCOUNT_ALIAS"
}
