/*
 * Declares a Scarlet WebSocket API: incoming text frames and connection events arrive as RxJava
 * Flowables, and sendMessage sends outgoing text.
 */
package app.socket;

import com.tinder.scarlet.Event;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

import io.reactivex.Flowable;

import org.jetbrains.annotations.NotNull;

public interface WebSocketService {

    @Receive
    @NotNull
    Flowable<String> observeMessages();

    @Send
    void sendMessage(@NotNull String message);

    @Receive
    @NotNull
    Flowable<Event> observeEvents();
}
