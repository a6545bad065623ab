/*
 * Pairs a toggle with the bucket number it was assigned, as passed to VariantCallback. The bucket
 * defaults to 0, and both fields can be replaced through the setters.
 */
package unnamed;

public class ToggleAssignment {

    private int bucket = 0;

    private Toggle toggle;

    public ToggleAssignment(int toggleBucket, Toggle toggle) {
        this.bucket = toggleBucket;
        this.toggle = toggle;
    }

    public int getBucket() {
        return bucket;
    }

    public void setBucket(int bucket) {
        this.bucket = bucket;
    }

    public Toggle getToggle() {
        return toggle;
    }

    public void setToggle(Toggle toggle) {
        this.toggle = toggle;
    }
}
