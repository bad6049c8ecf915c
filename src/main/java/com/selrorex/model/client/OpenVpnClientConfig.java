/*
 * A settings bean for the OpenVPN client: the protocol list has a default, while the profile and
 * credentials stay null until set.
 */
package com.selrorex.model.client;

import com.android.lib_vpn.Protocol;

/**
 * The OpenVPN client's protocols, the first of them the default, its profile, and what it signs
 * in with.
 */
public final class OpenVpnClientConfig {

    /**
     * Defaults to UDP then TCP; setProtocols replaces the whole array, and the getter returns the
     * array itself, so changes made to it show through.
     */
    private Protocol[] protocols = {Protocol.UDP, Protocol.TCP};
    private String profile;
    private String username;
    private String password;

    public Protocol[] getProtocols() {
        return protocols;
    }

    public void setProtocols(Protocol[] protocols) {
        this.protocols = protocols;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
