/*
 * TrackParams is an immutable snapshot. Both constructors copy, so a builder made from params can
 * be changed and built into new params while the original stays unchanged.
 */
package trackselect

class TrackParams(b: TrackParamsBuilder? = null) {
    val overrides: Map<Int, List<Int>> = b?.overrides?.toMap() ?: emptyMap()
    val disabledTypes: Set<Int> = b?.disabledTypes?.toSet() ?: emptySet()
    val ignoredTextFlags: Int = b?.ignoredTextFlags ?: 0
}

class TrackParamsBuilder(p: TrackParams) {
    val overrides = p.overrides.toMutableMap()
    val disabledTypes = p.disabledTypes.toMutableSet()
    var ignoredTextFlags = p.ignoredTextFlags
    fun clearOverrides(trackType: Int) = apply { overrides.remove(trackType) }
    /**
     * For example, disabledTypes {1} becomes {1, 3} after setTypeDisabled(3, true), and {3} after
     * setTypeDisabled(1, false).
     */
    fun setTypeDisabled(trackType: Int, disabled: Boolean) = apply { if (disabled) disabledTypes.add(trackType) else disabledTypes.remove(trackType) }
}
