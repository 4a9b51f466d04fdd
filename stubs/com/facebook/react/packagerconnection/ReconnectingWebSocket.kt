// Stand-in for React Native's ReconnectingWebSocket.
package com.facebook.react.packagerconnection

class ReconnectingWebSocket {
    var reconnects = 0
    companion object { fun a(ws: ReconnectingWebSocket) { ws.reconnects++ } }
}
