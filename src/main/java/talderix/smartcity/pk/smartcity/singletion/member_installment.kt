/*
 * Describes one member installment (amounts due and paid, dates kept as strings, payment
 * references, remarks and status) and converts it into a string-keyed map.
 */
package talderix.smartcity.pk.smartcity.singletion

/**
 * This is a plain class rather than a data class, so equality is by reference, and every property
 * is read-only and non-null.
 */
class member_installment (
    val id: Int,
    val description: String,
    val dueDate: String,
    val paidDate: String,
    val dueAmount: Double,
    val paidAmount: Double,
    val paymentMode: String,
    val instrumentNumber: String,
    val depositSlipNumber: String,
    val receiptNumber: String,
    val jvNumber: String,
    val remarks: String,
    val status: String){

    fun toMap(): Map<String, Any?> {
        // Each key matches its property name, and mapOf keeps all thirteen entries in declaration
        // order.
        return mapOf(
            "id" to id,
            "description" to description,
            "dueDate" to dueDate,
            "paidDate" to paidDate,
            "dueAmount" to dueAmount,
            "paidAmount" to paidAmount,
            "paymentMode" to paymentMode,
            "instrumentNumber" to instrumentNumber,
            "depositSlipNumber" to depositSlipNumber,
            "receiptNumber" to receiptNumber,
            "jvNumber" to jvNumber,
            "remarks" to remarks,
            "status" to status
        )
    }
}
