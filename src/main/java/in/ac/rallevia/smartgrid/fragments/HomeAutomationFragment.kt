/*
 * Supplies the home automation section's view by inflating a fixed layout; the fragment keeps no
 * fields or state of its own.
 */
package `in`.ac.rallevia.smartgrid.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import `in`.ac.rallevia.smartgrid.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The home automation section's own screen.
 */
class HomeAutomationFragment : Fragment() {
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home_automation, container, false)
}
