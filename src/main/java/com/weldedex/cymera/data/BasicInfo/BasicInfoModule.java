package com.weldedex.cymera.data.BasicInfo;

import io.realm.annotations.RealmModule;

/**
 * The basic info store's classes; served by io.realm.BasicInfoModuleMediator.
 */
@RealmModule(classes = {BannerLandingInfo.class, AdvertiseInfo.class, CoercionUpdate.class, CommonEventInfo.class,
        PopupInfo.class, BannerInfo.class, BasicInfo.class})
public class BasicInfoModule {
}
