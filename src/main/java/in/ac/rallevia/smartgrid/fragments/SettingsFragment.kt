/*
 * Supplies the settings section's view by inflating a fixed layout, with no fields or state.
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
 * The settings section's own screen.
 */
class SettingsFragment : Fragment() {
    /**
     * Attaching here as well as in the fragment manager would give the view two parents and throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_settings, container, false)
}
