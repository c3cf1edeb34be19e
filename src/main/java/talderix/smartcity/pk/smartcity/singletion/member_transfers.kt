/*
 * Holds one transfer record. TransferInAdapter shows transferringToMember after "From";
 * altTransferDate, msType and memberId are not displayed there.
 */
package talderix.smartcity.pk.smartcity.singletion

class member_transfers(
    val plotId: Int,
    val msNo: String,
    val msId: Int,
    val currMs: Int,
    val size: String,
    val sizeInYards: Int,
    val msStatus: Int,
    val msType: Int,
    val applicationNo: String,
    val altTransferDate: String,
    val transferDate: String,
    val nominee: String,
    val memberId: Int,
    val transferringToMember: String)
