/*
 * An empty class with no state and no members.
 */
package i2

class ShadowStateHolder
