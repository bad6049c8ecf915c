/*
 * Fixed app configuration: the constructor sets the config and user service domains and a timer
 * config, and the constants expose version, OS and device strings plus the OpenVPN port numbers.
 */
package com.selrorex.app;

import android.os.Build;
import android.support.annotation.NonNull;

import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.config.Config;

import java.util.Locale;

public final class AppConfig extends Config {

    private final static String VERSION_NAME = BuildConfig.VERSION_NAME;
    private final static int VERSION_CODE = BuildConfig.VERSION_CODE;
    public final static String PORT_OPEN_VPN_TCP = "591";
    public final static String PORT_OPEN_VPN_UDP = "1195";

    public final static String OS = "android" + Build.VERSION.RELEASE;
    public final static String DEVICE = Build.MODEL;
    /**
     * Example: name 1.1.1 and code 6 give 1.1.1.6. Locale.ENGLISH keeps the digits ASCII in any
     * device locale.
     */
    public final static String VERSION = String.format(Locale.ENGLISH, "%s.%d", VERSION_NAME, VERSION_CODE);

    public AppConfig(@NonNull RemoveTimerFlow removeTimerFlow) {
        setDomains(new String[]{"https://config.app-host.example"});
        setUserServiceDomain("https://us.app-host.example");
        setTimerConfig(new TimerConfig(true, removeTimerFlow));
    }
}
