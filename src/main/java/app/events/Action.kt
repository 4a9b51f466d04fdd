package app.events

import app.core.SessionInfo

class Action(val session: SessionInfo, val kind: Int)
