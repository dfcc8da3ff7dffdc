package `in`.ac.rallevia.smartgrid.fragments

/**
 * Private top-level constants are file-scoped, so other fragment files in this package can reuse
 * these names.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
