package unnamed;

import org.apache.felix.framework.Felix;

import java.util.Map;

/**
 * The plug-in framework of the app: an OSGi framework (Apache Felix) built from its configuration.
 */
public class SwarmFramework extends Felix {

    public SwarmFramework(Map<String, String> configuration) {
        super(configuration);
    }
}
