package com.android.lib_vpn;

/**
 * The transport a tunnel runs over.
 */
public enum Protocol {
    /**
     * A client runs over UDP until setProtocol() says otherwise.
     */
    TCP,
    UDP
}
