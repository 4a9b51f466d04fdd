/*
 * An empty class with no state and no members.
 */
package k6

class ContextStateElement
