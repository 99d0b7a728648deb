package unique.ui;

import java.awt.EventQueue;

/**
 * The event queue that the client pushes on start.
 */
public class UniqueEventQueue extends EventQueue {
}
