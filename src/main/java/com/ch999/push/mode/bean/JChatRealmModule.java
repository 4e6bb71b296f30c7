/*
 * Declares a Realm library module that includes every Realm model class in this library, such as
 * JChatData.
 */
package com.ch999.push.mode.bean;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true,library = true)
public class JChatRealmModule {}
