package networkfilter

/**
 * A source of shared networks that hands out only what its FilterSource allows.
 */
interface NetworkFilter {
    fun getFilterSource(): FilterSource
}
