// Stands in for MiPush's com.xiaomi.push.service.ClientManager (MiPush is not on Maven): the push
// clients of the service and the listeners of their bind status (no client ever binds here).
package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

public class ClientManager {
    public enum ClientStatus {
        binding,
        unbind,
        binded
    }

    public static class ClientInfo {
        public interface StatusListener {
            void onStatusChanged(ClientStatus oldStatus, ClientStatus newStatus, int reason);
        }

        public String clientId;
        public String typeCode;
        private final List<StatusListener> listeners = new ArrayList<>();

        public void addStatusListener(StatusListener listener) {
            listeners.add(listener);
        }

        public void removeStatusListener(StatusListener listener) {
            listeners.remove(listener);
        }

    }
}
