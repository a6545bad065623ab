package unnamed;

/**
 * One header line of a multipart part.
 */
class Header {
  private final String name;
  private final String value;

  Header(final String name, final String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name + ": " + value;
  }
}
