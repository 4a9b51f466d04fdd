package app.core

class SessionInfo
