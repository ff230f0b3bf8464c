/*
 * Maps the form fields for individual and legal-person users to the key strings used as field
 * names. Every entry is a var, so a caller can change a key for the whole process.
 */
package app.constants

object FormFieldKeys {

    //个人用户-字段名
    var account: String = "account"
    var mobile: String = "mobile"
    var password: String = "password"
    var name: String = "name"
    /**
     * The property name and the key string differ here: the key is ID, not idNumber.
     */
    var idNumber: String = "ID"
    var natureCertType: String = "natureCertType"
    var idValidDate: String = "IDValidDate"
    var idInvalidDate: String = "IDInvalidDate"
    var nation: String = "nation"
    var email: String = "email"

    //法人用户-字段名
    var companyName: String = "companyName"
    var creditCode: String = "creditCode"
    var legalPerson: String = "legalPerson"
    var legalPersonId: String = "legalPersonID"
    var legalCertType: String = "legalCertType"
    var legalPersonIdValidDate: String = "legalPersonIDValidDate"
    var legalPersonIdInvalidDate: String = "legalPersonIDInvalidDate"
    var legalManType: String = "legalManType"

    var smsVerification = "smsVerification" // 短信验证码


}
