/*
 * Sets the floating view's text when run, reading the manager's view at run time.
 */
package unnamed;

class SetMessageRunnable implements Runnable {
    final FloatingLogManager owner;
    final String message;

    SetMessageRunnable(FloatingLogManager owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        owner.view.setMsg(message);
    }

}
