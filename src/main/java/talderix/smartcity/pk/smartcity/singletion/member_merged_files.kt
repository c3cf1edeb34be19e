/*
 * Holds one merged-file record. Its fields mirror member_cancellations, with the application
 * number and date in place of the form number and date.
 */
package talderix.smartcity.pk.smartcity.singletion

class member_merged_files(
    val msNo: String,
    val msId: Int,
    val currMs: Int,
    val size: String,
    val sizeInYards: Int,
    val msStatus: Int,
    val applicationNo: String,
    val applicationDate: String,
    val nominee: String,
    val name: String,
    val plotId: Int)
