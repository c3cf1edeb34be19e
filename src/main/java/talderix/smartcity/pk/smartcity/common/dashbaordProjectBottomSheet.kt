/*
 * Tapping either project view writes 1 or 2 under project_id in Paper's default book. It then
 * dismisses the sheet, starts a new dashboard and finishes the hosting activity.
 */
package talderix.smartcity.pk.smartcity.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.paperdb.Paper
import talderix.smartcity.pk.smartcity.R
import talderix.smartcity.pk.smartcity.dashboard

/**
 * Offers both projects; the one picked is stored under project_id and a fresh dashboard shows it.
 */
class dashbaordProjectBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.project_bottom_sheet, container, false)
        view.findViewById<View>(R.id.project_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectProject(1)
            }
        })
        view.findViewById<View>(R.id.project_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectProject(2)
            }
        })
        return view
    }

    /**
     * The id is written before the dashboard is started so that the new dashboard reads the new
     * choice. Finishing the host means backing out of the new dashboard does not return to the old
     * one.
     */
    private fun selectProject(project_id: Int) {
        Paper.book().write("project_id", project_id)
        dismiss()
        startActivity(Intent(requireContext(), dashboard::class.java))
        requireActivity().finish()
    }
}
