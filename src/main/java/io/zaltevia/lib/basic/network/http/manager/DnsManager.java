/*
 * Resolves a host name through the system resolver and reorders the result so that IPv4 addresses
 * come before IPv6 ones; an empty name is rejected with UnknownHostException.
 */
package io.zaltevia.lib.basic.network.http.manager;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

public class DnsManager implements Dns {

    @NotNull
    @Override
    public List<InetAddress> lookup(@NotNull String hostName) throws UnknownHostException {
        if (TextUtils.isEmpty(hostName)) {
            throw new UnknownHostException("the hostName is null");
        }

        // A NullPointerException during the lookup falls back to Dns.SYSTEM.
        try {
            List<InetAddress> inetAddresses = new ArrayList<>();
            // Each IPv4 address is put at the head, so IPv4 entries end up reversed: resolver
            // order v4a, v4b, v6 gives v4b, v4a, v6.
            for (InetAddress address : InetAddress.getAllByName(hostName)) {
                //ipv6的dns解析错误，如果是ipv4就放在最前面,ipv6放后面
                if (address instanceof Inet4Address) {
                    inetAddresses.add(0, address);
                } else {
                    inetAddresses.add(address);
                }
            }
            return inetAddresses;
        } catch (NullPointerException e) {
            //走默认域名解析
            return Dns.SYSTEM.lookup(hostName);
        }
    }
}
