/*
 * Records how a client's bind attempt ended and reports it as a stats event. attach registers this
 * listener on the client info and captures the service's current connection. Each status change
 * schedules a BindStatsJob, and only the first change out of binding is stored. sendBindResult
 * unregisters the listener and builds and queues one event from the stored status and reason.
 */
package com.xiaomi.stats;

import com.xiaomi.push.service.ClientManager;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.StatsEvent;
import com.xiaomi.push.thrift.StatsType;
import com.xiaomi.smack.Connection;

class BindStateListener implements ClientManager.ClientInfo.StatusListener {
    private XMPushService service;
    /**
     * Set by attach; sendBindResult reads its host, so attach must run before a result is sent.
     */
    private Connection connection;
    private ClientManager.ClientStatus bindState;
    private int errorCode;
    private ClientManager.ClientInfo bindManager;
    private boolean stateChanged = false;

    BindStateListener(XMPushService service, ClientManager.ClientInfo clientInfo) {
        this.service = service;
        this.bindState = ClientManager.ClientStatus.binding;
        this.bindManager = clientInfo;
    }

    private void detach() {
        this.bindManager.removeStatusListener(this);
    }

    final void sendBindResult() {
        // Detaching first stops later status changes from scheduling jobs or touching the stored
        // fields.
        this.detach();
        // No event is sent if no transition out of binding was seen or if the reason was 11.
        if(this.stateChanged && this.errorCode != 11) {
            StatsEvent event = StatsHelper.getInstance().createEvent();
            // Map the first status reached after binding to a stats result type
            switch(this.bindState) {
                case unbind:
                    if(this.errorCode == 17) {
                        event.type = StatsType.BIND_TCP_READ_TIMEOUT.getValue();
                    } else if(this.errorCode == 21) {
                        event.type = StatsType.BIND_TIMEOUT.getValue();
                    } else {
                        // Other unbind reasons are classified from the last recorded failure; any
                        // NullPointerException here drops the event entirely.
                        try {
                            ErrorParser.Result result = ErrorParser.parseError(StatsHelper.getLastFailure().getError());
                            event.type = result.type.getValue();
                            event.setAnnotation(result.detail);
                        } catch (NullPointerException e) {
                            event = null;
                        }
                    }
                    break;
                case binded:
                    event.type = StatsType.BIND_SUCCESS.getValue();
                    break;
                // Other statuses leave the type as createEvent set it, but the event is still
                // sent.
                default:
                    break;
            }

            if(event != null) {
                event.setHost(this.connection.getHost());
                event.setClientId(this.bindManager.clientId);
                event.value = 1;

                try {
                    // The decimal code is narrowed to a byte, so "300" becomes 44; a non-numeric
                    // code leaves the type code unset.
                    event.setTypeCode((byte)Integer.parseInt(this.bindManager.typeCode));
                } catch (NumberFormatException e) {
                }

                StatsHelper.getInstance().addEvent(event);
            }
        }

    }

    void attach() {
        this.bindManager.addStatusListener(this);
        this.connection = this.service.getCurrentConnection();
    }

    @Override
    public void onStatusChanged(ClientManager.ClientStatus oldStatus, ClientManager.ClientStatus newStatus, int reason) {
        // Only the first transition out of the binding state is recorded
        if(!this.stateChanged && oldStatus == ClientManager.ClientStatus.binding) {
            this.bindState = newStatus;
            this.errorCode = reason;
            this.stateChanged = true;
        }

        // A job is scheduled on every callback, even after the first transition is recorded.
        this.service.executeJob(new BindStatsJob(this, 4));
    }
}
