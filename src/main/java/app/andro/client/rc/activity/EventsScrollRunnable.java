package app.andro.client.rc.activity;

/**
 * A runnable to programmatically
 * move the list to the given
 * position.
 */
class EventsScrollRunnable implements Runnable {

    final FBEvents events;
    final int position;

    EventsScrollRunnable(final FBEvents events, final int position) {
        this.events = events;
        this.position = position;
    }

    /**
     * Jumps straight to the given position without animation. It is a Runnable so it can be posted
     * to run later.
     */
    @Override
    public void run() {
        events.listView.setSelection(position);
    }
}
