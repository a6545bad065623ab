/*
 * Names of HTTP header fields kept as string constants, so code building or reading requests and
 * responses uses one spelling for each. Fields of an interface are implicitly public, static and
 * final, so these need no modifiers and can be referenced without an instance.
 */
package unnamed;

public interface HttpHeaders {

    /**
     * Sent by servers to store a cookie; clients send it back under the Cookie header below.
     */
    String SET_COOKIE = "Set-Cookie";
    String ACCEPT = "Accept";
    String ACCEPT_CHARSET = "Accept-Charset";
    String ACCEPT_ENCODING = "Accept-Encoding";
    String ACCEPT_LANGUAGE = "Accept-Language";
    String AUTHORIZATION = "Authorization";
    String CACHE_CONTROL = "Cache-Control";
    String CONTENT_DISPOSITION = "Content-Disposition";
    String CONTENT_ENCODING = "Content-Encoding";
    String CONTENT_LENGTH = "Content-Length";
    String CONTENT_LOCATION = "Content-Location";
    String CONTENT_TYPE = "Content-Type";
    String CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";
    String DATE = "Date";
    String ETAG = "Etag";
    String EXPIRES = "Expires";
    String HOST = "Host";
    String IF_MATCH = "If-Match";
    String IF_MODIFIED_SINCE = "If-Modified-Since";
    String IF_NONE_MATCH = "If-None-Match";
    String IF_UNMODIFIED_SINCE = "If-Unmodified-Since";
    String LAST_MODIFIED = "Last-Modified";
    String LOCATION = "Location";
    String USER_AGENT = "User-Agent";
    String VARY = "Vary";
    String WWW_AUTHENTICATE = "WWW-Authenticate";
    String COOKIE = "Cookie";
}
