/*
 * Holds one allotment record. AllotmentsAdapter shows the MS number, plot, street, sector, block,
 * size, category, form number and date. The remaining fields are carried but not displayed there.
 */
package talderix.smartcity.pk.smartcity.singletion

class member_allotment(
    val id: Int,
    val memberState: Int,
    val msNo: String,
    val name: String,
    val formNumber: String,
    val createdOn: String,
    val size: String,
    val sizeInYards: String,
    val plotId: Int,
    val plotNo: String,
    val applicationId: Int,
    val plotStatus: Int,
    val propertyAddress: String,
    val propertyChoices: String,
    val streetNo: String,
    val sector: String,
    val block: String,
    val choices: String,
    val isBallotPublished: String,
    val category: String)
