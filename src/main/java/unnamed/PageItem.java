package unnamed;

/**
 * One page of a paged range: its number, offset and size.
 */
class PageItem {
    int number;
    int offset;
    int size;
}
