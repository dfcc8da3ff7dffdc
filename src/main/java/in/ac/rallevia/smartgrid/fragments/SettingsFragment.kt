package `in`.ac.rallevia.smartgrid.fragments

/**
 * File-private, so these names don't clash with the same keys in sibling fragment files.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
