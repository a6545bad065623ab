/*
 * Names a Glide Encoder of Resource<T> values and adds no methods.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.Resource;

public interface Options<T> extends Encoder<Resource<T>> {
}
