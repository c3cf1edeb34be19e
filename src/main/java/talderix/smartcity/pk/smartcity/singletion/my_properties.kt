/*
 * Holds one property row. MyPropertiesAdapter shows only msNo, projectTitle, propertyType and
 * size.
 */
package talderix.smartcity.pk.smartcity.singletion

class my_properties(
    val totalPlots: Int,
    val plotId: Int,
    val msNo: String,
    val tagId: Int,
    val sizeId: Int,
    val size: String,
    val sizeCode: String,
    val propertyTypeId: Int,
    val ordering: Int,
    val propertyType: String,
    val msType: Int,
    val msStatus: Int,
    val projectId: Int,
    val projectTitle: String)
