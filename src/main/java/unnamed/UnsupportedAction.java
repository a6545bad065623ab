/*
 * An Action whose execute always throws UnsupportedOperationException; Action.NO_OP is this.
 */
package unnamed;

class UnsupportedAction implements Action {

  @Override
  public void execute() {
    throw new UnsupportedOperationException();
  }

}
