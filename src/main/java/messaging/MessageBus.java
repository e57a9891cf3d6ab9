package messaging;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus under the name the search screen uses; MessageBus.getDefault() is EventBus's default bus.
 */
public class MessageBus extends EventBus {
}
