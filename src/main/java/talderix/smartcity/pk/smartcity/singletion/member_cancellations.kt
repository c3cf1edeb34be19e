/*
 * Holds one cancellation record; sizeInYards is an Int here but a String in member_allotment.
 */
package talderix.smartcity.pk.smartcity.singletion

class member_cancellations(
    val msNo: String,
    val msId: Int,
    val currMs: Int,
    val size: String,
    val sizeInYards: Int,
    val msStatus: Int,
    val formNo: String,
    val createdOn: String,
    val nominee: String,
    val name: String,
    val plotId: Int)
