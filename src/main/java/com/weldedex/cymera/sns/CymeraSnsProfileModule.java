package com.weldedex.cymera.sns;

import com.weldedex.cymera.sns.data.Profile;

import io.realm.annotations.RealmModule;

/**
 * The signed-in user's profile store; served by io.realm.CymeraSnsProfileModuleMediator.
 */
@RealmModule(classes = {Profile.class})
public class CymeraSnsProfileModule {
}
