package com.ch999.contacts.Model;

import io.realm.annotations.RealmModule;

//表明该module是一个独立的库模块
@RealmModule(allClasses = true, library = true)
public class Contactsmodule {
}
