/*
 * Shows each installment titled by its own description. The lines beneath give the due date and
 * amount, then the paid date, amount and mode, then the receipt and status.
 */
package talderix.smartcity.pk.smartcity.adapters

import android.content.Context
import talderix.smartcity.pk.smartcity.singletion.member_installment

class InstallmentsAdapter(list: ArrayList<member_installment>, context: Context) : rowsAdapter<member_installment>(list, context) {

    override fun title(item: member_installment) = item.description

    override fun details(item: member_installment) = "Due ${item.dueDate}: ${item.dueAmount}\nPaid ${item.paidDate}: ${item.paidAmount} ${item.paymentMode}\nReceipt ${item.receiptNumber}, ${item.status}"
}
