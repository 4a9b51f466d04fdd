// Stand-in for React Native's UI Event.
package com.facebook.react.uimanager.events

open class Event
