/*
 * A single-method fun interface, so a lambda can stand in for a task.
 */
package tasks

fun interface DeferredTask { fun execute() }
