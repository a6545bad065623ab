package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.protocol.sosomap.SSO_RESULT;
import com.tencent.map.ama.protocol.sosomap.Tag;

import java.util.ArrayList;

/**
 * The navigation SDK's JCE requester: wraps a request struct in the sosomap Package envelope
 * (command, tags naming the function, the app version and channel, the encoded body) and reads a
 * reply Package back into a response struct.
 */
public class NaviEnvironment {

    public static final String TAG_FUNCTION = "func";
    public static final String TAG_VERSION = "version";
    public static final String TAG_CHANNEL = "channel";

    private final String version;
    private final String channel;

    public NaviEnvironment(RequestEnvironment environment) {
        version = environment.getVersion();
        channel = environment.getChannel();
    }

    public NaviEnvironment(NaviEnvironmentConfig config) {
        version = config.getVersion();
        channel = config.getChannel();
    }

    /** A request Package for command cmd (a CMD value) and function name carrying body. */
    public Package packRequest(int cmd, String function, JceStruct body) {
        Package pkg = new Package();
        pkg.eCmd = cmd;
        pkg.iResult = SSO_RESULT._RST_SUCC;
        pkg.vTags = new ArrayList<Tag>();
        pkg.vTags.add(new Tag(TAG_FUNCTION, bytes(function)));
        pkg.vTags.add(new Tag(TAG_VERSION, bytes(version)));
        pkg.vTags.add(new Tag(TAG_CHANNEL, bytes(channel)));
        pkg.busiBuff = body.toByteArray("UTF-8");
        return pkg;
    }

    public Package decodePackage(byte[] data, String encoding) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(encoding);
        Package pkg = new Package();
        pkg.readFrom(is);
        return pkg;
    }

    /** Reads the body into response; returns the Package's result, SSO_RESULT._RST_SUCC on success. */
    public int readResponse(Package pkg, JceStruct response, String encoding) {
        if (pkg == null) {
            return SSO_RESULT._RST_PACKAGE_ERR;
        }
        if (pkg.iResult != SSO_RESULT._RST_SUCC) {
            return pkg.iResult;
        }
        if (pkg.busiBuff == null) {
            return SSO_RESULT._RST_DECODE_FAIL;
        }
        JceInputStream is = new JceInputStream(pkg.busiBuff);
        is.setServerEncoding(encoding);
        response.readFrom(is);
        return SSO_RESULT._RST_SUCC;
    }

    private static byte[] bytes(String value) {
        return (value == null ? "" : value).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
