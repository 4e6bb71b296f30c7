package io.realm;

/**
 * Realm's accessor contract for the persisted fields of LocaAudioEntity: one realmGet$/realmSet$ pair per field,
 * named and typed exactly as the field.
 */
public interface LocaAudioEntityRealmProxyInterface {

    String realmGet$MsgID();

    String realmGet$QueueID();

    void realmSet$MsgID(String msgID);

    void realmSet$QueueID(String queueID);
}
