/*
 * Gives an event's name and a registration name; either may be null.
 */
package events

interface MediaEvent {
    fun getRegistrationName(): String?
    fun getEventName(): String?
}
