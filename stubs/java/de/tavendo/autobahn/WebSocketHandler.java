// Stand-in for autobahn-android's WebSocketHandler (not served by any registry): the callbacks a
// WebSocketConnection calls on the main thread; subclasses override what they need.
package de.tavendo.autobahn;

public class WebSocketHandler {

    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}
